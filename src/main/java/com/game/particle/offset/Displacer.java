/*
 * Contract for particle offset sources: reset, advance by time, write an offset.
 */
package com.game.particle.offset;

public interface Displacer {
	public static final int MODE_FIRST = 0;
	public static final int MODE_SECOND = 1;
	public void reset();
	public void update(float dt);
	public void computeOffset(float [] offset);
}
