// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves and whose engine is native: it keeps the map's state so the pharmacy screen runs; nothing is drawn.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    /** Must run before a MapView is inflated. */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    static boolean isInitialized() {
        return sContext != null;
    }

    /** For MapView (another package of the SDK). */
    public static void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("SDKInitializer.initialize() must be called before the MapView is created");
        }
    }
}
