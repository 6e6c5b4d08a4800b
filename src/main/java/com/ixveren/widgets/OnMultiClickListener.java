/*
 * Forwards a click to onMultiClick only when at least 1000 ms have passed since the last forwarded
 * click.
 */
package com.ixveren.widgets;

import android.view.View;

/**
 * 防止连续点击: 间隔不足1秒的点击忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime;

	public abstract void onMultiClick(View v);

	@Override
	public void onClick(View v) {
		long curClickTime = System.currentTimeMillis();
		// lastClickTime starts at 0, so the first click passes; ignored clicks do not move the
		// timer.
		if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = curClickTime;
			onMultiClick(v);
		}
	}
}
