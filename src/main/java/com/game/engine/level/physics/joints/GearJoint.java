/*
 * Holds gear joint data with one ratio, 1 by default, and no stream overrides.
 */
package com.game.engine.level.physics.joints;

public class GearJoint extends JointData {
	public float ratio=1f;
	public GearJoint(){
		type =TYPE_GEAR;
	}
}
