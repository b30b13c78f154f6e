/*
 * Axis-aligned float rectangle stored as left/top plus width/height, with right and bottom derived
 * from them. The tests treat a negative size as empty. Point tests include the left and top edges
 * and exclude the right and bottom ones, intersects needs a strict overlap, and overlaps tests
 * whether one area lies wholly inside this one.
 */
package app.util;

public class Rect {
	public float left;
	public float top;
	public float width;
	public float height;

	public Rect() {

	}

	public Rect(float left, float top, float width, float height) {
		super();
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public float centerX() {
		return (left + width / 2);
	}

	public Rect offset(float dx, float dy) {
		// Returns this so that calls can be chained.
		left += dx;
		top += dy;
		return this;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void set(float left, float top, float width, float height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public void unionWith(Rect rect) {
		// If this rect has a negative size, it first takes rect's bounds; if rect has a negative
		// size, this rect is left as it is.
		float rweight = width;
		float rhigh = height;
		if (rweight < 0 || rhigh < 0) {
			set(rect.left, rect.top, rect.width, rect.height);
		}
		float oweight = rect.width;
		float ohigh = rect.height;
		if (oweight < 0 || ohigh < 0) {
			return;
		}
		float rx = left;
		float ry = top;
		float rx2 = rx + rweight;
		float ry2 = ry + rhigh;

		float ox = rect.left;
		float oy = rect.top;
		float ox2 = ox + oweight;
		float oy2 = oy + ohigh;
		if (rx > ox) {
			rx = ox;
		}
		if (ry > oy) {
			ry = oy;
		}
		if (rx2 < ox2) {
			rx2 = ox2;
		}
		if (ry2 < oy2) {
			ry2 = oy2;
		}
		// Example: (0,0,10,10) joined with (5,5,10,10) gives (0,0,15,15). The size is then capped
		// at Integer.MAX_VALUE.
		rweight = rx2 - rx;
		rhigh = ry2 - ry;
		if (rweight > Integer.MAX_VALUE) {
			rweight = Integer.MAX_VALUE;
		}
		if (rhigh > Integer.MAX_VALUE) {
			rhigh = Integer.MAX_VALUE;
		}
		set(rx, ry, rweight, rhigh);
	}

	public boolean containsPoint(float x, float y) {
		float rweight = width;
		float rhigh = height;
		if (rweight < 0 || rhigh < 0) {
			return (false);
		}
		float rx = left;
		float ry = top;
		if (x < rx || y < ry) {
			return (false);
		}
		rweight += rx;
		rhigh += ry;
		// True when left <= x < right and top <= y < bottom; a zero width or height never contains
		// a point.
		return (((rweight < rx || rweight > x) && (rhigh < ry || rhigh > y)));
	}

	public boolean intersectsArea(float x, float y, float w, float h) {
		float tw = width;
		float th = height;
		if (w <= 0 || h <= 0 || tw <= 0 || th <= 0) {
			return (false);
		}
		float tx = left;
		float ty = top;
		w += x;
		h += y;
		tw += tx;
		th += ty;
		// Both areas need a positive size, and the edges must cross strictly, so rectangles that
		// only touch give false.
		return (((w < x || w > tx) && (h < y || h > ty))
				&& ((tw < tx || tw > x) && (th < ty || th > y)));
	}

	public boolean intersects(Rect r) {
		float tw = width;
		float th = height;
		float rw = r.width;
		float rh = r.height;
		if (rw <= 0 || rh <= 0 || tw <= 0 || th <= 0) {
			return (false);
		}
		float tx = left;
		float ty = top;
		float rx = r.left;
		float ry = r.top;
		rw += rx;
		rh += ry;
		tw += tx;
		th += ty;
		return (((rw < rx || rw > tx) && (rh < ry || rh > ty))
				&& ((tw < tx || tw > rx) && (th < ty || th > ry)));
	}

	public float centerY() {
		return (top + height / 2);
	}

	public void copyFrom(Rect r) {
		left = r.left;
		top = r.top;
		width = r.width;
		height = r.height;
	}

	public boolean contains(float x, float y) {
		return containsPoint(x, y);
	}

	public boolean overlaps(float x, float y, float w, float h) {
		float tw = width;
		float th = height;
		if (tw < 0 || th < 0 || w < 0 || h < 0) {
			return (false);
		}
		float tx = left;
		float ty = top;
		// True only when the given area starts inside this rect and its right and bottom do not
		// pass this rect's; edges may meet, and a zero width or height gives false.
		if (x < tx || y < ty) {
			return (false);
		}
		tw += tx;
		w += x;
		if (w <= x) {
			if (tw >= tx || w > tw) {
				return (false);
			}
		} else if (tw >= tx && w > tw) {
			return (false);
		}
		th += ty;
		h += y;
		if (h <= y) {
			if (th >= ty || h > th) {
				return (false);
			}
		} else if (th >= ty && h > th) {
			return (false);
		}
		return (true);
	}

	public boolean overlapsRect(Rect r) {
		return (overlaps(r.left, r.top, r.width, r.height));
	}

	public float right() {
		return (left + width);
	}

	public float bottom() {
		return (top + height);
	}

	public void setBounds(float left, float top, float width, float height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
