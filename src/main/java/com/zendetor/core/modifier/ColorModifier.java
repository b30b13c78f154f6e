/*
 * Fades a particle's red, green and blue by age between float endpoints: initialize sets the from
 * values, and update moves all three using one shared t.
 */
package com.zendetor.core.modifier;

import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * Red, green and blue (0 to 1) start at their from values and go to their to values while the
 * particle's age goes from fromTime to toTime; alpha is kept.
 */
public class ColorModifier implements ParticleModifier
{
	private final float fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue, fromTime, toTime;

	public ColorModifier(float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue, float toBlue, float fromTime, float toTime)
	{
		this.fromRed = fromRed;
		this.toRed = toRed;
		this.fromGreen = fromGreen;
		this.toGreen = toGreen;
		this.fromBlue = fromBlue;
		this.toBlue = toBlue;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		p.setColor(fromRed, fromGreen, fromBlue, p.getColor().a);
	}

	/**
	 * Before fromTime nothing changes. Red going from 1 to 0 over 0 to 4 seconds gives 0.75 at age
	 * 1, and equal times jump straight to the to values.
	 */
	@Override
	public void update(Particle p)
	{
		float age = p.getAge();
		if (age < fromTime) return;
		float t = age >= toTime ? 1 : (age - fromTime) / (toTime - fromTime);
		p.setColor(fromRed + (toRed - fromRed) * t, fromGreen + (toGreen - fromGreen) * t, fromBlue + (toBlue - fromBlue) * t, p.getColor().a);
	}
}
