/*
 * Holds mouse joint data: a target point in groundAnchorA plus frequency, force cap and damping
 * ratio, which default to 0, 5 and 0.7 and are stored in that order after the parent's part.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MouseJoint extends JointData {
	public float frequency = 0f;
	public float maxForce = 5f;
	public float dampingRatio = 0.7f;

	public MouseJoint(){
		type =TYPE_MOUSE;
	}
	
	/**
	 * Stores the given vector itself, not a copy.
	 */
	public void setGroundAnchorA(Vector2 mouse){
		this.groundAnchorA = mouse;
	}
	
	@Override
	public void readFrom(DataInputStream is)throws IOException{
		super.readFrom(is);
		frequency = is.readFloat();
		maxForce = is.readFloat();
		dampingRatio = is.readFloat();
	}
	
	@Override
	public void writeTo(DataOutputStream os)throws IOException{
		super.writeTo(os);
		os.writeFloat(frequency);
		os.writeFloat(maxForce);
		os.writeFloat(dampingRatio);
	}
}
