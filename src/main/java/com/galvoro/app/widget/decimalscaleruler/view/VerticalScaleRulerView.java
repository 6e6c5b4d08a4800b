/*
 * Sets mVertical in its constructor, so the parent measures, draws and reads touches along the y
 * axis.
 */
package com.galvoro.app.widget.decimalscaleruler.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖向刻度尺（血压、心率），上下拖动选值
 */
public class VerticalScaleRulerView extends DecimalScaleRulerView {

	public VerticalScaleRulerView(Context context) {
		this(context, null);
	}

	public VerticalScaleRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVertical = true;
	}
}
