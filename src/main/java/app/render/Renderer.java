package app.render;

import app.util.DrawUtils;

public class Renderer {
	protected Picture frames;
	private int index;
	public int layer = -1;
	protected byte flag;
	public Renderer() {

	}

	public Renderer(Picture f, int l) {
		frames = f;
		layer = l;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public void setIndex(int i) {
		index = i;
	}

	/**
	 * Draws a tileSize square at (x, y): the picture when one is set, or else a solid fill using
	 * index as the colour.
	 */
	public void draw(Graphics g, int x, int y) {
		if (frames != null) {
			DrawUtils.drawSpriteAlpha(g, frames, x, y, 0, 0, MapView.tileSize, MapView.tileSize, flag);

		} else {
			g.setColor(index);
			g.fillRect(x, y, MapView.tileSize, MapView.tileSize);
		}

	}
}
