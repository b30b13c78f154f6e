/*
 * Sprite that draws one Picture at its position, minus the view offset mx,my, with its alpha byte.
 * When showBounds is set it also draws a line along its bottom edge. release frees the texture
 * once; later calls find it null.
 */
package game.sprite;

import game2.GameConfig;
import app.util.DrawUtils;
import app.render.Graphics;
import app.render.Picture;

public class ImageSprite extends Sprite {
	public Picture texture;
	public byte alpha;
	public String name;

	public void setAlpha(byte alpha) {
		this.alpha = alpha;
	}

	@Override
	public void draw(Graphics g, int mx, int my) {
		if (isVisible()) {
			DrawUtils.drawSpriteAlpha(g, texture, (int) x - mx, (int) y - my,
					0, 0, width, height, alpha);
		}
		if (GameConfig.showBounds) {
			g.setColor(0x8800FF00);
			g.drawLine((int) x - mx, (int) getBottom() - my, (int) x + width - mx,
					(int) getBottom() - my);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void release() {
		if (texture != null) {
			texture.release();
			texture = null;
		}
	}
}
