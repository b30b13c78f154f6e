/*
 * Base for drawable objects: float position, int size, a vertical offset, an id that defaults to
 * -1, and a private visibility flag. Subclasses supply reset, draw and release. The box tests
 * treat x and y as the top-left corner.
 */
package game.sprite;

import app.util.GameUtils;
import app.render.Graphics;

public abstract class Sprite {
	private boolean visibleFlag=true;
	public float x, y;
	public int width, height;
	public int flags;
	public float offsetY;
	public int depth;
	public int id = -1;

	public abstract void reset();

	public abstract void draw(Graphics g, int viewX, int viewY);

	public void setVisible(boolean b) {
		visibleFlag=b;
	}

	public float getBottom() {
		// Unlike Role's version, this adds the height and offsetY to y.
		return this.y + this.height + this.offsetY;
	}

	public boolean intersects(int left, int top, int right, int bottom) {
		// right and bottom act as width and height, so left + right is the far edge.
		return !(this.x + this.width < left) && !(this.x > left + right) && !(this.y + this.height < top) && !(this.y > top + bottom);
	}

	public boolean collidesWith(Sprite other) {
		return GameUtils.boxesOverlap(this.x, this.y, this.width, this.height, other.x, other.y, other.width, other.height);
	}

	public float getLeft() {
		return this.x;
	}

	public boolean isVisible() {
		return visibleFlag;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean collidesWith(Role role) {
		// Converts the role's anchor (x as horizontal centre, y as bottom) to a top-left box
		// before the overlap test.
		return GameUtils.boxesOverlap(this.x, this.y, this.width, this.height, role.x - (role.width >> 1), role.y - role.height, role.width, role.height);
	}

	public float getTop() {
		return this.y;
	}

	public abstract void release();

	public void drawCentered(Graphics g, int x, int y) {
		draw(g, x, y);
	}
}
