/*
 * Image loader for PictureSelector that hands each request to Glide. A single instance lives in a
 * holder class and is created on the first createGlideEngine call by JVM class initialisation.
 * Every load method first checks ActivityCompatHelper.assertValidRequest and does nothing when it
 * fails; pauseRequests and resumeRequests skip that check.
 */
package com.ixveren.album;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * PictureSelector 的 Glide 图片加载引擎
 */
public class GlideEngine implements ImageEngine {

	private GlideEngine() {
	}

	/**
	 * Nested class so the instance is built only when createGlideEngine first touches it.
	 */
	private static final class InstanceHolder {
		static final GlideEngine instance = new GlideEngine();
	}

	public static GlideEngine createGlideEngine() {
		return InstanceHolder.instance;
	}

	@Override
	public void loadImage(Context context, String url, ImageView imageView) {
		if (!ActivityCompatHelper.assertValidRequest(context)) {
			return;
		}
		Glide.with(context).load(url).into(imageView);
	}

	@Override
	public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
		if (!ActivityCompatHelper.assertValidRequest(context)) {
			return;
		}
		// override fixes the decode size at maxWidth by maxHeight instead of the ImageView's size.
		Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
	}

	@Override
	public void loadAlbumCover(Context context, String url, ImageView imageView) {
		if (!ActivityCompatHelper.assertValidRequest(context)) {
			return;
		}
		// The 180x180 target is scaled by 0.5, so covers decode at 90x90 and are centre-cropped
		// before their corners are rounded with radius 8.
		Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
				.transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
	}

	@Override
	public void loadGridImage(Context context, String url, ImageView imageView) {
		if (!ActivityCompatHelper.assertValidRequest(context)) {
			return;
		}
		// Grid thumbnails decode at 200x200 and are centre-cropped to fill the cell.
		Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
	}

	@Override
	public void pauseRequests(Context context) {
		Glide.with(context).pauseRequests();
	}

	@Override
	public void resumeRequests(Context context) {
		Glide.with(context).resumeRequests();
	}
}
