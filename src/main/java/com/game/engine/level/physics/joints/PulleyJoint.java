package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Ratio is appended after the base record, so readFrom must read it in that same place.
 */
public class PulleyJoint extends JointData {
	public float ratio = 1f;
	public PulleyJoint(){
		type =TYPE_PULLEY;
	}
	
	/**
	 * The vectors are stored by reference, not copied.
	 */
	public void initialize(int ab, int bb, Vector2 ap, Vector2 bp, Vector2 la, Vector2 lb, float r){
		bodyIndexA = ab;
		bodyIndexB = bb;
		groundAnchorA = ap;
		groundAnchorB = bp;
		anchorA = la;
		anchorB = lb;
		ratio = r;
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
