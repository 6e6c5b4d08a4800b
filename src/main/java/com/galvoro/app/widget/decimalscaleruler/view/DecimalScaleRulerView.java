/*
 * Draggable scale whose state is an index into mCount + 1 ticks plus a pixel offset. initViewParam
 * sets range and step and places both; drags move the offset and derive the nearest index, and
 * release snaps the offset back to that index. Drawing places the offset at the view's center, so
 * the scale slides past a fixed indicator. The listener fires only when a drag changes the index,
 * never from initViewParam.
 */
package com.galvoro.app.widget.decimalscaleruler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向刻度尺：拖动选值，松手后停在最近的刻度上。
 * 每一小格为 spanFactor，每 10 小格一条带数字的长刻度线；中间的指示线和正方形标出当前值。
 * DecimalScaleRulerView2（一位小数）和 VerticalScaleRulerView（竖向）由本类派生。
 */
public class DecimalScaleRulerView extends View {

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	/** 每小格是否为 spanFactor 的十分之一（一位小数） */
	protected boolean mDecimal;
	/** 是否竖向 */
	protected boolean mVertical;

	/**
	 * Spacing and sizes are raw pixels, not dp; setParam replaces them.
	 */
	private float mInterval = 40;// 刻度线间隔
	private float mNumberOffset = 120;// 刻度线和数字间距
	private float mBigHeight = 90;// 长刻度线高度
	private float mSmallHeight = 50;// 短刻度线高度
	private float mSquareSide = 30;// 指示正方形边长
	private float mTextSize = 40;// 数值文字大小

	private float mMin;// 最小值
	private float mStep = 1;// 每小格的值
	private int mCount;// 小格数
	/**
	 * Kept between 0 and mCount * mInterval while dragging.
	 */
	private float mOffset;// 当前位置（像素，从最小值算起）
	private int mIndex;// 当前所在刻度
	/**
	 * Coordinate along the scale axis at the previous event, used to turn moves into deltas.
	 */
	private float mLastPos;
	private OnValueChangeListener mListener;

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DecimalScaleRulerView(Context context) {
		this(context, null);
	}

