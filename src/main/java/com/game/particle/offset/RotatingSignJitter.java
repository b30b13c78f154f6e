/*
 * Chooses one corner of a box centred on the origin, rotates it by angle radians, then shifts it
 * to the anchor.
 */
package com.game.particle.offset;

import com.badlogic.gdx.math.MathUtils;

public class RotatingSignJitter extends SignJitter {
	private float angle;

	public RotatingSignJitter(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public float getAngle() {
		return angle;
	}

	@Override
	public void computeOffset(float[] offset) {
		float nx = +(MathUtils.randomBoolean() ? 1 : -1) * this.halfWidth;
	    float ny = +(MathUtils.randomBoolean() ? 1 : -1)  * halfHeight;
	    // Example: width 4, height 2, both signs positive, angle 0 gives (x + 2, y + 1); angle π
	    // turns that into (x − 2, y − 1).
	    float xnew = (float)(nx * Math.cos(this.angle) - ny * Math.sin(this.angle));
	    float ynew = (float)(nx * Math.sin(this.angle) + ny * Math.cos(this.angle));
	    offset[0] = xnew + this.x;
	    offset[1] = ynew + this.y;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
