/*
 * Carries a distance joint's length and frequency alongside the shared joint data: initialize
 * fills in both body indices and both ground anchors, and readFrom and writeTo put the two floats
 * after the parent's part of the stream.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DistanceJoint extends JointData {
	public float length=0f;
	public float frequency=0f;
	
	public DistanceJoint(){
		type =TYPE_DISTANCE;
	}
	
	public void initialize(int indexA,int indexB,Vector2 groundA,Vector2 groundB){
		this.bodyIndexA = indexA;
		this.bodyIndexB = indexB;
		this.groundAnchorA = groundA;
		this.groundAnchorB = groundB;
	}
	
	@Override
	public void readFrom(DataInputStream is)throws IOException{
		super.readFrom(is);
		length = is.readFloat();
		frequency = is.readFloat();
	}
	
	@Override
	public void writeTo(DataOutputStream os)throws IOException{
		super.writeTo(os);
		os.writeFloat(length);
		os.writeFloat(frequency);
	}

}
