/*
 * Sets each particle's rotation directly by age, rather than its spin: initialize sets
 * fromRotation and update interpolates from there.
 */
package com.zendetor.core.modifier;

import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * The rotation about the screen's z axis (degrees) starts at fromRotation and goes to toRotation
 * while the particle's age goes from fromTime to toTime.
 */
public class RotationZModifier implements ParticleModifier
{
	private final float fromRotation, toRotation, fromTime, toTime;

	public RotationZModifier(float fromRotation, float toRotation, float fromTime, float toTime)
	{
		this.fromRotation = fromRotation;
		this.toRotation = toRotation;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		p.setRotation(fromRotation);
	}

	/**
	 * Before fromTime the rotation is left alone. Going from 0 to 360 over 0 to 4 seconds, age 3
	 * gives 270, and equal times jump straight to toRotation.
	 */
	@Override
	public void update(Particle p)
	{
		float age = p.getAge();
		if (age < fromTime) return;
		float t = age >= toTime ? 1 : (age - fromTime) / (toTime - fromTime);
		p.setRotation(fromRotation + (toRotation - fromRotation) * t);
	}
}
