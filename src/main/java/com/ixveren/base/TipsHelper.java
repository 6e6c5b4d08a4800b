/*
 * Works only when the target view has a ViewGroup parent: show then lazily builds a vertical
 * LinearLayout holding a ProgressBar and a TextView, inserts it right after the target, hides the
 * target and shows the tip. Without such a parent, loading shows nothing and errors fall back to
 * ToastUtil.showMessage. hideLoading hides whatever tip is showing and brings the target back.
 */
package com.ixveren.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ytx.ToastUtil;

/**
 * 页面提示: 首次加载时用"加载中"/"加载失败, 点击重试"替换内容视图(setTipView 设置), 加载完成后恢复.
 * 非首次(刷新/加载更多)的失败只弹出提示.
 */
public class TipsHelper {
    private final View targetView;
    private LinearLayout tipsView;
    private ProgressBar progressBar;
    private TextView tvTips;

    public TipsHelper(View targetView) {
        this.targetView = targetView;
    }

    public void showLoading(boolean firstPage) {
        // Refreshes and later pages keep the content visible and show no loading tip.
        if (!firstPage) {
            return;
        }
        show();
        // show could not build the tip view because the target has no ViewGroup parent.
        if (tipsView == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        tvTips.setText("加载中...");
        // Clears any retry listener left by an earlier error, so taps during loading do nothing.
        tipsView.setOnClickListener(null);
    }

    public void hideLoading() {
        // Also hides an error tip, since both states share the same view.
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    public void showError(boolean firstPage, String message, View.OnClickListener onRetry) {
        // A toast is used when this is not the first page, or when no tip view exists and none can
        // be built; e.g. firstPage true with the target inside a FrameLayout shows the tip
        // instead.
        if (!firstPage || tipsView == null && (targetView == null || !(targetView.getParent() instanceof ViewGroup))) {
            ToastUtil.showMessage(message);
            return;
        }
        show();
        progressBar.setVisibility(View.GONE);
        // A null message falls back to the default text meaning "load failed", followed by the
        // retry line.
        tvTips.setText((message == null ? "加载失败" : message) + "\n点击重试");
        tipsView.setOnClickListener(onRetry);
    }

    /**
     * 把提示视图放在内容视图的位置上, 并隐藏内容视图
     */
    private void show() {
        if (targetView == null || !(targetView.getParent() instanceof ViewGroup)) {
            return;
        }
        if (tipsView == null) {
            Context context = targetView.getContext();
            tipsView = new LinearLayout(context);
            tipsView.setOrientation(LinearLayout.VERTICAL);
            tipsView.setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            tvTips = new TextView(context);
            tvTips.setGravity(Gravity.CENTER);
            tipsView.addView(progressBar);
            tipsView.addView(tvTips);
            ViewGroup parent = (ViewGroup) targetView.getParent();
            // Index plus one places the tip right after the target, and sharing its layout params
            // gives it the same size and placement rules in the parent.
            parent.addView(tipsView, parent.indexOfChild(targetView) + 1, targetView.getLayoutParams());
        }
        targetView.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
    }
}
