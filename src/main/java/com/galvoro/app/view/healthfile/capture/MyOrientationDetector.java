/*
 * Tracks the device's latest orientation angle. The first instance created on a device that can
 * detect orientation registers with the sensor, and nothing here disables it; later instances just
 * read the same stored angle.
 */
package com.galvoro.app.view.healthfile.capture;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 手机方向监听：记录最近一次的方向角度（0-359），拍照时据此设置照片的旋转角度。
 */
public class MyOrientationDetector extends OrientationEventListener {
	/** 最近一次方向，各实例共用；未知时为 0（竖屏） */
	private static int lastOrientation = 0;
	/** 只注册一个监听（每次拍照都会 new 一个本类） */
	private static MyOrientationDetector listening;

	public MyOrientationDetector(Context context) {
		// The application context keeps the long-lived listener from holding an activity.
		super(context.getApplicationContext());
		if (listening == null && canDetectOrientation()) {
			listening = this;
			enable();
		}
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Unknown readings, such as a device lying flat, are skipped so the last real angle stays.
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		lastOrientation = orientation;
	}

	public int getOrientation() {
		return lastOrientation;
	}
}
