/*
 * Fades each particle's alpha by age: initialize sets the starting value and update moves it along
 * a straight line.
 */
package com.zendetor.core.modifier;

import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * Alpha starts at fromAlpha and goes to toAlpha while the particle's age goes from fromTime to
 * toTime (seconds); after toTime it stays at toAlpha.
 */
public class AlphaModifier implements ParticleModifier
{
	private final float fromAlpha, toAlpha, fromTime, toTime;

	public AlphaModifier(float fromAlpha, float toAlpha, float fromTime, float toTime)
	{
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		p.setAlpha(fromAlpha);
	}

	/**
	 * Before fromTime, alpha stays as initialize set it. Going from 1 to 0 over 0 to 2 seconds,
	 * age 0.5 gives t = 0.25 and alpha 0.75. Equal times jump straight to toAlpha.
	 */
	@Override
	public void update(Particle p)
	{
		float age = p.getAge();
		if (age < fromTime) return;
		float t = age >= toTime ? 1 : (age - fromTime) / (toTime - fromTime);
		p.setAlpha(fromAlpha + (toAlpha - fromAlpha) * t);
	}
}
