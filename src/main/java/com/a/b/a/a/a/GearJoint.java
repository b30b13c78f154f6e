package com.a.b.a.a.a;

/**
 * Adds no stream fields, so ratio is neither written nor read.
 */
public class GearJoint extends Joint2 {
	public float ratio=1f;
	public GearJoint(){
		type =TYPE_GEAR;
	}
}
