/*
 * Holds a body together with an origin point and a distance; the constructor only stores the four
 * values it is given.
 */
package com.game.physics;

import com.badlogic.gdx.physics.box2d.Body;

public class TrackedBody {

	public Body body;
	public float originX;
	public float originY;
	public float distance;
	
	public TrackedBody(Body body, float originX, float originY, float distance) {
		super();
		this.body = body;
		this.originX = originX;
		this.originY = originY;
		this.distance = distance;
	}
	
}
