/*
 * A rectangle tagged with an int kind, which Animator.collidesTyped uses to filter; clone and
 * offset return new copies and leave the original unchanged.
 */
package app.anim;

import app.util.Rect;

public class ColoredRect extends Rect {
	public static final int INDEX_YELLOW = 0;
	public static final int INDEX_RED = 1;
	public static final int INDEX_BLUE = 2;
	public static final int INDEX_GREEN = 3;
	public static final int INDEX_WHITE = 4;
	public static final int[] COLORS;
	public int kind;

	static {
		// Five entries, one for each INDEX_ constant above.
		COLORS = new int[]{ -256, -65536, -16776961, -16711936, -1 };
	}

	public ColoredRect() {
		super();
	}

	@Override
	public ColoredRect clone() {
		ColoredRect copy = new ColoredRect();
		copy.left = this.left;
		copy.top = this.top;
		copy.width = this.width;
		copy.height = this.height;
		copy.kind = this.kind;
		return copy;
	}

	/**
	 * A rect at (2, 3) offset by (5, -1) gives a copy at (7, 2).
	 */
	public ColoredRect offset(int x, int y) {
		ColoredRect copy = this.clone();
		copy.left += x;
		copy.top += y;
		return copy;
	}

	@Override
	public String toString() {
		return "[" + this.left + "," + this.top + "," + this.width + "," + this.height + "]";
	}
}
