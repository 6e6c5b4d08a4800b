/*
 * Returns the screen width and height in pixels from the context's display metrics.
 */
package com.galvoro.app.util;

import android.content.Context;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
