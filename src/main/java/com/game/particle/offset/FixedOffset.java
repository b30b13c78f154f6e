/*
 * Writes the stored anchor unchanged into offset slots 0 and 1 on every call.
 */
package com.game.particle.offset;

public class FixedOffset extends Position {
	public FixedOffset(float x, float y)
	{
		super(x, y);
	}

	@Override
	public void computeOffset(float[] offset) {
		offset[0] = x;
	    offset[1] = y;
	}
}
