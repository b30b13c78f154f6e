/*
 * Every public draw call goes through the same two steps. anchorX and anchorY pick the box's
 * top-left in game units, then toBatchX and toBatchY add the offset and camera pan and flip y.
 * Shape calls end the batch around themselves and start it again, so callers can mix shapes and
 * images inside one begin/end. Colour, font, clip, offsets and transform live on the instance:
 * save pushes them onto a stack, restore pops them, and clear drops the stack. The clip is a GL
 * scissor in window pixels, worked out from the projection and transform at the moment it is set.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import game2.GameConfig;

import java.util.Stack;

/**
 * J2ME-style drawing on a libGDX SpriteBatch. Callers pass y-down coordinates from the top left
 * of the logical screen (GameConfig.SCREEN_HEIGHT high); a box x, y, w, h lands on the y-up
 * batch at x, H - y - h. Anchors are the J2ME ones, 0 meaning TOP | LEFT. Shapes go through a
 * ShapeDrawer, text through the fonts below, images and regions through the batch itself.
 */
public class Graphics extends SpriteBatch {
	/**
	 * Anchor bits are tested with &. HCENTER wins over RIGHT, and VCENTER wins over BOTTOM and
	 * BASELINE, because anchorX and anchorY test them in that order.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int RIGHT = 8;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/** Fonts of the TextFormat kinds 0, 1 and 2; made by the first Graphics, on the GL thread. */
	public static BitmapFont defaultFont;
	public static BitmapFont kindOneFont;
	public static BitmapFont kindTwoFont;

	/** Shift added to everything this Graphics draws (screen shake). */
	public float offsetX, offsetY;
	/** Pan origin added to everything this Graphics draws; particles add it by hand. */
	public float cameraX, cameraY;

	/**
	 * Null until setCamera. After that, begin rebuilds the projection from the camera's viewport
	 * size on every call.
	 */
	private OrthographicCamera camera;
	private final ShapeDrawer shapes;
	/**
	 * Reused to measure text on every drawString.
	 */
	private final GlyphLayout layout = new GlyphLayout();
	/**
	 * Scratch matrix reused by setCamera, begin, setTransform and setClip.
	 */
	private final Matrix4 tmpMatrix = new Matrix4();
	private final Vector3 tmpVector = new Vector3();
	/**
	 * Each entry is the Object[] built by save, read back by position in restore.
	 */
	private final Stack<Object[]> saved = new Stack<Object[]>();

	private int color = 0xFF000000;
	private TextFormat textFormat;
	/**
	 * When false, the clip getters report the whole logical screen.
	 */
	private boolean clipOn;
	private int clipX, clipY, clipWidth, clipHeight;

	public Graphics() {
		if (defaultFont == null) {
			defaultFont = new BitmapFont();
			kindOneFont = new BitmapFont();
			kindTwoFont = new BitmapFont();
		}
		// shapes must exist before setColor below, which passes the colour on to it.
		shapes = new ShapeDrawer(this);
		setColor(color);
	}

