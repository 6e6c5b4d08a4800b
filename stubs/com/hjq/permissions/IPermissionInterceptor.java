// Stand-in for XXPermissions (com.hjq.permissions): lets the app act before a request and on its result.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    /** Starts the system request for the permissions not granted yet. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                         OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, deniedPermissions, this, callback);
    }

    default void grantedPermissions(Activity activity, List<String> granted, boolean all, OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(granted, all);
    }

    default void deniedPermissions(Activity activity, List<String> denied, boolean never, OnPermissionCallback callback) {
        if (callback != null) callback.onDenied(denied, never);
    }

    /** Called once the request is over (also when nothing had to be asked). */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
    }
}
