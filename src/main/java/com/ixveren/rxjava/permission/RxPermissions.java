/*
 * Checks each permission directly and sends only the ungranted ones to a headless fragment. That
 * fragment is attached once per activity under a fixed tag, and its Observable emits the combined
 * result.
 */
package com.ixveren.rxjava.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 以 RxJava 方式申请运行时权限
 * <pre>
 * new RxPermissions(activity).request(Manifest.permission.CAMERA)
 *         .subscribe(granted -> { if (granted) { ... } });
 * </pre>
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final Activity mActivity;

    /**
     * The activity must be a FragmentActivity, because getFragment casts it. Otherwise the first
     * request that needs the system prompt throws ClassCastException.
     */
    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限，全部授予时发出 true，否则发出 false（只发一次）
     */
    public Observable<Boolean> request(final String... permissions) {
        List<String> unGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                unGranted.add(permission);
            }
        }
        // Worked example: request(CAMERA, RECORD_AUDIO) with both already granted returns
        // just(true) without the fragment. If only RECORD_AUDIO is missing, only RECORD_AUDIO is
        // sent to the system.
        if (unGranted.isEmpty()) {
            return Observable.just(true);
        }
        return getFragment().request(unGranted.toArray(new String[0]));
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so it can request
            // permissions right away and the next findFragmentByTag finds it. It also allows the
            // commit after the activity has saved its state.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
