package com.game.particle.offset;

import com.badlogic.gdx.math.MathUtils;

/**
 * Offset at a random point inside a (possibly irregular) circle around the position.
 */
public class RandomCircleOffset extends Radial {

	public RandomCircleOffset(float x, float y, float radius)
	{
		super(x, y, radius);
	}
	
	public RandomCircleOffset(float x, float y, float radiusX, float radiusY) {
		super(x, y, radiusX, radiusY);
	}
	
	
	@Override
	public void computeOffset(float[] offset) {
		float angle = MathUtils.random() * MathUtils.PI2;
	    // Each axis makes its own MathUtils.random() call, so x and y get separate scale factors on top
	    // of the angle term.
	    offset[0] = x + radiusX * MathUtils.cos(angle) * MathUtils.random();
	    offset[1] = y + radiusY * MathUtils.sin(angle) * MathUtils.random();
	}

}
