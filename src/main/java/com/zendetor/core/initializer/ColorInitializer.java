/*
 * Sets random red, green and blue values on each particle, drawing each channel separately, so the
 * result can be any colour inside the box the three ranges make.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Tints each particle with red, green and blue (0 to 1) drawn from their ranges; alpha is kept.
 */
public class ColorInitializer implements ParticleListener
{
	private final float minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue;

	public ColorInitializer(float minRed, float maxRed, float minGreen, float maxGreen, float minBlue, float maxBlue)
	{
		this.minRed = minRed;
		this.maxRed = maxRed;
		this.minGreen = minGreen;
		this.maxGreen = maxGreen;
		this.minBlue = minBlue;
		this.maxBlue = maxBlue;
	}

	/**
	 * setColor takes all four channels, so the particle's current alpha is read with
	 * p.getColor().a and passed straight back.
	 */
	@Override
	public void onSpawn(Particle p)
	{
		p.setColor(MathUtils.random(minRed, maxRed), MathUtils.random(minGreen, maxGreen), MathUtils.random(minBlue, maxBlue), p.getColor().a);
	}
}
