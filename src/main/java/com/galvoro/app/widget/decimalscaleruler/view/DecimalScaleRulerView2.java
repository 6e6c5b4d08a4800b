/*
 * Sets mDecimal in its constructor, so later initViewParam calls use a tenth of spanFactor per
 * tick, e.g. 1 gives 0.1.
 */
package com.galvoro.app.widget.decimalscaleruler.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 一位小数的横向刻度尺（体重、血糖）：每小格为 spanFactor 的十分之一
 */
public class DecimalScaleRulerView2 extends DecimalScaleRulerView {

	public DecimalScaleRulerView2(Context context) {
		this(context, null);
	}

	public DecimalScaleRulerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDecimal = true;
	}
}
