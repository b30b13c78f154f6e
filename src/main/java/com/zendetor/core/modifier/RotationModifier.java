/*
 * Changes each particle's angular velocity by age: initialize sets the starting spin and update
 * interpolates it.
 */
package com.zendetor.core.modifier;

import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * The spin (degrees per second, Particle's angular velocity) starts at fromRotate and goes to
 * toRotate while the particle's age goes from fromTime to toTime.
 */
public class RotationModifier implements ParticleModifier
{
	private final float fromRotate, toRotate, fromTime, toTime;

	public RotationModifier(float fromRotate, float toRotate, float fromTime, float toTime)
	{
		this.fromRotate = fromRotate;
		this.toRotate = toRotate;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		p.setAngularVelocity(fromRotate);
	}

	/**
	 * Before fromTime nothing is set. Going from 0 to 180 over 0 to 2 seconds, age 1 gives 90, and
	 * past toTime the value stays at toRotate.
	 */
	@Override
	public void update(Particle p)
	{
		float age = p.getAge();
		if (age < fromTime) return;
		float t = age >= toTime ? 1 : (age - fromTime) / (toTime - fromTime);
		p.setAngularVelocity(fromRotate + (toRotate - fromRotate) * t);
	}
}
