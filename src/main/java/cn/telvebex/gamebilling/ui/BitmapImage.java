/*
 * Loads images from the app's assets, an input stream or a BitmapDrawable, and wraps each decoded
 * Bitmap after resizing it once by GameBillingManager.getScale(). The asset loaders strip one
 * leading slash and decode through fromStream or BitmapFactory, returning null when decoding
 * fails. CanvasPainter.drawImage records the drawing position through setX and setY.
 */
package cn.telvebex.gamebilling.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import cn.telvebex.gamebilling.flow.GameBillingManager;

/**
 * Wraps a Bitmap that is scaled on construction by the factor from
 * GameBillingManager.getScale(). It also keeps the position the image was last drawn at.
 */
public class BitmapImage {

	private Bitmap bitmap;

	/**
	 * Must be set before loadAssetDefault is called, since that method reads assets through it.
	 */
	public static Context appContext = null;

	private int x;

	private int y;

	protected BitmapImage(Bitmap bitmap) {
		setBitmap(bitmap);
	}

	/**
	 * 描述：从Asset文件夹下面加载指定的图片
	 * 
	 * @param context
	 *            Context
	 * @param name
	 *            图片文件名，例如用setting.png
	 * @return 加载好的图片对象
	 * @throws IOException
	 *             加载失败
	 */
	public static BitmapImage loadAsset(Context context, String name)
			throws IOException {
		// Asset paths are relative to the assets root, so "/img/a.png" is opened as "img/a.png";
		// only the first slash is removed.
		if (name.startsWith("/")) {
			name = name.substring(1, name.length());
		}

		InputStream is = null;
		is = context.getAssets().open(name);
		// A stream that does not decode yields null, which is passed back to the caller as is.
		BitmapImage bitmapImage = fromStream(is);
		is.close();
		return bitmapImage;
	}

    public static BitmapImage loadAssetScaled(Context context, String name,
			float scale) throws IOException {
		if (name.startsWith("/")) {
			name = name.substring(1, name.length());
		}
		InputStream is = null;
		is = context.getAssets().open(name);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		if (bitmap == null) {
			return null;
		}
		// The requested factor takes the place of the one from GameBillingManager.getScale().
		BitmapImage bitmapImage = new BitmapImage(bitmap);
		// Scaled from the decoded original, not from the already scaled copy, so the factors don't
		// compound: 200x100 at scale 0.5 becomes 100x50 whatever getScale() returns.
		bitmapImage.bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), true);
		return bitmapImage;
	}

	/**
	 * 描述：从Drawable创建图片对象
	 * 
	 * @param bitmapDrawable
	 *            BitmapDrawable
	 * @return 图片对象
	 */
	public static BitmapImage fromDrawable(Drawable bitmapDrawable) {
		if (bitmapDrawable == null) {
			return null;
		}

		// Because of the cast, any Drawable other than a BitmapDrawable throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
		return new BitmapImage(bitmap);
	}

	/**
	 * 描述：从输入流读取图片
	 * 
	 * @param is
	 * @return 图片对象
	 */
	public static BitmapImage fromStream(InputStream is) {

		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (bitmap != null) {
			return new BitmapImage(bitmap);
		} else {
			return null;
		}
	}

	/**
	 * 描述：使用默认Context从Asset文件夹加载图片
	 * 
	 * @param name
	 *            文件名 例如 用setting.png
	 * @return 加载好的图片对象
	 */
	public static BitmapImage loadAssetDefault(String name) throws IOException {
		if (name.startsWith("/")) {
			name = name.substring(1, name.length());
		}

		InputStream is = null;
		is = appContext.getAssets().open(name);
		BitmapImage bitmapImage = fromStream(is);
		is.close();
		return bitmapImage;
	}

	private void setBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: 100x40 with a factor of 1.5 gives 150x60, while a factor that truncates either
		// side to 0 keeps the original bitmap unscaled.
		int newWidth = (int) (width * GameBillingManager
				.getScale());
		int newHeight = (int) (height * GameBillingManager
				.getScale());

		if (newHeight > 0 && newWidth > 0) {
			this.bitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
					newHeight, true);
		} else {
			this.bitmap = bitmap;
		}
	}

	/**
	 * Reports the scaled size, not the size stored in the asset.
	 */
	public int getWidth() {

		return bitmap.getWidth();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void recycle() {
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			// After recycle the bitmap is null, so getBitmap returns null and getWidth or
			// getHeight throw NullPointerException.
			bitmap = null;
		}
		bitmap = null;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Asks for the current width and height, so the result has the same dimensions as getBitmap()
	 * and no resize takes place.
	 */
	public Bitmap copyScaled() {
		int newWidth = getWidth();
		int newHeight = getHeight();
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
				newHeight, true);
		return scaledBitmap;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}
}
