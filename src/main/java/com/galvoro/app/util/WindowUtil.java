/*
 * Sets the activity window's alpha directly or animates it over 300 ms, with each animation frame
 * calling the single-value overload.
 */
package com.galvoro.app.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗时改变窗口背景透明度
 */
public class WindowUtil {

	public static void setBackgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		// setAttributes is needed because changing lp alone does not update the window.
		activity.getWindow().setAttributes(lp);
	}

	/** 从 from 渐变到 to */
	public static void setBackgroundAlpha(final Activity activity, float from, float to) {
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(300);
		animator.addUpdateListener(animation -> setBackgroundAlpha(activity, (Float) animation.getAnimatedValue()));
		animator.start();
	}
}
