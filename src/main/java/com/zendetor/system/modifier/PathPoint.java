/*
 * Holds a public, mutable id and position, with no behaviour of its own.
 */
package com.zendetor.system.modifier;

/**
 * One point a particle tracks by id (Particle.setTrailPoint).
 */
public class PathPoint
{
	public int id;
	public float x, y;

	public PathPoint(int id, float x, float y)
	{
		this.id = id;
		this.x = x;
		this.y = y;
	}
}
