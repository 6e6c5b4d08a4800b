/*
 * Thin static wrappers that pass a tag and message straight to android.util.Log at info or debug
 * level.
 */
package com.hotimg.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
