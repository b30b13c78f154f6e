/*
 * Gives every particle the same fixed acceleration, (0, GRAVITY), with no random part.
 */
package com.zendetor.core.initializer;

import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Standard gravity straight down. Particle.update subtracts velocity from a y-up position, so a
 * positive y acceleration falls.
 */
public class GravityInitializer implements ParticleListener
{
	/**
	 * Standard gravity in metres per second squared, applied without scaling.
	 */
	private static final float GRAVITY = 9.80665f;

	@Override
	public void onSpawn(Particle p)
	{
		p.setAcceleration(0, GRAVITY);
	}
}
