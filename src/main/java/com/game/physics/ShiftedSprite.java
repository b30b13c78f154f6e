package com.game.physics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.render.Graphics;

public class ShiftedSprite extends Sprite {

	private int layer;
	
	/**
	 * LevelLoader stores the body's FixtureData here.
	 */
	private Object userData;

	public ShiftedSprite(TextureRegion region) {
		super(region);
	}

	public int getLayer() {
		return layer;
	}
	
	public Object getUserData() {
		return userData;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}
	
	// a Graphics batch draws the sprite moved by its offset
	@Override
	public void draw(Batch spriteBatch) {
		// other batches draw at the stored position. For Graphics, translate gets the offset before
		// drawing and its negation after, so keep both calls paired.
		if (spriteBatch instanceof Graphics) {
			Graphics sb = (Graphics) spriteBatch;
			translate(
					sb.offsetX, sb.offsetY);
			super.draw(sb);
			translate(-sb.offsetX, -sb.offsetY);
		} else {
			super.draw(spriteBatch);
		}		
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
