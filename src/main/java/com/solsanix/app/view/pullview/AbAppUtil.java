/*
 * Hides the soft keyboard using the window token of the Activity's focused view. When no view has
 * focus or the service is missing, nothing happens.
 */
package com.solsanix.app.view.pullview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面相关的小工具
 */
public class AbAppUtil {

	/** 收起软键盘 */
	public static void closeSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (focus != null && imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
