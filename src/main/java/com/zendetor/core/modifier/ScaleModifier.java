/*
 * Scales a particle linearly with its age: initialize sets the start scale, and each update maps
 * an age between fromTime and toTime onto a fraction t from 0 to 1.
 */
package com.zendetor.core.modifier;

import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * The scale starts at (pFromScaleX, pFromScaleY) and goes to (pToScaleX, pToScaleY) while the
 * particle's age goes from fromTime to toTime.
 */
public class ScaleModifier implements ParticleModifier
{
	private final float pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, fromTime, toTime;

	public ScaleModifier(float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY, float fromTime, float toTime)
	{
		this.pFromScaleX = pFromScaleX;
		this.pToScaleX = pToScaleX;
		this.pFromScaleY = pFromScaleY;
		this.pToScaleY = pToScaleY;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		p.setScale(pFromScaleX, pFromScaleY);
	}

	@Override
	public void update(Particle p)
	{
		float age = p.getAge();
		if (age < fromTime) return;
		// Ages at or past toTime give t = 1, so the division never runs when fromTime equals
		// toTime; e.g. X from 1 to 3 over ages 2 to 4 at age 3 gives t 0.5 and scale 2.
		float t = age >= toTime ? 1 : (age - fromTime) / (toTime - fromTime);
		p.setScale(pFromScaleX + (pToScaleX - pFromScaleX) * t, pFromScaleY + (pToScaleY - pFromScaleY) * t);
	}
}
