package com.game.particle.offset;

import com.badlogic.gdx.math.MathUtils;

public class CircularOffset extends Radial {
	public CircularOffset(float x, float y, float radius) {
		super(x, y, radius);
	}

	public CircularOffset(float x, float y, float radiusX, float radiusY) {
		super(x, y, radiusX, radiusY);
	}

	@Override
	public void computeOffset(float[] offset) {
		// PI2 is 2π, so the angle spans a full turn as random() goes from 0 to 1. radiusX
		// and radiusY scale their own axis.
		float angle = MathUtils.random() * MathUtils.PI2;
	    offset[0] = x + radiusX * MathUtils.cos(angle);
	    offset[1] = y + radiusY * MathUtils.sin(angle);
	}

}
