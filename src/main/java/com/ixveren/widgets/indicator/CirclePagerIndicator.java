/*
 * Draws one dot per page of a bound ViewPager, centered in this view, with the current page's dot
 * opaque white and the rest half-transparent. bindViewPager listens for page selection to redraw.
 * count is read only in notifyDataSetChanged, so that method must be called again whenever the
 * page count changes.
 */
package com.ixveren.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 圆点指示器
 */
public class CirclePagerIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int count;
	private int current;

	public CirclePagerIndicator(Context context) {
		this(context, null);
	}

	public CirclePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		notifyDataSetChanged();
	}

	/** 页数变化后刷新 */
	public void notifyDataSetChanged() {
		count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		current = viewPager == null ? 0 : viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn for zero or one page, which also keeps the modulo below from dividing
		// by zero.
		if (count <= 1) {
			return;
		}
		float radius = getResources().getDisplayMetrics().density * 3;
		float gap = radius * 4;
		// Dots are 3 dp in radius and 12 dp apart center to center. For example, density 3, width
		// 300 and 3 pages give radius 9, gap 36, and centers at 114, 150 and 186.
		float startX = (getWidth() - gap * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current % count ? Color.WHITE : 0x80FFFFFF);
			canvas.drawCircle(startX + i * gap, cy, radius, paint);
		}
	}
}
