/*
 * Builds a fixed palette of random colours once, then gives each particle one of them at random,
 * so several particles can share a colour.
 */
package com.zendetor.core.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.zendetor.Particle;
import com.zendetor.system.listener.ParticleListener;

/**
 * Tints each particle with one of particleSum random colours picked when it is made; alpha is kept.
 */
public class DRandomColorInitializer implements ParticleListener
{
	private final float[][] colors;

	public DRandomColorInitializer(int particleSum)
	{
		colors = new float[particleSum][3];
		for (int i = 0; i < particleSum; i++)
			for (int c = 0; c < 3; c++)
				colors[i][c] = MathUtils.random();
	}

	@Override
	public void onSpawn(Particle p)
	{
		// MathUtils.random(int) includes its bound, so length − 1 reaches every entry. particleSum
		// must be at least 1, or there is no index to pick.
		float[] color = colors[MathUtils.random(colors.length - 1)];
		p.setColor(color[0], color[1], color[2], p.getColor().a);
	}
}
