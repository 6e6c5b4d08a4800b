/*
 * A NestedScrollView that, after each scroll, tells a listener whether it has reached the bottom
 * and records the scroll direction in top.
 */
package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滑到底部的 ScrollView
 */
public class CustomScrollView extends NestedScrollView {
	private OnScrollToBottomLintener lintener;
	/** 最近一次滚动是向上滑(内容上移) */
	private boolean top;

	public interface OnScrollToBottomLintener {
		void onScrollBottomListener(boolean isBottom);
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomLintener lintener) {
		this.lintener = lintener;
	}

	public boolean isTop() {
		return top;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// True when the new offset is larger than the old one.
		top = t > oldt;
		if (lintener != null && getChildCount() > 0) {
			// Bottom is reached when offset plus visible height covers the first child's height;
			// offset 1500 with height 500 reaches a 2000 px child.
			boolean isBottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
			lintener.onScrollBottomListener(isBottom);
		}
	}
}
