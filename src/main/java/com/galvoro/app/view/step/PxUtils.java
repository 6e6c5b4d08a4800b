/*
 * Converts whole dp or sp values to pixels with the context's display metrics, truncating toward
 * zero, so 1 dp at density 1.5 gives 1 px.
 */
package com.galvoro.app.view.step;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp、sp 转 px
 */
public class PxUtils {
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(int sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
