/*
 * A row of five star ImageViews where tapping the n-th star sets the rating to n and redraws all
 * the stars.
 */
package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分: 五颗星, 点第几颗即评几分 (整数)
 */
public class StarRatingBar extends LinearLayout {

	private static final int STAR_COUNT = 5;

	private int rating;

	public StarRatingBar(Context context) {
		this(context, null);
	}

	public StarRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 1; i <= STAR_COUNT; i++) {
			final int star = i;
			ImageView iv = new ImageView(context);
			// Each listener captures its own 1-based star number.
			iv.setOnClickListener(v -> setRating(star));
			addView(iv);
		}
		setRating(0);
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
		// Children before index rating are lit: rating 3 lights indices 0 to 2, and 0 lights none.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i < rating
					? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
		}
	}
}
