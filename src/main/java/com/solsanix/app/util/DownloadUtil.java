/*
 * Loads images into ImageViews with Glide after passing each URL through ServerUrl.rewrite. Some
 * overloads add a request listener or loading, empty and error images. One overload also hooks
 * onResourceReady to write the loaded bitmap to disk as JPEG. Glide.with(imageView) ties each
 * request to that view's lifecycle.
 */
package com.solsanix.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixveren.network.ServerUrl;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 网络图片加载(Glide)；地址经 ServerUrl 开关改发到设置的服务器
 */
public class DownloadUtil {

	public static void loadImage(ImageView imageView, String url) {
		Glide.with(imageView).load(ServerUrl.rewrite(url)).into(imageView);
	}

	public static void loadImage(ImageView imageView, String url, RequestListener<Drawable> listener) {
		Glide.with(imageView).load(ServerUrl.rewrite(url)).listener(listener).into(imageView);
	}

	/**
	 * @param loadingRes 加载中显示的图片
	 * @param emptyRes   地址为空时显示的图片
	 * @param failRes    加载失败时显示的图片
	 */
	public static void loadImage(ImageView imageView, String url, int loadingRes, int emptyRes, int failRes) {
		// In Glide, placeholder shows while loading, fallback shows when the model passed to load
		// is null, and error shows when loading fails.
		Glide.with(imageView).load(ServerUrl.rewrite(url)).placeholder(loadingRes).fallback(emptyRes).error(failRes).into(imageView);
	}

	/**
	 * 加载图片并保存到 path/fileName
	 */
	public static void loadImageCashToSd(ImageView imageView, String url, int loadingRes, int emptyRes, int failRes,
										 final String path, final String fileName) {
		Glide.with(imageView).load(ServerUrl.rewrite(url)).placeholder(loadingRes).fallback(emptyRes).error(failRes)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// Returning false lets Glide go on to display the error image.
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// Only bitmap-backed results are saved. The file holds the bitmap Glide
						// decoded for this view, re-encoded, not the downloaded bytes. Returning
						// false still lets Glide set the image.
						if (resource instanceof BitmapDrawable) {
							saveBitmap(((BitmapDrawable) resource).getBitmap(), path, fileName);
						}
						return false;
					}
				}).into(imageView);
	}

	private static void saveBitmap(Bitmap bitmap, String path, String fileName) {
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// An existing file with the same name is overwritten; errors are printed and otherwise
			// ignored.
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
