/*
 * Holds weld joint data with no fields of its own; initialize sets two bodies and groundAnchorA.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

public class WeldJoint extends JointData {
	public WeldJoint(){
		type =TYPE_WELD;
	}
	
	public void initialize(int indexA,int indexB,Vector2 anchor){
		bodyIndexA = indexA;
		bodyIndexB = indexB;
		groundAnchorA = anchor;
	}
}
