/*
 * Pulls nearby particles toward a fixed point during a window of their age, and stores the pull on
 * each particle under an id that belongs to this instance.
 */
package com.zendetor.core.modifier;

import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * While its age is between fromTime and toTime, a particle closer than radius to (x, y) is pulled
 * toward it with the given acceleration. The pull is the particle's trail point under this
 * modifier's id, so a new pull replaces the old one and a particle out of reach is let go.
 */
public class AttractorModifier implements ParticleModifier
{
	/**
	 * A shared counter that hands out ids. Each new instance takes the next one, so two attractors
	 * acting on one particle keep separate pulls.
	 */
	private static int nextId;

	private final int id = nextId++;
	private final float x, y, radius, acceleration, fromTime, toTime;

	public AttractorModifier(float x, float y, float radius, float acceleration, float fromTime, float toTime)
	{
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.acceleration = acceleration;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		// Clears this attractor's pull when a particle starts, so the particle begins with no pull
		// from it.
		p.removeTrailPoint(id);
	}

	@Override
	public void update(Particle p)
	{
		float age = p.getAge();
		float dx = x - p.getX(), dy = y - p.getY();
		// The distance > 0 test keeps a particle sitting exactly on the point from dividing by
		// zero. With dx 3, dy 4 and acceleration 10, distance is 5 and the pull is (6, 8). A
		// particle at exactly radius is released.
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		// setTrailPoint takes the pull off the acceleration and Particle.update takes the velocity
		// off the position, so a pull of (dx, dy) moves the particle toward the point.
		if (age >= fromTime && age <= toTime && distance > 0 && distance < radius)
			p.setTrailPoint(id, dx / distance * acceleration, dy / distance * acceleration);
		else
			p.setTrailPoint(id, 0, 0);
	}
}
