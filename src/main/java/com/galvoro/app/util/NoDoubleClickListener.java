/*
 * Gates clicks per listener instance and forwards the accepted ones to onNoDoubleClick.
 */
package com.galvoro.app.util;

import android.view.View;

/**
 * 防止重复点击: 两次点击间隔不足 MIN_CLICK_DELAY_TIME 时忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// Needs strictly more than 1000 ms since the last accepted click; ignored clicks do not
		// reset the timer.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
