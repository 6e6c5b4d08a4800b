/*
 * Converts dp values to pixels and reads the screen size in pixels from the context's display
 * metrics.
 */
package com.ixveren.utils;

import android.content.Context;

public class DensityUtils {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
