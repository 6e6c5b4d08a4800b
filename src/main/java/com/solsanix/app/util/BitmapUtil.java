/*
 * Decodes an image file downsampled toward a requested size in two passes: first it reads only the
 * dimensions, then it decodes with the sample size from calculateInSampleSize. One overload also
 * writes the result as JPEG at quality 80.
 */
package com.solsanix.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class BitmapUtil {

	/** 按 480*800 缩小读取 */
	public static Bitmap getSmallBitmap(String filePath) {
		return decode(filePath, 480, 800);
	}

	/** 按 reqWidth*reqHeight 缩小读取,并以JPEG保存到 savePath */
	public static Bitmap getSmallBitmap(String filePath, String savePath, int reqWidth, int reqHeight) {
		Bitmap bm = decode(filePath, reqWidth, reqHeight);
		if (bm != null) {
			try {
				FileOutputStream out = new FileOutputStream(savePath);
				bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	private static Bitmap decode(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// Example: 1080x1920 against 480x800 gives width ratio round(2.25) = 2 and height
			// ratio round(2.4) = 2, so the sample is 2 and the bitmap is 540x960. A ratio can
			// round to 0, as with 100/480, and the final max lifts that back to 1.
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = Math.min(heightRatio, widthRatio);
		}
		return Math.max(inSampleSize, 1);
	}
}
