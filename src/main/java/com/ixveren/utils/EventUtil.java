/*
 * Guards default EventBus registration with isRegistered. A second register() for the same
 * subscriber, which EventBus rejects, is skipped, and unregister() on a subscriber that is not
 * registered does nothing.
 */
package com.ixveren.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册/注销
 */
public class EventUtil {

	public static void register(Object subscriber) {
		if (!EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().register(subscriber);
		}
	}

	public static void unregister(Object subscriber) {
		if (EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().unregister(subscriber);
		}
	}
}
