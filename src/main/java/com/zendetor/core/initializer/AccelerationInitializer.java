/*
 * Sets a random acceleration on each particle it is handed, with x and y drawn independently from
 * their own ranges.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Gives each particle an acceleration drawn from the two ranges.
 */
public class AccelerationInitializer implements ParticleListener
{
	private final float minAccelerationX, maxAccelerationX, minAccelerationY, maxAccelerationY;

	public AccelerationInitializer(float minAccelerationX, float maxAccelerationX, float minAccelerationY, float maxAccelerationY)
	{
		this.minAccelerationX = minAccelerationX;
		this.maxAccelerationX = maxAccelerationX;
		this.minAccelerationY = minAccelerationY;
		this.maxAccelerationY = maxAccelerationY;
	}

	/**
	 * MathUtils.random(min, max) returns min plus a random fraction of (max − min), so equal
	 * bounds such as 2 and 2 give exactly 2 every time.
	 */
	@Override
	public void onSpawn(Particle p)
	{
		p.setAcceleration(MathUtils.random(minAccelerationX, maxAccelerationX), MathUtils.random(minAccelerationY, maxAccelerationY));
	}
}
