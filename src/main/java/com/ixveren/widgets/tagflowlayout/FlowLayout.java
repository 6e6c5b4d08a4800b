/*
 * Lays out children left to right and starts a new line when the next child, margins included,
 * would pass the padded width. onMeasure walks the visible children and adds up line widths and
 * heights. When limit is on, it stops at LIMIT_LINE_COUNT lines, sets overFlow and records in
 * overFlowIndex the last child that fits. onLayout repeats the same wrap rule with the measured
 * sizes, and while overFlow is set it gives every visible child past overFlowIndex an empty
 * rectangle, so a measure pass must come before layout. The generateLayoutParams overrides give
 * children MarginLayoutParams, which both passes cast to.
 */
package com.ixveren.widgets.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子View从左到右排列, 放不下换行。
 * limit 为 true 时最多显示 LIMIT_LINE_COUNT 行, 超出的子View不显示(isOverFlow),
 * getOverFlowIndex() 为最后一次限行测量时最后一个能显示的子View下标 (不限行时保留, 收起时按它裁剪)
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Line cap used only while limit is true; with 2, the child that would open a third line stops
	 * the pass instead.
	 */
	private static final int LIMIT_LINE_COUNT = 2;

	private boolean limit;
	private boolean overFlow;
	/**
	 * -1 means no child was placed in a limited pass. It is reset only when limit is true, so
	 * after turning limit off it keeps the index from the last limited pass.
	 */
	private int overFlowIndex = -1;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLimit(boolean limit) {
		this.limit = limit;
		// Requests a new measure pass so the line cap is applied or dropped.
		requestLayout();
	}

	public boolean isLimit() {
		return limit;
	}

	public boolean isOverFlow() {
		return overFlow;
	}

	public int getOverFlowIndex() {
		return overFlowIndex;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width makes the line unbounded, so no child ever wraps.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int height = 0;
		int width = 0;
		// Starts at 1 because the first child always opens a line.
		int lines = 1;
		// Recomputed on every pass, so a pass without limit clears it and onLayout then places all
		// children.
		overFlow = false;
		if (limit) {
			overFlowIndex = -1;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Wraps only when the line already holds a child, so a child wider than the line sits
			// alone on its own line. Example: with maxLineWidth 300, a line at 200 and a child of
			// 120 wraps; a child of 400 on an empty line stays.
			if (lineWidth + cw > maxLineWidth && lineWidth > 0) {
				// Breaking here drops this child and all later ones; the partly filled current
				// line is still added after the loop.
				if (limit && lines >= LIMIT_LINE_COUNT) {
					overFlow = true;
					break;
				}
				lines++;
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
			if (limit) {
				// The last index stored before a break is the last child that fits.
				overFlowIndex = i;
			}
		}
		// Adds the last line, which the loop never closes itself.
		width = Math.max(width, lineWidth);
		height += lineHeight;
		// An EXACTLY width is kept as given; otherwise the widest line plus padding is used. The
		// height goes through resolveSize, so an EXACTLY spec fixes it and an AT_MOST spec caps
		// it.
		setMeasuredDimension(
				widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the final width, which has to match onMeasure's maxLineWidth for the wraps to fall
		// in the same places.
		int maxLineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Children past the last one that fits get an empty rectangle at the origin, so they
			// take no space.
			if (overFlow && i > overFlowIndex) {
				child.layout(0, 0, 0, 0);
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap test as onMeasure, written with the offset from the left padding.
			if (left - getPaddingLeft() + cw > maxLineWidth && left > getPaddingLeft()) {
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			child.layout(left + lp.leftMargin, top + lp.topMargin,
					left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
			left += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	/**
	 * Params inflated from XML carry margins, which the measure and layout passes cast to
	 * MarginLayoutParams.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/**
	 * Rejecting other types makes addView convert them through generateLayoutParams(LayoutParams),
	 * so the casts in both passes hold.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
