/*
 * Picks a uniform point in a width-by-height box centred on the origin, rotates it by angle
 * radians, then shifts it to the anchor.
 */
package com.game.particle.offset;

import com.badlogic.gdx.math.MathUtils;

public class RotatingRandomJitter extends RandomJitter {
		private float angle;

		public RotatingRandomJitter(float x, float y, float width, float height) {
			super(x, y, width, height);
		}
		
		public float getAngle() {
			return angle;
		}
		
		@Override
		public void computeOffset(float[] offset) {
		    float nx = -this.halfWidth + MathUtils.random() * width;
		    float ny = -this.halfHeight +  MathUtils.random() * height;
		    // Standard 2D rotation: with angle π/2, point (1, 0) becomes (0, 1). Angle starts at
		    // 0, which gives the same result as RandomJitter.
		    float xnew = (float)(nx * Math.cos(this.angle) - ny * Math.sin(this.angle));
		    float ynew = (float)(nx * Math.sin(this.angle) + ny * Math.cos(this.angle));
		    offset[0] = xnew + this.x;
		    offset[1] = ynew + this.y;
		}
		
		public void setAngle(float angle) {
			this.angle = angle;
		}
	}
