/*
 * Holds prismatic joint data with an optional translation limit and an optional motor; initialize
 * records two bodies and two ground anchors, and the six extra values follow the parent's part of
 * the stream.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PrismaticJoint extends JointData {
	public boolean enableLimit=false;
	public float lowerTranslation=0f;
	public float upperTranslation=0f;
	public boolean enableMotor=false;
	public float motorSpeed=0f;
	public float maxMotorForce=0f;
	
	public PrismaticJoint(){
		type =TYPE_PRISMATIC;
	}
	
	public void initialize(int indexA, int indexB, Vector2 groundA, Vector2 groundB){
		bodyIndexA = indexA;
		bodyIndexB = indexB;
		groundAnchorA = groundA;
		groundAnchorB = groundB;
	}
	
	@Override
	public void readFrom(DataInputStream is)throws IOException{
		// The limit group comes first (flag, lower, upper), then the motor group (flag, speed, max
		// force); writeTo must mirror this, or later values are read from the wrong positions.
		super.readFrom(is);
		enableLimit=is.readBoolean();
		lowerTranslation=is.readFloat();
		upperTranslation=is.readFloat();
		enableMotor=is.readBoolean();
		motorSpeed=is.readFloat();
		maxMotorForce=is.readFloat();
	}
	
	@Override
	public void writeTo(DataOutputStream os)throws IOException{
		super.writeTo(os);
		os.writeBoolean(enableLimit);
		os.writeFloat(lowerTranslation);
		os.writeFloat(upperTranslation);
		os.writeBoolean(enableMotor);
		os.writeFloat(motorSpeed);
		os.writeFloat(maxMotorForce);
	}
}