	public DecimalScaleRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.parseColor("#CCCCCC"));
		mLinePaint.setStrokeWidth(3);
		mTextPaint.setColor(Color.parseColor("#666666"));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(mTextSize);
		mIndicatorPaint.setColor(Color.parseColor("#4DB6AC"));
		mIndicatorPaint.setStrokeWidth(6);
	}

	/**
	 * @param smallRulingInterval          刻度线间隔
	 * @param smallRulingAndNumberInterval 刻度线和数字间距
	 * @param bigRulingHeight              长刻度线高度
	 * @param smallRulingHeight            短刻度线高度
	 * @param squareSideLength             指示正方形边长
	 * @param textSize                     数值文字大小
	 */
	public void setParam(float smallRulingInterval, float smallRulingAndNumberInterval, float bigRulingHeight,
			float smallRulingHeight, float squareSideLength, float textSize) {
		mInterval = smallRulingInterval;
		mNumberOffset = smallRulingAndNumberInterval;
		mBigHeight = bigRulingHeight;
		mSmallHeight = smallRulingHeight;
		mSquareSide = squareSideLength;
		mTextSize = textSize;
		mTextPaint.setTextSize(textSize);
		requestLayout();
		invalidate();
	}

	/**
	 * @param value      原始值
	 * @param minValue   最小值
	 * @param maxValue   最大值
	 * @param spanFactor 每小格的值（一位小数的尺子为其十分之一）
	 */
	public void initViewParam(float value, float minValue, float maxValue, float spanFactor) {
		mMin = minValue;
		// E.g. spanFactor 1 on the decimal ruler gives a step of 0.1.
		mStep = mDecimal ? spanFactor / 10f : spanFactor;
		// Rounds the tick count, e.g. 30 to 150 with step 0.1 gives 1200 intervals and 1201 ticks;
		// a max below min gives 0.
		mCount = Math.max(0, Math.round((maxValue - minValue) / mStep));
		// Out-of-range values are pinned to the ends, e.g. 200 on that ruler lands on index 1200,
		// reading 150.
		mIndex = clamp(Math.round((value - minValue) / mStep));
		mOffset = mIndex * mInterval;
		invalidate();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	/** 第 index 个刻度的值；一位小数时按十分位取整，避免 65.49999 之类的误差 */
	private float valueAt(int index) {
		float v = mMin + index * mStep;
		// Whole-step rulers round to three decimals instead, e.g. min 0 and step 0.333 give index
		// 3 as 0.999.
		return mDecimal ? Math.round(v * 10) / 10f : Math.round(v * 1000) / 1000f;
	}

	private int clamp(int index) {
		// Keeps an index within 0..mCount, so the last tick is mCount itself.
		return Math.max(0, Math.min(mCount, index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Across the axis it fits the number offset plus 1.5 text heights; along it ten intervals,
		// doubled when vertical. Defaults give 400 by 180 px horizontally, passed through
		// resolveSize so parent limits still apply.
		int thickness = (int) (mNumberOffset + mTextSize * 1.5f);
		int length = (int) (mInterval * 10);
		int w = mVertical ? thickness : length;
		int h = mVertical ? length * 2 : thickness;
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float pos = mVertical ? event.getY() : event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastPos = pos;
			// Stops parents such as a scroll view from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving right or down lowers the offset so the scale follows the finger, e.g. a 40 px
			// drag left from 400 gives 440, clamped to the ends.
			mOffset = Math.max(0, Math.min(mCount * mInterval, mOffset - (pos - mLastPos)));
			mLastPos = pos;
			// The index tracks the nearest tick, e.g. offset 459 with 40 px spacing rounds to 11,
			// so the listener fires as each tick passes the indicator.
			updateIndex(clamp(Math.round(mOffset / mInterval)));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手后停在最近的刻度上
			mOffset = mIndex * mInterval;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void updateIndex(int index) {
		if (index != mIndex) {
			mIndex = index;
			if (mListener != null) {
				mListener.onValueChange(valueAt(index));
			}
		}
	}

	private String label(int index) {
		float v = valueAt(index);
		// Whole values print without a decimal point, e.g. 70.0 shows as 70 while 65.5 stays 65.5.
		return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float length = mVertical ? getHeight() : getWidth();
		float center = length / 2;
		// Only ticks within half a view length of the offset are drawn, widened by one on each
		// side and clamped, e.g. width 400 and offset 440 draw ticks 6 to 16.
		int first = clamp((int) Math.floor((mOffset - center) / mInterval));
		int last = clamp((int) Math.ceil((mOffset + center) / mInterval));
		for (int i = first; i <= last; i++) {
			// The tick whose position equals the offset lands on the center.
			float p = center + i * mInterval - mOffset;
			// Every tenth tick counted from the minimum is long and labeled.
			boolean big = i % 10 == 0;
			float h = big ? mBigHeight : mSmallHeight;
			if (mVertical) {
				canvas.drawLine(0, p, h, p, mLinePaint);
				if (big) {
					// Lowers the baseline by a third of the text size so the label sits about
					// level with its tick.
					canvas.drawText(label(i), mNumberOffset + mTextSize, p + mTextSize / 3, mTextPaint);
				}
			} else {
				canvas.drawLine(p, 0, p, h, mLinePaint);
				if (big) {
					canvas.drawText(label(i), p, mNumberOffset + mTextSize / 2, mTextPaint);
				}
			}
		}
		// 指示线与正方形
		float half = mSquareSide / 2;
		// The indicator stays at the center; the square starts where the long tick length ends.
		if (mVertical) {
			canvas.drawLine(0, center, mBigHeight, center, mIndicatorPaint);
			canvas.drawRect(mBigHeight, center - half, mBigHeight + mSquareSide, center + half, mIndicatorPaint);
		} else {
			canvas.drawLine(center, 0, center, mBigHeight, mIndicatorPaint);
			canvas.drawRect(center - half, mBigHeight, center + half, mBigHeight + mSquareSide, mIndicatorPaint);
		}
	}
}
