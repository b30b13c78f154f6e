/*
 * Colours each new particle once, at spawn, so particles already made are not touched as time goes
 * on. Time comes from System.currentTimeMillis, not from the particle's age.
 */
package com.zendetor.core.initializer;

import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Tints each new particle with a colour that goes from colorBegin to colorEnd (0xRRGGBB) as the
 * time since the first spawn goes from fromTime to toTime (seconds); alpha is kept.
 */
public class DGradualColorInitializer implements ParticleListener
{
	private final int colorBegin, colorEnd;
	private final float fromTime, toTime;
	/**
	 * The value -1 means no particle has spawned yet. It is set once and never reset, so a reused
	 * instance keeps counting from that first spawn.
	 */
	private long startTime = -1;

	public DGradualColorInitializer(int colorBegin, int colorEnd, float fromTime, float toTime)
	{
		this.colorBegin = colorBegin;
		this.colorEnd = colorEnd;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void onSpawn(Particle p)
	{
		long now = System.currentTimeMillis();
		if (startTime < 0) startTime = now;
		float time = (now - startTime) / 1000f;
		// The result is clamped to 0..1, and equal fromTime and toTime jump from 0 to 1 without
		// dividing. With 1 and 3 seconds, a spawn at 2 seconds gives t = 0.5.
		float t = time <= fromTime ? 0 : time >= toTime ? 1 : (time - fromTime) / (toTime - fromTime);
		p.setColor(channel(16, t), channel(8, t), channel(0, t), p.getColor().a);
	}

	private float channel(int shift, float t)
	{
		// Shifts of 16, 8 and 0 pick the red, green and blue bytes. Going from 0xFF0000 to
		// 0x0000FF at t = 0.5, red is (255 − 127.5) / 255 = 0.5.
		int from = (colorBegin >> shift) & 0xFF, to = (colorEnd >> shift) & 0xFF;
		return (from + (to - from) * t) / 255f;
	}
}
