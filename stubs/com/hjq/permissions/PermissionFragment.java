// Stand-in for XXPermissions (com.hjq.permissions): the hidden fragment that asks the system and hands on the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x3FF;
    private List<String> allPermissions;
    private List<String> asked;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    static void launch(Activity activity, List<String> allPermissions, List<String> asked,
                       IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.allPermissions = allPermissions;
        fragment.asked = asked;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (asked != null && !asked.isEmpty()) {
            String[] names = asked.toArray(new String[0]);
            asked = null;
            // Every name goes through this runtime request, unlike XXPermissions, which sends
            // special permissions such as overlay or all-files access to their settings pages
            // instead.
            requestPermissions(names, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || interceptor == null) return;
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : allPermissions) {
            int index = indexOf(permissions, name);
            boolean ok = index >= 0 ? grantResults[index] == PackageManager.PERMISSION_GRANTED
                    : XXPermissions.isGranted(activity, XXPermissions.list(new String[]{name}));
            (ok ? granted : denied).add(name);
        }
        if (!granted.isEmpty()) interceptor.grantedPermissions(activity, granted, denied.isEmpty(), callback);
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String name : denied) {
                // denied with no rationale to show: the user chose "don't ask again"
                if (!shouldShowRequestPermissionRationale(name)) never = true;
            }
            interceptor.deniedPermissions(activity, denied, never, callback);
        }
        interceptor.finishPermissionRequest(activity, allPermissions, callback);
        interceptor = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) return i;
        }
        return -1;
    }
}
