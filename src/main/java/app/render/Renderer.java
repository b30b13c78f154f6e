package app.render;

import app.util.DrawUtils;

public class Renderer {
	protected Picture image;
	private int color;
	public int layer = -1;
	protected byte flag;
	public Renderer() {

	}

	public Renderer(Picture image, int layer) {
		this.image = image;
		this.layer = layer;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Draws a tileSize square at (x, y): the picture when one is set, or else a solid fill using
	 * color as the colour.
	 */
	public void draw(Graphics g, int x, int y) {
		if (image != null) {
			DrawUtils.drawSpriteAlpha(g, image, x, y, 0, 0, MapView.tileSize, MapView.tileSize, flag);

		} else {
			g.setColor(color);
			g.fillRect(x, y, MapView.tileSize, MapView.tileSize);
		}

	}
}
