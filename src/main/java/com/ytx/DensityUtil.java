/*
 * Converts dp to whole pixels using the system display density, rounding to nearest: 10.3 dp at
 * density 3 gives 31.
 */
package com.ytx;

import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
