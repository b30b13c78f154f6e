/*
 * Holds pulley joint data: initialize sets the bodies, ground anchors, local anchors and ratio in
 * one call, and only the ratio is added to the stream after the parent's part.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PulleyJoint extends JointData {
	public float ratio = 1f;
	public PulleyJoint(){
		type =TYPE_PULLEY;
	}
	
	/**
	 * The ratio argument replaces the default of 1, and the four vectors are stored by reference.
	 */
	public void initialize(int indexA, int indexB, Vector2 groundA, Vector2 groundB, Vector2 localA, Vector2 localB, float ratio){
		bodyIndexA = indexA;
		bodyIndexB = indexB;
		groundAnchorA = groundA;
		groundAnchorB = groundB;
		anchorA = localA;
		anchorB = localB;
		this.ratio = ratio;
	}
	
	@Override
	public void readFrom(DataInputStream is)throws IOException{
		super.readFrom(is);
		ratio = is.readFloat();
	}
	
	@Override
	public void writeTo(DataOutputStream os)throws IOException{
		super.writeTo(os);
		os.writeFloat(ratio);
	}
}