	/** Draws through the camera's logical size; pan and zoom come from setTransform. */
	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
		// Only the camera's viewport size goes into the projection; its position is not used.
		setProjectionMatrix(tmpMatrix.setToOrtho2D(0, 0, camera.viewportWidth, camera.viewportHeight));
	}

	/** Stage.draw sets the camera's combined matrix; pan and zoom come from setTransform instead. */
	@Override
	public void begin() {
		if (camera != null) {
			// Set again on every begin, so a change to the viewport size since the last begin is
			// picked up.
			setProjectionMatrix(tmpMatrix.setToOrtho2D(0, 0, camera.viewportWidth, camera.viewportHeight));
		}
		super.begin();
	}

	/** Screen = (x, y) + world * (sx, sy), in y-up logical units. */
	public void setTransform(int x, int y, float sx, float sy) {
		// Example: x 10, y 20, sx 2 and sy 2 send world point (5, 5) to (20, 30).
		setTransformMatrix(tmpMatrix.setToTranslationAndScaling(x, y, 0, sx, sy, 1));
	}

	public void setCameraPosition(float x, float y) {
		cameraX = x;
		cameraY = y;
	}

	/** Resets colour, tint, blending, font, clip and offsets; the screen is left as it is. */
	public void clear() {
		// Two colours are reset. The int colour feeds shapes and text; the float tint is what the
		// batch applies to images.
		setColor(0xFF000000);
		setColor(1f, 1f, 1f, 1f);
		setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		textFormat = null;
		offsetX = offsetY = 0;
		// Pending saves are dropped; the scissor is switched off on the next line.
		saved.clear();
		resetClip();
	}

	public void save() {
		// The tint and transform are copied with cpy, so later changes to the batch's own objects
		// do not reach the saved entry.
		saved.push(new Object[]{color, getColor().cpy(), textFormat, clipOn,
				new int[]{clipX, clipY, clipWidth, clipHeight},
				new float[]{offsetX, offsetY, cameraX, cameraY}, getTransformMatrix().cpy()});
	}

	public void restore() {
		// Calls must pair with save; popping an empty stack throws EmptyStackException.
		Object[] s = saved.pop();
		setColor((Integer) s[0]);
		setColor((com.badlogic.gdx.graphics.Color) s[1]);
		textFormat = (TextFormat) s[2];
		int[] c = (int[]) s[4];
		float[] o = (float[]) s[5];
		offsetX = o[0];
		offsetY = o[1];
		cameraX = o[2];
		cameraY = o[3];
		// The transform is restored before the clip, because setClip projects its corners through
		// the current transform.
		setTransformMatrix((Matrix4) s[6]);
		if ((Boolean) s[3]) {
			setClip(c[0], c[1], c[2], c[3]);
		} else {
			resetClip();
		}
	}

	// ---- clip (game coordinates) ----

	public void setClip(int x, int y, int width, int height) {
		clipOn = true;
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
		// Flushed first, so sprites already queued are drawn under the scissor that was in force
		// when they were queued.
		flush();
		// corners through transform and projection to window pixels
		tmpMatrix.set(getProjectionMatrix()).mul(getTransformMatrix());
		// The bottom-left corner in batch space: toBatchY with the height gives the lower edge.
		tmpVector.set(toBatchX(x), toBatchY(y, height), 0).prj(tmpMatrix);
		// Normalized coordinates from -1 to 1 map to window pixels: -1 gives 0 and 1 gives the
		// full width.
		float x1 = (tmpVector.x + 1) / 2 * Gdx.graphics.getWidth();
		float y1 = (tmpVector.y + 1) / 2 * Gdx.graphics.getHeight();
		// The top-right corner: toBatchY with height 0 gives the top edge.
		tmpVector.set(toBatchX(x + width), toBatchY(y, 0), 0).prj(tmpMatrix);
		float x2 = (tmpVector.x + 1) / 2 * Gdx.graphics.getWidth();
		float y2 = (tmpVector.y + 1) / 2 * Gdx.graphics.getHeight();
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		// min and abs keep the box valid when a flip or a negative scale swaps the corners.
		// HdpiUtils converts logical window pixels to back-buffer pixels.
		HdpiUtils.glScissor(Math.round(Math.min(x1, x2)), Math.round(Math.min(y1, y2)),
				Math.round(Math.abs(x2 - x1)), Math.round(Math.abs(y2 - y1)));
	}

	/** Intersects the clip with the rectangle. */
	public void clipRect(int x, int y, int width, int height) {
		// With the clip off, the getters give the full screen, so the first clipRect only clamps
		// to it. Example: clip 0,0,100,100 and rect 50,80,100,50 give left 50, top 80, right 100
		// and bottom 100, so the new clip is 50,80,50,20.
		int left = Math.max(x, getClipX());
		int top = Math.max(y, getClipY());
		int right = Math.min(x + width, getClipX() + getClipWidth());
		int bottom = Math.min(y + height, getClipY() + getClipHeight());
		// Rectangles that do not overlap give a zero width or height, never a negative one.
		setClip(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
	}

	public void resetClip() {
		clipOn = false;
		flush();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	/**
	 * With no clip these report the whole logical screen, which clipRect then intersects against.
	 */
	public int getClipX() { return clipOn ? clipX : 0; }
	public int getClipY() { return clipOn ? clipY : 0; }
	public int getClipWidth() { return clipOn ? clipWidth : GameConfig.SCREEN_WIDTH; }
	public int getClipHeight() { return clipOn ? clipHeight : GameConfig.SCREEN_HEIGHT; }

	// ---- colour and font ----

	/** ARGB; a zero alpha byte counts as opaque (J2ME RGB). Used by shapes and text, not images. */
	public void setColor(int argb) {
		color = argb;
		// >>> keeps the alpha byte unsigned. Example: 0x80FF0000 gives red 1 and alpha 128/255,
		// and 0x00FF0000 gives opaque red.
		int a = argb >>> 24;
		shapes.setColor((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f,
				(a == 0 ? 255 : a) / 255f);
	}

	/**
	 * A null format selects the default font.
	 */
	public void setFont(TextFormat format) {
		textFormat = format;
	}

	/** The font of the format's kind, as TextFormat picks it. */
	private BitmapFont font() {
		int kind = textFormat == null ? TextFormat.KIND_NONE : textFormat.getKind();
		if (kind == TextFormat.KIND_BIT_TWO) return kindTwoFont;
		if (kind == TextFormat.KIND_BIT_ONE) return kindOneFont;
		return defaultFont;
	}

	// ---- text ----

	public void drawString(String s, float x, float y, int anchor) {
		BitmapFont f = font();
		layout.setText(f, s);
		float h = f.getLineHeight();
		float left = anchorX(x, layout.width, anchor);
		float top;
		// BASELINE puts y on the text baseline, so the top sits one cap height above it. Other
		// anchors use the line height as the box.
		if ((anchor & BASELINE) != 0) {
			top = y - f.getCapHeight();
		} else {
			top = anchorY(y, h, anchor);
		}
		// The colour is set on the font for every call, because the fonts are static and shared by
		// all instances.
		int a = color >>> 24;
		f.setColor((color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f,
				(a == 0 ? 255 : a) / 255f);
		// BitmapFont.draw takes its y as the top of the text, so toBatchY gets height 0.
		f.draw(this, s, toBatchX(left), toBatchY(top, 0));
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	// ---- images and regions ----

	public void drawImage(Picture p, float x, float y, int anchor) {
		float w = p.getWidth(), h = p.getHeight();
		x = anchorX(x, w, anchor);
		// Example: a 32 x 16 image anchored HCENTER|VCENTER at 100, 50 gets top-left 84, 42, and
		// with no offsets a batch y of SCREEN_HEIGHT - 42 - 16.
		y = anchorY(y, h, anchor);
		draw(p.region, toBatchX(x), toBatchY(y, h), w, h);
	}

	/** Turned by degrees (counter-clockwise on screen) about the image's bottom-left corner. */
	public void drawImageRotated(Picture p, float x, float y, int anchor, float degrees) {
		float w = p.getWidth(), h = p.getHeight();
		x = anchorX(x, w, anchor);
		y = anchorY(y, h, anchor);
		draw(p.region, toBatchX(x), toBatchY(y, h), 0, 0, w, h, 1, 1, degrees);
	}

	/** J2ME drawRegion: the w x h area at xSrc, ySrc of src, transformed, anchored at xDst, yDst. */
	public void drawRegion(Picture src, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int anchor) {
		// transforms 4 to 7 turn by 90 degrees, so the box on screen is h x w
		boolean turned = transform >= 4 && transform <= 7;
		float dw = turned ? h : w, dh = turned ? w : h;
		float dx = anchorX(xDst, dw, anchor), dy = anchorY(yDst, dh, anchor);
		// Centre of the on-screen box in batch units. The unturned w x h quad is placed around it,
		// so turning it by 90 degrees about its middle fills the h x w box.
		float cx = toBatchX(dx) + dw / 2, cy = toBatchY(dy, dh) + dh / 2;
		float rotation = 0;
		boolean flipX = false, flipY = false;
		// Transform 0 and values outside 1 to 7 fall through with no rotation or flip.
		switch (transform) {
			case 1: flipY = true; break; // MIRROR_ROT180
			case 2: flipX = true; break; // MIRROR
			case 3: rotation = 180; break; // ROT180
			case 4: flipX = true; rotation = 90; break; // MIRROR_ROT270
			case 5: rotation = -90; break; // ROT90 (clockwise on screen)
			case 6: rotation = 90; break; // ROT270
			case 7: flipX = true; rotation = -90; break; // MIRROR_ROT90
		}
		// Source coordinates are offset by the region's position in the texture, so xSrc and ySrc
		// count from the picture's own corner.
		draw(src.texture, cx - w / 2f, cy - h / 2f, w / 2f, h / 2f, w, h, 1, 1, rotation,
				src.region.getRegionX() + xSrc, src.region.getRegionY() + ySrc, w, h, flipX, flipY);
	}

	public void drawRegion(TextureRegion region, float x, float y) {
		float h = region.getRegionHeight();
		// Top-left at x, y, drawn at the region's own size.
		draw(region, toBatchX(x), toBatchY(y, h), region.getRegionWidth(), h);
	}

	public void drawRegion(TextureRegion region, int x, int y, int anchor) {
		float w = region.getRegionWidth(), h = region.getRegionHeight();
		drawRegion(region, anchorX(x, w, anchor), anchorY(y, h, anchor));
	}

	/** SpriteBatch's region draw with a y-down top-left x, y; origin, scale and rotation as the batch takes them. */
	public void drawRegion(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		draw(region, toBatchX(x), toBatchY(y, height), originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/** As above, unturned and mirrored left to right when flipX. */
	public void drawRegion(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, boolean flipX) {
		// The texture overload is used because it takes flip flags; the region's source box is
		// passed with it.
		draw(region.getTexture(), toBatchX(x), toBatchY(y, height), originX, originY, width, height, scaleX, scaleY, 0,
				region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight(), flipX, false);
	}

	/** The srcWidth x srcHeight part at srcX, srcY of the region, unscaled. */
	public void drawRegion(TextureRegion region, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
		Texture t = region.getTexture();
		// srcX and srcY are offsets inside the region, not inside the texture.
		draw(t, toBatchX(x), toBatchY(y, srcHeight), region.getRegionX() + srcX, region.getRegionY() + srcY,
				srcWidth, srcHeight);
	}

	/** Nothing here draws by region id, so there is nothing to select. */
	public void useRegion(int regionId) {
	}

	// ---- shapes ----

	public void fillRect(float x, float y, float width, float height) {
		boolean resume = pauseBatch();
		// toBatchY with the height gives the rectangle's lower edge, since batch y grows upward.
		shapes.fillRect(toBatchX(x), toBatchY(y, height), width, height);
		resumeBatch(resume);
	}

	public void drawLine(float x1, float y1, float x2, float y2) {
		boolean resume = pauseBatch();
		// With height 0, each endpoint is flipped on its own.
		shapes.drawLine(toBatchX(x1), toBatchY(y1, 0), toBatchX(x2), toBatchY(y2, 0));
		resumeBatch(resume);
	}

	/** The corners are drawn square. */
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		boolean resume = pauseBatch();
		shapes.drawRect(toBatchX(x), toBatchY(y, height), width, height);
		resumeBatch(resume);
	}

	/** J2ME fillArc: degrees counter-clockwise from three o'clock; any start, negative arcs too. */
	public void fillArc(float x, float y, float width, float height, int startAngle, int arcAngle) {
		arc(true, x, y, width, height, startAngle, arcAngle);
	}

	public void drawArc(float x, float y, float width, float height, int startAngle, int arcAngle) {
		arc(false, x, y, width, height, startAngle, arcAngle);
	}

	private void arc(boolean fill, float x, float y, float width, float height, int start, int arc) {
		// A negative arc becomes the positive arc that ends at start. Example: start 90 with arc
		// -45 becomes start 45 with arc 45.
		if (arc < 0) {
			start += arc;
			arc = -arc;
		}
		// Arcs longer than a full circle are cut to 360.
		arc = Math.min(arc, 360);
		// Brings start into 0 to 359 even when it is negative: -30 becomes 330.
		start = (start % 360 + 360) % 360;
		boolean resume = pauseBatch();
		float bx = toBatchX(x), by = toBatchY(y, height);
		// ShapeDrawer takes begin and end within 0..360, so an arc past 360 is drawn in two parts
		int end = start + arc;
		// Example: start 300 with arc 90 gives end 390, drawn as 300 to 360 and then 0 to 30.
		int[] parts = end > 360 ? new int[]{start, 360, 0, end - 360} : new int[]{start, end};
		for (int i = 0; i < parts.length; i += 2) {
			if (fill) {
				shapes.fillArc(bx, by, width, height, parts[i], parts[i + 1]);
			} else {
				shapes.drawArc(bx, by, width, height, parts[i], parts[i + 1]);
			}
		}
		resumeBatch(resume);
	}

	/** Shapes draw straight to GL, so the batch is ended around them. */
	private boolean pauseBatch() {
		// Reports whether the batch was drawing, so resumeBatch restarts only what this call
		// ended. A shape drawn outside begin/end leaves the batch closed.
		if (isDrawing()) {
			end();
			return true;
		}
		return false;
	}

	private void resumeBatch(boolean resume) {
		// This begin runs the override above, so the camera projection is applied again.
		if (resume) begin();
	}

	// ---- coordinates ----

	/** Batch x of game x. */
	private float toBatchX(float x) {
		// Offset and camera pan are both added, so each moves everything this instance draws by
		// the same amount.
		return x + offsetX + cameraX;
	}

	/** Batch y of the bottom of a box of height h whose top is at game y. */
	private float toBatchY(float y, float h) {
		// Example: y 10 and h 20 with no offsets give a bottom edge at SCREEN_HEIGHT - 30.
		return GameConfig.SCREEN_HEIGHT - (y + offsetY + cameraY) - h;
	}

	/** Left edge of a box of width w anchored at x. */
	private static float anchorX(float x, float w, int anchor) {
		if ((anchor & HCENTER) != 0) return x - w / 2;
		if ((anchor & RIGHT) != 0) return x - w;
		return x;
	}

	/** Top edge of a box of height h anchored at y. */
	private static float anchorY(float y, float h, int anchor) {
		if ((anchor & VCENTER) != 0) return y - h / 2;
		// For boxes, BASELINE is treated like BOTTOM; drawString handles it separately.
		if ((anchor & (BOTTOM | BASELINE)) != 0) return y - h;
		return y;
	}
}
