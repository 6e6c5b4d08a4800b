/*
 * Tracks the last accepted click in one static field shared by all callers; a gap of exactly 1000
 * ms already counts as not fast.
 */
package com.galvoro.app.util;

public class TextUtil {
	private static final int MIN_DELAY_TIME = 1000;
	private static long lastClickTime;

	/** 距上次点击不足1秒返回true */
	public static boolean isFastClick() {
		long currentClickTime = System.currentTimeMillis();
		boolean flag = currentClickTime - lastClickTime < MIN_DELAY_TIME;
		if (!flag) {
			lastClickTime = currentClickTime;
		}
		return flag;
	}
}
