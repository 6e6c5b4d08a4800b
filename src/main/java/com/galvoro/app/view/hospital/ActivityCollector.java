package com.galvoro.app.view.hospital;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一个流程中打开的页面，流程结束时一起关闭。
 */
public class ActivityCollector {

	private static final List<Activity> activities = new ArrayList<>();

	/**
	 * 加入流程，在页面的onCreate中调用。
	 */
	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭记录下的所有页面并清空记录。
	 */
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
