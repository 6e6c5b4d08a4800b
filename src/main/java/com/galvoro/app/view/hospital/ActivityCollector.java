/*
 * Keeps a static list of open activities so they can all be finished at once; activities are added
 * one by one, and finishAll finishes any that are not already finishing and then empties the list.
 */
package com.galvoro.app.view.hospital;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂号、缴费流程中打开的页面，流程结束时一起关闭
 */
public class ActivityCollector {

    /**
     * Static, so the list holds its activities until finishAll clears it.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // Adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, not inside it, so the list is not modified while being iterated.
        activities.clear();
    }
}
