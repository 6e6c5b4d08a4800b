/*
 * Shows a long-duration toast from any context.
 */
package com.amapv1.apis.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        // The application context is used so the toast does not hold on to the caller, such as an
        // activity.
        Toast.makeText(context.getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }
}
