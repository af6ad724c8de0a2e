/*
 * Pairs a bitmap with a rotation in degrees and reports its width and height as seen after that
 * rotation.
 */
package app.crop.task;

import android.graphics.Bitmap;

public class CropBitmap {
	public Bitmap bitmap;
	public int rotation;

	public CropBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		this.rotation = rotation % 360;
	}

	public int getRotatedHeight() {
		if (bitmap == null) {
			return 0;
		}
		// Odd multiples of 90, such as 90 or 270, swap width and height.
		boolean flip = (rotation / 90) % 2 != 0;
		return flip ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getRotatedWidth() {
		if (bitmap == null) {
			return 0;
		}
		boolean flip = (rotation / 90) % 2 != 0;
		return flip ? bitmap.getHeight() : bitmap.getWidth();
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

	}
}
