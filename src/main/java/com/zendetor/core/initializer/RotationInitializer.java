/*
 * Sets a random starting rotation on each particle; spin is left to other code.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Gives each particle a rotation in degrees drawn from the range.
 */
public class RotationInitializer implements ParticleListener
{
	private final float minRotation, maxRotation;

	public RotationInitializer(float minRotation, float maxRotation)
	{
		this.minRotation = minRotation;
		this.maxRotation = maxRotation;
	}

	/**
	 * Bounds of 0 and 360 allow any facing, and equal bounds give every particle the same one.
	 */
	@Override
	public void onSpawn(Particle p)
	{
		p.setRotation(MathUtils.random(minRotation, maxRotation));
	}
}
