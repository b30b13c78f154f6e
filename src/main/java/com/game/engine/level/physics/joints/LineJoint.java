/*
 * Holds line joint data with an optional motor and an optional translation limit; initialize takes
 * an anchor and an axis, and readFrom and writeTo handle six values after the parent's part.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LineJoint extends JointData {
	public boolean enableMotor = false;
	public float maxMotorForce = 0f;
	public float motorSpeed = 0f;
	public boolean enableLimit = false;
	public float lowerTranslation = 0f;
	public float upperTranslation = 0f;
	
	public LineJoint(){
		type =TYPE_LINE;
	}
	
	/**
	 * The axis is kept in groundAnchorB, not in a field of its own.
	 */
	public void initialize(int indexA,int indexB,Vector2 anchor,Vector2 axis){
		this.bodyIndexA= indexA;
		this.bodyIndexB= indexB;
		groundAnchorA = anchor;
		groundAnchorB = axis;
	}
	
	@Override
	public void readFrom(DataInputStream is)throws IOException{
		// Motor values come before limit values, the reverse of PrismaticJoint, and writeTo keeps
		// the same order.
		super.readFrom(is);
		enableMotor = is.readBoolean();
		maxMotorForce = is.readFloat();
		motorSpeed = is.readFloat();
		enableLimit = is.readBoolean();
		lowerTranslation = is.readFloat();
		upperTranslation = is.readFloat();
	}
	
	@Override
	public void writeTo(DataOutputStream os)throws IOException{
		super.writeTo(os);
		os.writeBoolean(enableMotor);
		os.writeFloat(maxMotorForce);
		os.writeFloat(motorSpeed);
		os.writeBoolean(enableLimit);
		os.writeFloat(lowerTranslation);
		os.writeFloat(upperTranslation);
	}
}
