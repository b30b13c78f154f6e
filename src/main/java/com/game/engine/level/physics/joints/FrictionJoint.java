/*
 * Holds friction joint data with a force cap and a torque cap, both zero by default, stored as two
 * floats after the parent's part of the stream.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FrictionJoint extends JointData {
	public float maxForce = 0f;
	public float maxTorque = 0f;
	
	public FrictionJoint(){
		type =TYPE_FRICTION;
	}
	
	/**
	 * Sets only the first ground anchor; groundAnchorB is left as it was.
	 */
	public void initialize(int indexA,int indexB,Vector2 anchor){
		bodyIndexA = indexA;
		bodyIndexB = indexB;
		groundAnchorA = anchor;
	}

	@Override
	public void readFrom(DataInputStream is)throws IOException{
		super.readFrom(is);
		maxForce = is.readFloat();
		maxTorque = is.readFloat();
	}
	
	@Override
	public void writeTo(DataOutputStream os)throws IOException{
		super.writeTo(os);
		os.writeFloat(maxForce);
		os.writeFloat(maxTorque);
	}

}
