/*
 * Sets a random alpha on each particle, drawn from the range fixed at construction.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Gives each particle an alpha (0 to 1) drawn from the range.
 */
public class AlphaInitializer implements ParticleListener
{
	private final float minAlpha, maxAlpha;

	public AlphaInitializer(float minAlpha, float maxAlpha)
	{
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;
	}

	/**
	 * Equal bounds such as 0.5 and 0.5 give every particle exactly that alpha.
	 */
	@Override
	public void onSpawn(Particle p)
	{
		p.setAlpha(MathUtils.random(minAlpha, maxAlpha));
	}
}
