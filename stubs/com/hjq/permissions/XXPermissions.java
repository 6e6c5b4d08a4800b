// Stand-in for XXPermissions (com.hjq.permissions): the request builder. Written from the app's callers.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * with(..).permission(..).interceptor(..).request(callback): permissions already granted are reported
 * at once; the others are asked of the user through the activity, and the answer goes to the callback.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) permissions.add(name);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public static boolean isGranted(Context context, List<String> names) {
        for (String name : names) {
            // Every name is checked with checkSelfPermission here, unlike XXPermissions, which
            // checks special permissions such as overlay access through their own system calls.
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor it = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) return;
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) denied.add(name);
        }
        if (denied.isEmpty()) {
            it.grantedPermissions(activity, new ArrayList<>(permissions), true, callback);
            it.finishPermissionRequest(activity, permissions, callback);
            return;
        }
        it.launchPermissionRequest(activity, new ArrayList<>(permissions), denied, callback);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static List<String> list(String[] names) {
        return new ArrayList<>(Arrays.asList(names));
    }
}
