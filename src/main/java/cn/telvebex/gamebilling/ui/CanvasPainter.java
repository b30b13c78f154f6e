package cn.telvebex.gamebilling.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws onto a Canvas backed by a Bitmap, using one fill paint and a stroke paint copied from it.
 */
public class CanvasPainter {

	/**
	 * Anchor bits. setAlignment accepts only exact combinations, and any other combination leaves
	 * the paint unchanged.
	 */
	public static final int BIT_1 = 1 << 0;

	public static final int BIT_2 = 1 << 1;

	public static final int ALIGN_LEFT = 1 << 2;

	public static final int ALIGN_RIGHT = 1 << 3;

	public static final int BIT_16 = 1 << 4;

	public static final int BIT_32 = 1 << 5;

	public static final int ALIGN_CENTER = 1 << 6;

	public static final int MODE_1 = 1;

	public static final int MODE_2 = 2;

	public CanvasPainter(Bitmap img) {
		this(new Canvas(img), img);
	}

	public CanvasPainter(Canvas canvas, Bitmap bitmap) {
		// Must run before strokePaint is built, which copies paint.
		initPaint();
		this.canvas = canvas;
		this.bitmap = bitmap;
		canvas.save();
		// Copies paint while it is still a default Paint. Later setColor or setAlignment calls
		// change paint only, not strokePaint.
		strokePaint = new Paint(paint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 描述：Return the rasterized image associated with this graphics context.
	 * 
	 * @return the rasterized image associated with this graphics context.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * 描述：初始化画笔
	 * 
	 */
	public void initPaint() {
		paint = new Paint();
	}

	/**
	 * 描述：Sets this graphics context's current color to the specified color,
	 * forced to be fully opaque.
	 * 
	 * @param c
	 *            the new rendering color.
	 */
	public void setColor(int c) {
		// The top byte is forced to 0xFF, so any alpha in c is ignored. For example, 0x00FF0000
		// becomes 0xFFFF0000, opaque red.
		paint.setColor(c | (0xFF << 24));
	}

	/**
	 * 描述：Fills the rectangle from (x, y) to (x + width, y + height) using
	 * the current paint.
	 * 
	 * @param x
	 *            the x coordinate of the rectangle to be filled.
	 * @param y
	 *            the y coordinate of the rectangle to be filled.
	 * @param width
	 *            the width of the rectangle to be filled.
	 * @param height
	 *            the height of the rectangle to be filled.
	 */
	public void fillRect(int x, int y, int width, int height) {
		// Width and height become the right and bottom edges. For example, (10, 20, 30, 40) fills
		// from (10, 20) to (40, 60).
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * 描述：Draws the specified image at the specified coordinate (x, y) using
	 * the current paint.
	 * 
	 * @param image
	 *            图片对象
	 */
	public void drawBitmap(Bitmap image, int x, int y) {
		canvas.drawBitmap(image, x, y, paint);
	}

	/**
	 * 描述：Sets the paint alignment from the anchor, then draws the specified
	 * image at the specified coordinate (x, y).
	 * 
	 * @param image
	 *            图片对象
	 */
	public void drawBitmapAligned(Bitmap image, int x, int y, int anchor) {
		// The alignment is set on the shared paint and stays set for later draws.
		setAlignment(anchor);
		drawBitmap(image, x, y);
	}

	public void drawImage(BitmapImage image, int x, int y, int anchor) {
		// A null image, or one whose bitmap is null after recycle, draws nothing and keeps its old
		// position.
		if (image == null) {
			return;
		}
		Bitmap bitmap = image.getBitmap();
		if (null == bitmap) {
			return;
		}
		setAlignment(anchor);

		// Records on the image where it was last drawn.
		image.setX(x);
		image.setY(y);
		drawBitmap(bitmap, x, y);
	}

	public void setAlignment(int anchor) {
		// ALIGN_LEFT alone or with BIT_16 or BIT_2 gives LEFT, ALIGN_RIGHT alone or with BIT_16
		// gives RIGHT, and ALIGN_CENTER alone or with BIT_16 gives CENTER. Each sets the text size
		// to 22.
		if (ALIGN_LEFT == anchor || (BIT_16 | ALIGN_LEFT) == anchor
				|| (ALIGN_LEFT | BIT_2) == anchor) {
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(22);
		} else if (ALIGN_RIGHT == anchor || (BIT_16 | ALIGN_RIGHT) == anchor) {
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(22);
		} else if (ALIGN_CENTER == anchor || (ALIGN_CENTER | BIT_16) == anchor) {
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(22);
		}
	}

	/**
	 * 描述：Sets this graphics context's clip to the specified rectangle. Areas
	 * falling outside of this area are not affected by subsequent drawing
	 * operations. The previous clipping area is replaced.
	 * 
	 * @param x
	 *            the origin of the new clip
	 * @param y
	 *            the origin of the new clip
	 * @param width
	 *            the width of the new clip
	 * @param height
	 *            the height of the new clip
	 */
	public void clipRect(int x, int y, int width, int height) {
		// Back to the state the constructor saved, then intersect: Canvas refuses Region.Op.REPLACE
		// from target SDK 28 on.
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	/**
	 * 画笔
	 */
	private Paint paint;

	Paint strokePaint;
	/**
	 * 画布
	 */
	private Canvas canvas;

	/**
	 * 要画的图片
	 */
	private Bitmap bitmap;

}
