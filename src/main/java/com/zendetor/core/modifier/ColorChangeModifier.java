/*
 * Fades a particle's tint by age between two packed RGB colours: initialize sets the starting
 * colour and update interpolates each byte.
 */
package com.zendetor.core.modifier;

import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * The tint starts at hexColorBegin and goes to hexColorEnd (0xRRGGBB) while the particle's age goes
 * from fromTime to toTime; alpha is kept.
 */
public class ColorChangeModifier implements ParticleModifier
{
	private final int hexColorBegin, hexColorEnd;
	private final float fromTime, toTime;

	public ColorChangeModifier(int hexColorBegin, int hexColorEnd, float fromTime, float toTime)
	{
		this.hexColorBegin = hexColorBegin;
		this.hexColorEnd = hexColorEnd;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		setColor(p, 0);
	}

	@Override
	public void update(Particle p)
	{
		float age = p.getAge();
		if (age < fromTime) return;
		// Before fromTime the tint is left as it is, and equal times jump straight to hexColorEnd.
		setColor(p, age >= toTime ? 1 : (age - fromTime) / (toTime - fromTime));
	}

	private void setColor(Particle p, float t)
	{
		p.setColor(channel(16, t), channel(8, t), channel(0, t), p.getColor().a);
	}

	private float channel(int shift, float t)
	{
		// Masking with 0xFF keeps a single byte and ignores anything above bit 23. Going from
		// 0x00FF00 to 0xFFFFFF at t = 0.5 gives red 0.5, green 1 and blue 0.5.
		int from = (hexColorBegin >> shift) & 0xFF, to = (hexColorEnd >> shift) & 0xFF;
		return (from + (to - from) * t) / 255f;
	}
}
