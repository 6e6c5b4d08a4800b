/*
 * Helpers for screen size, dp conversion and status bar height. dpToPx rounds the same way as
 * DensityUtils.dip2px, and the status bar height comes from Utils.
 */
package com.ixveren.utils;

import android.content.Context;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 状态栏高度 */
	public static int getStatusHeight(Context context) {
		return Utils.getStatusBarHeight(context);
	}
}
