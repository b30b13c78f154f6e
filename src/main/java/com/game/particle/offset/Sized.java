/*
 * Adds a width and height to the anchor and caches half of each, which subclasses use to place
 * offsets about the centre.
 */
package com.game.particle.offset;

public abstract class Sized extends Position {
	protected float width;
	protected float height;
	protected float halfWidth;
	protected float halfHeight;
	
	
	public Sized(float x, float y, float size) {
		this (x, y, size, size);
	}
	
			
	public Sized(float x, float y, float width, float height) {
		super(x, y);
		setWidth(width);
		setHeight(height);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Keeps halfWidth in step with width: width 5 gives 2.5. Writing the field directly would
	 * leave the cached half unchanged.
	 */
	public void setWidth(float width) {
		this.width =  width;
	    this.halfWidth =  (.5f) * width;
	}

	public void setHeight(float height) {
		this.height = height;
	    this.halfHeight =  (.5f) * height;
	}
}
