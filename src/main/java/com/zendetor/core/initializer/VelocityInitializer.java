/*
 * Sets a random velocity on each particle, from a range that can still be changed after
 * construction.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Gives each particle a velocity drawn from the two ranges. FireTower re-aims its flame through
 * setVelocityRange. Particle.update subtracts velocity, so (-dx, dy) carries a particle by (dx, dy)
 * in screen coordinates (setSpawnLocation flips y).
 */
public class VelocityInitializer implements ParticleListener
{
	/**
	 * These fields are not final, so setVelocityRange can replace them. A change reaches only
	 * particles spawned after it, because velocity is drawn only in onSpawn.
	 */
	private float minVelocityX, maxVelocityX, minVelocityY, maxVelocityY;

	/**
	 * Goes through setVelocityRange so the first range and any later ones are stored the same way.
	 */
	public VelocityInitializer(float minVelocityX, float maxVelocityX, float minVelocityY, float maxVelocityY)
	{
		setVelocityRange(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}

	public void setVelocityRange(float minVelocityX, float maxVelocityX, float minVelocityY, float maxVelocityY)
	{
		this.minVelocityX = minVelocityX;
		this.maxVelocityX = maxVelocityX;
		this.minVelocityY = minVelocityY;
		this.maxVelocityY = maxVelocityY;
	}

	@Override
	public void onSpawn(Particle p)
	{
		p.setVelocity(MathUtils.random(minVelocityX, maxVelocityX), MathUtils.random(minVelocityY, maxVelocityY));
	}
}
