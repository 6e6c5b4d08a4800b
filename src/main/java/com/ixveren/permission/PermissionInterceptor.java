/*
 * Hooks into the permission library's request flow. Before the system dialog is launched, it adds
 * a text banner to the activity's decor view, and it removes that banner when the request
 * finishes. The view is held in mTipView between the two callbacks, so one instance should serve
 * one request at a time.
 */
package com.ixveren.permission;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.ytx.DensityUtil;

import java.util.List;

/**
 * 权限申请拦截器：系统授权框弹出期间，在页面顶部显示申请权限的用途说明
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    /** 权限用途说明 */
    private final String mTip;
    /**
     * Set by showTip and cleared when the request finishes. It stays null when no banner was
     * added.
     */
    private View mTipView;

    public PermissionInterceptor(String tip) {
        mTip = tip;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                        OnPermissionCallback callback) {
        showTip(activity);
        // The banner is added before delegating to the interface's default launch, so it is
        // already visible when the system dialog appears.
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, deniedPermissions, callback);
    }

    @Override
    public void finishPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // 授权结束，移除说明
        if (mTipView != null && mTipView.getParent() != null) {
            ((ViewGroup) mTipView.getParent()).removeView(mTipView);
        }
        // Cleared even if the view was already detached, so the next request starts with no stale
        // reference.
        mTipView = null;
    }

    private void showTip(Activity activity) {
        // With an empty tip or no window, no banner is added, and finishPermissionRequest then has
        // nothing to remove.
        if (mTip == null || mTip.isEmpty() || activity.getWindow() == null) {
            return;
        }
        // The decor view is a FrameLayout, which is why FrameLayout params with Gravity.TOP place
        // the banner at the top.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView tv = new TextView(activity);
        int pad = DensityUtil.dip2px(12);
        tv.setPadding(pad, pad, pad, pad);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(mTip);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // A 24 dp top margin keeps the banner off the very top edge of the window.
        lp.topMargin = DensityUtil.dip2px(24);
        decor.addView(tv, lp);
        mTipView = tv;
    }
}
