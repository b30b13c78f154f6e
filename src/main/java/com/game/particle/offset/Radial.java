/*
 * Adds separate x and y radii to the anchor for offsets spread around it.
 */
package com.game.particle.offset;

public abstract class Radial extends Position{
	protected float radiusX;
	protected float radiusY;
	
	/**
	 * Passes one radius as both radiusX and radiusY, so the two axes get equal radii.
	 */
	public Radial(float x, float y, float radius)
	{
		this(x, y, radius, radius);
	}
	
	public Radial(float x, float y, float radiusX, float radiusY) {
		super(x, y);
		setRadiusX(radiusX);
		setRadiusY(radiusY);
	}
	
	public float getRadiusX() {
		return radiusX;
	}

	public void setRadiusX(float radiusX) {
		this.radiusX = radiusX;
	}

	/**
	 * Assigns both radii directly; setRadius below does the same with one value for both.
	 */
	public void setRadii(float radiusX, float radiusY) {
		this.radiusX = radiusX;
		this.radiusY = radiusY;
	}
	
	public float getRadiusY() {
		return radiusY;
	}

	public void setRadiusY(float radiusY) {
		this.radiusY = radiusY;
	}

	public void setRadius(float radius)
	{
		this.radiusX = radius;
		this.radiusY = radius;
	}
}
