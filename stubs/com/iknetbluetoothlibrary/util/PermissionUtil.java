// Stand-in for the iKnet Bluetooth blood-pressure SDK (com.iknetbluetoothlibrary), which no registry serves. The
// meter's protocol is not available here: a search finds the paired devices, and the first one found is connected
// and measures (a simulated reading); with none paired the listener is told that no meter was found.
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
