/*
 * Moves a shared emitter position around a circle over a window of wall-clock time; the particle
 * passed in is never read or changed.
 */
package com.zendetor.core.modifier;

import com.badlogic.gdx.math.MathUtils;
import com.game.particle.offset.Position;
import com.zendetor.Particle;
import com.zendetor.system.modifier.ParticleModifier;

/**
 * Moves the emitter's spawn shape once round the circle of radius about (centerX, centerY) while
 * the time since the first particle goes from fromTime to toTime (seconds).
 */
public class PosChangeModifier implements ParticleModifier
{
	private final Position emitter;
	private final float centerX, centerY, radius, fromTime, toTime;
	/**
	 * Set by the first call to initialize or update and never reset, so all particles share one
	 * clock and the circle is traced only once.
	 */
	private long startTime = -1;

	public PosChangeModifier(Position emitter, float centerX, float centerY, float radius, float fromTime, float toTime)
	{
		this.emitter = emitter;
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void initialize(Particle p)
	{
		update(p);
	}

	@Override
	public void update(Particle p)
	{
		long now = System.currentTimeMillis();
		if (startTime < 0) startTime = now;
		float time = (now - startTime) / 1000f;
		// Outside the window the emitter keeps the last position it was given. Over 0 to 4
		// seconds, time 1 gives angle π/2 and position (centerX, centerY + radius), and equal
		// times give angle 0.
		if (time < fromTime || time > toTime) return;
		float angle = toTime > fromTime ? (time - fromTime) / (toTime - fromTime) * MathUtils.PI2 : 0;
		emitter.setPosition(centerX + radius * MathUtils.cos(angle), centerY + radius * MathUtils.sin(angle));
	}
}
