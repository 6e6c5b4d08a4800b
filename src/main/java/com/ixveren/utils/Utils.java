/*
 * Status bar helpers: reads the bar's height from the platform dimension, and sets its
 * transparency and icon colour through window flags and system UI visibility bits.
 */
package com.ixveren.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Utils {

	/** 状态栏高度 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the platform has no status_bar_height dimension.
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/**
	 * @param translucent 内容是否延伸到状态栏下(透明状态栏)
	 * @param darkText    状态栏文字是否深色
	 */
	public static void setStatusBar(Activity activity, boolean translucent, boolean darkText) {
		Window window = activity.getWindow();
		// Clearing translucent status and enabling system bar backgrounds is what lets
		// setStatusBarColor take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		if (translucent) {
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		if (darkText) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		// Replaces every existing system UI flag with only these. setStatusTextColor, by contrast,
		// toggles one bit and keeps the rest.
		window.getDecorView().setSystemUiVisibility(flags);
	}

	/** dark: 状态栏文字深色 */
	public static void setStatusTextColor(boolean dark, Activity activity) {
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		if (dark) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decor.setSystemUiVisibility(flags);
	}
}
