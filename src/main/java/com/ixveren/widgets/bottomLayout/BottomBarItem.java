/*
 * Builds a bottom-navigation tab in code: a centered label with its icon above, plus a red rounded
 * badge pinned to the top center that starts hidden. Text and icon come from the layout's
 * android:text and android:drawableTop attributes. setSelected recolors the label, and
 * setUnreadNum shows or hides the badge.
 */
package com.ixveren.widgets.bottomLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 底部导航的一项: 文字 (android:text) 与上方图标 (android:drawableTop, 可用 state_selected 选择器),
 * 右上角显示未读数
 */
public class BottomBarItem extends FrameLayout {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.drawableTop};
    private static final int COLOR_NORMAL = Color.parseColor("#9c9c9c");
    private static final int COLOR_SELECTED = Color.parseColor("#47B04B");

    private final TextView tvText;
    private final TextView tvUnread;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvText = new TextView(context);
        tvText.setGravity(Gravity.CENTER);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvText.setTextColor(COLOR_NORMAL);
        // Indexes 0 and 1 below follow the order of ATTRS; the array is recycled once both values
        // are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        tvText.setText(ta.getText(0));
        tvText.setCompoundDrawablesWithIntrinsicBounds(null, ta.getDrawable(1), null, null);
        ta.recycle();
        addView(tvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvUnread = new TextView(context);
        tvUnread.setTextColor(Color.WHITE);
        tvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvUnread.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        // The large radius rounds the badge into a pill or circle.
        dot.setCornerRadius(100);
        tvUnread.setBackground(dot);
        tvUnread.setVisibility(View.GONE);
        addView(tvUnread, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void setSelected(boolean selected) {
        // super passes the selected state on to both child TextViews, which switches a
        // state_selected drawableTop selector; the label uses a plain color, so it is recolored
        // here by hand.
        super.setSelected(selected);
        tvText.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /**
     * 未读数, 0 隐藏, 超过 99 显示 99+
     */
    public void setUnreadNum(int unreadNum) {
        if (unreadNum <= 0) {
            tvUnread.setVisibility(View.GONE);
        } else {
            // For example, 7 shows "7" and 150 shows "99+"; negative counts hide the badge, as 0
            // does.
            tvUnread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
            tvUnread.setVisibility(View.VISIBLE);
        }
    }
}
