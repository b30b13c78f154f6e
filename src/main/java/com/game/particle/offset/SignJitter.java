/*
 * Places each offset on one of the four corners of a width-by-height box centred on the anchor,
 * choosing each axis's sign separately.
 */
package com.game.particle.offset;

import com.badlogic.gdx.math.MathUtils;

public class SignJitter extends Sized {
	public SignJitter(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	@Override
	public void computeOffset(float[] offset) {
		offset[0] = this.x + (MathUtils.randomBoolean() ? 1 : -1 )* halfWidth;
	    offset[1] = this.y + (MathUtils.randomBoolean() ? 1 : -1 )* halfHeight;
	}
}
