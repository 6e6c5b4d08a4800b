/*
 * Writes info-level log lines under one fixed tag.
 */
package com.ytx;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "ytx";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
