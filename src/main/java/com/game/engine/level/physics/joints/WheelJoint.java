/*
 * Holds wheel joint data with an optional motor plus a spring frequency and damping ratio, which
 * default to 2 and 0.7; initialize sets two bodies and groundAnchorA, and five values follow the
 * parent's part of the stream.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class WheelJoint extends JointData {
	public final Vector2 tempVectorA = new Vector2();
    public final Vector2 tempVectorB = new Vector2();
    /**
     * Starts as the unit x axis and is not among the values readFrom or writeTo handle.
     */
    public final Vector2 localAxis = new Vector2(1f , 0f);
    
    public boolean enableMotor=false;
    public float maxMotorTorque = 0f;
    public float motorSpeed = 0f;
    public float frequency = 2f;
    public float dampingRatio = 0.7f;
	
	public WheelJoint(){
		type=TYPE_WHEEL;
	}
	
	public void initialize(int indexA,int indexB,Vector2 anchor){
		this.bodyIndexA = indexA;
		this.bodyIndexB = indexB;
		this.groundAnchorA = anchor; 
	}
	
	@Override
	public void readFrom(DataInputStream is)throws IOException{
		// Spring frequency and damping come first, then the motor flag, speed and torque; writeTo
		// uses the same order.
		super.readFrom(is);
		frequency = is.readFloat();
		dampingRatio = is.readFloat();
		enableMotor = is.readBoolean();
		motorSpeed = is.readFloat();
		maxMotorTorque = is.readFloat();
	}
	
	@Override
	public void writeTo(DataOutputStream os)throws IOException{
		super.writeTo(os);
		os.writeFloat(frequency);
		os.writeFloat(dampingRatio);
		os.writeBoolean(enableMotor);
		os.writeFloat(motorSpeed);
		os.writeFloat(maxMotorTorque);
	}

}
