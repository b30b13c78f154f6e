/*
 * Base offset holding an anchor x and y. Its reset and update do nothing, so subclasses depend
 * only on the anchor and on fields they add.
 */
package com.game.particle.offset;

public abstract class Position implements Displacer {
	protected float x;
	protected float y;
	
	
	public Position(float x, float y) {
		super();
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void reset() {
	}

	@Override
	public void update(float dt) {
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
}
