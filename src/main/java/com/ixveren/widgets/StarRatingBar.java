package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 星级评分
 */
public class StarRatingBar extends RatingBar {

	public StarRatingBar(Context context) {
		super(context);
	}

	public StarRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
