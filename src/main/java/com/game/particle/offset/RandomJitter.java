package com.game.particle.offset;

import com.badlogic.gdx.math.MathUtils;

/**
 * Offset jittering.
 */
public class RandomJitter extends Sized {
	public RandomJitter(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	@Override
	public void computeOffset(float[] offset) {
	    // Starts at the left edge, x - halfWidth, and adds width scaled by MathUtils.random(). For
	    // example, x 10 with width 4 gives 8 + 4 × random().
	    offset[0] = this.x - halfWidth+ MathUtils.random() * width;
	    offset[1] = this.y - halfHeight +  MathUtils.random() * height;
	}
}
