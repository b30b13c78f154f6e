/*
 * Sets a random velocity on each particle, pointing within a cone around heading.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * A jet: each particle leaves at a speed from velocityMin to velocityMax, heading degrees (screen
 * coordinates, y down) give or take half of range. Velocity is stored as FireTower aims: (-dx, dy).
 */
public class DInjectionInitializer implements ParticleListener
{
	private final float heading, velocityMin, velocityMax, range;

	public DInjectionInitializer(float heading, float velocityMin, float velocityMax, float range)
	{
		this.heading = heading;
		this.velocityMin = velocityMin;
		this.velocityMax = velocityMax;
		this.range = range;
	}

	@Override
	public void onSpawn(Particle p)
	{
		// A heading of 90 with a range of 30 gives an angle between 75 and 105 degrees.
		float angle = heading + MathUtils.random(-range / 2, range / 2);
		float speed = MathUtils.random(velocityMin, velocityMax);
		// Only x is negated: angle 0 at speed 10 gives (-10, 0), and angle 90 gives (0, 10).
		p.setVelocity(-speed * MathUtils.cosDeg(angle), speed * MathUtils.sinDeg(angle));
	}
}
