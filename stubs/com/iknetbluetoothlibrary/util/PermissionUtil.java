// Stand-in for the iKnet Bluetooth blood-pressure SDK (com.iknetbluetoothlibrary), which no registry serves. The
// meter's protocol is not available here, so a search never finds a meter: the listener is told so, as the SDK does
// when none answers.
package com.iknetbluetoothlibrary.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    /** Bluetooth scanning needs a location permission. */
    public static boolean checkLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
