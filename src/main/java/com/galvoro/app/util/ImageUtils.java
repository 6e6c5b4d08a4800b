/*
 * Launches photo capture and multi-image picking, then shrinks image files. openCamera records the
 * target path in static tookPhotoPath, read back through getTookPhotoPath when REQUEST_CAMERA
 * returns, so a second openCamera before that overwrites it. getCompressedImagePath picks a
 * power-of-two sample size, optionally rescales, then lowers JPEG quality until the size limit is
 * met.
 */
package com.galvoro.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 拍照、选图与图片压缩
 */
public class ImageUtils {
	/** 拍照 requestCode */
	public static final int REQUEST_CAMERA = 1002;
	/** 多选图片 requestCode, 结果在 "select_result" */
	public static final int REQUEST_MULTI_SELECT = 1003;

	private static String tookPhotoPath;

	/** 最近一次拍照的保存路径 */
	public static String getTookPhotoPath() {
		return tookPhotoPath;
	}

	/** 打开相机, 照片保存到 getTookPhotoPath() */
	public static void openCamera(Activity activity) {
		File dir = new File(CommonlyUsedTools.getCatchFilePath(activity, "camera"));
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		tookPhotoPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(activity, file));
		// Grants the camera app write access to the content Uri so it can store the photo there.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** 多选图片(可拍照), 最多9张 */
	public static void showMultiSelectPhotoDialog(Activity activity) {
		MultiImageSelector.create().showCamera(true).count(9).multi().start(activity, REQUEST_MULTI_SELECT);
	}

	/** 压缩到 1280*720 以内、300K 以内, 返回压缩后的路径 */
	public static String compressImage(Context context, String path, boolean keepRatio) {
		return getCompressedImagePath(path, "1280", "720", keepRatio, 300);
	}

	/**
	 * 按最大宽高缩小, 再降低质量直到不超过 maxKb, 存为临时目录下的新文件
	 *
	 * @return 压缩后的文件路径; 无法读取时返回原路径
	 */
	public static String getCompressedImagePath(String path, String maxHeight, String maxWidth, boolean keepRatio, int maxKb) {
		if (path == null) {
			return null;
		}
		int reqH = Integer.parseInt(maxHeight);
		int reqW = Integer.parseInt(maxWidth);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longSide = Math.max(options.outWidth, options.outHeight);
		int shortSide = Math.min(options.outWidth, options.outHeight);
		int sample = 1;
		// Doubles the sample while both halved sides still reach the limits, comparing the long
		// side with height and the short side with width; a 4000x3000 photo gets sample 2 and
		// decodes near 2000x1500.
		while (longSide / (sample * 2) >= reqH && shortSide / (sample * 2) >= reqW) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (bm == null) {
			return path;
		}
		if (!keepRatio) {
			// Without keepRatio each side is capped on its own, so the aspect ratio is not kept:
			// 2000x1500 becomes 720x1280.
			bm = Bitmap.createScaledBitmap(bm, Math.min(bm.getWidth(), reqW), Math.min(bm.getHeight(), reqH), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Integer division lets up to 1023 bytes over maxKb pass; quality steps 90, 80 and so on
		// down to 10 and stops there even if still too large.
		while (out.size() / 1024 > maxKb && quality > 10) {
			out.reset();
			quality -= 10;
			bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		try {
			// The name joins the current time with the source file name, so repeated calls write
			// separate files.
			File file = new File(System.getProperty("java.io.tmpdir"), "compressed_" + System.currentTimeMillis() + "_" + new File(path).getName());
			FileOutputStream fos = new FileOutputStream(file);
			try {
				out.writeTo(fos);
			} finally {
				fos.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return path;
		}
	}
}
