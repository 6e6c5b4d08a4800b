/*
 * Full-screen image viewer: reads an array of image sources and a start index from the launching
 * intent, builds a black ViewPager in code, and gives each page an ImageView loaded by Glide.
 * Tapping any image finishes the activity. A missing array becomes an empty one, so the pager then
 * shows no pages.
 */
package com.solsanix.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * 大图浏览: 左右滑动查看 IMAGES 中的图片, 从 IMAGE_POSITION 开始, 点击图片关闭
 */
public class ImagePagerActivity extends Activity {
	/**
	 * Intent extra keys; a launcher must put the array and the index under exactly these names.
	 */
	public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
	public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] images = getIntent().getStringArrayExtra(IMAGES);
		if (images == null) {
			images = new String[0];
		}
		// Defaults to the first image when the extra is absent.
		int position = getIntent().getIntExtra(IMAGE_POSITION, 0);
		ViewPager pager = new ViewPager(this);
		// A generated ID lets ViewPager save and restore its state, which is keyed by view ID.
		pager.setId(View.generateViewId());
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new ImagePagerAdapter(images));
		pager.setCurrentItem(position);
		setContentView(pager);
	}

	private class ImagePagerAdapter extends PagerAdapter {
		private final String[] images;

		ImagePagerAdapter(String[] images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(v -> finish());
			Glide.with(ImagePagerActivity.this).load(images[position]).into(imageView);
			// The page has to be added to the container here; returning it alone would leave it
			// off screen.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// Removes pages the pager no longer keeps, so off-screen views don't build up.
			container.removeView((View) object);
		}
	}
}
