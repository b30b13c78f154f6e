/*
 * Fixes each particle's life once, in initialize. update does nothing, so the life never changes
 * afterwards.
 */
package com.zendetor.core.modifier;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * Gives each particle a life (seconds) drawn from the range; Particle.update finishes it once its
 * age passes that life.
 */
public class ExpireModifier implements ParticleModifier
{
	private final float minLifeTime, maxLifeTime;

	public ExpireModifier(float minLifeTime, float maxLifeTime)
	{
		this.minLifeTime = minLifeTime;
		this.maxLifeTime = maxLifeTime;
	}

	/**
	 * Equal bounds such as 2 and 2 give every particle the same 2-second life.
	 */
	@Override
	public void initialize(Particle p)
	{
		p.setMaxLife(MathUtils.random(minLifeTime, maxLifeTime));
	}

	@Override
	public void update(Particle p)
	{
	}
}
