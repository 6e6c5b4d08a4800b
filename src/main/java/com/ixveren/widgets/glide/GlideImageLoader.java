/*
 * Wraps Glide requests for ImageViews. Each method starts a request bound to the given context,
 * and they differ only in caching, transformation or placeholders. loadIntoUseFitWidth uses a
 * custom target so it can size the view's height from the image before showing it.
 */
package com.ixveren.widgets.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 图片加载
 */
public class GlideImageLoader {

	/** model: 网络地址、本地路径或资源id */
	public static void load(Context context, Object model, ImageView imageView) {
		Glide.with(context).load(model).into(imageView);
	}

	/** 不缓存到内存, 图片更新后立即显示 */
	public static void load1(Context context, Object model, ImageView imageView) {
		// Skips both the memory and disk caches, so every call fetches the model again instead of
		// showing a cached copy.
		Glide.with(context).load(model).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
	}

	/** 圆形头像 */
	public static void loadHeader(Context context, Object model, ImageView imageView) {
		Glide.with(context).load(model).transform(new CircleCrop()).into(imageView);
	}

	/** 圆形头像, 带占位图和失败图 */
	public static void loadHeader(Context context, Object model, int placeholder, int error, ImageView imageView) {
		Glide.with(context).load(model).placeholder(placeholder).error(error).transform(new CircleCrop()).into(imageView);
	}

	/** 圆角 */
	public static void loadCorner(Context context, Object model, ImageView imageView) {
		// Crops to fill the view first, then rounds the corners with a 10 px radius.
		Glide.with(context).load(model).transform(new CenterCrop(), new RoundedCorners(10)).into(imageView);
	}

	/** 宽度占满, 高度按图片比例 */
	public static void loadIntoUseFitWidth(Context context, Object model, final ImageView imageView) {
		Glide.with(context).load(model).into(new CustomTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				int width = imageView.getWidth();
				if (width > 0 && resource.getIntrinsicWidth() > 0) {
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					// Keeps the image's aspect ratio at the view's current width. For example,
					// width 1080 with an 800x600 image gives a height of 1080*600/800 = 810. If
					// the view has no width yet, or the image reports none, the height is left as
					// is.
					params.height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
					imageView.setLayoutParams(params);
				}
				imageView.setImageDrawable(resource);
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {
				// Glide calls this when the request is cleared; showing the placeholder drops the
				// view's reference to the loaded drawable.
				imageView.setImageDrawable(placeholder);
			}
		});
	}
}
