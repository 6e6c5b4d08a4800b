/*
 * Converts dp and sp to pixels with the system density, rounding to nearest by adding 0.5, so 1 dp
 * at density 1.5 gives 2 px.
 */
package com.galvoro.app.widget.decimalscaleruler.utils;

import android.content.res.Resources;

/**
 * 刻度尺绘制用的尺寸换算
 */
public class DrawUtil {

	public static int dip2px(float dpValue) {
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(float spValue) {
		return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
