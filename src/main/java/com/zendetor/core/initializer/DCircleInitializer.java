/*
 * Picks a random direction for each particle and rotates the fixed (radiusSpeed, lineSpeed)
 * velocity to face it.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Sends each particle off in a random direction: radiusSpeed along it (outward) and lineSpeed
 * across it (around), so the particles swirl out of the spawn point.
 */
public class DCircleInitializer implements ParticleListener
{
	private final float lineSpeed;
	private final int radiusSpeed;

	public DCircleInitializer(float lineSpeed, int radiusSpeed)
	{
		this.lineSpeed = lineSpeed;
		this.radiusSpeed = radiusSpeed;
	}

	@Override
	public void onSpawn(Particle p)
	{
		// MathUtils.random(PI2) gives an angle from 0 radians up to, but not including, 2π.
		float angle = MathUtils.random(MathUtils.PI2);
		float cos = MathUtils.cos(angle), sin = MathUtils.sin(angle);
		// This rotates the vector (radiusSpeed, lineSpeed) by angle, so every particle has the
		// same speed: with 3 and 4 it is always 5.
		p.setVelocity(radiusSpeed * cos - lineSpeed * sin, radiusSpeed * sin + lineSpeed * cos);
	}
}
