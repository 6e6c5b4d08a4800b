/*
 * Image button that adds nothing to AppCompatImageButton beyond its two constructors.
 */
package com.solsanix.app.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * 图片按钮(积分页"收起详细")
 */
public class ImageBt extends AppCompatImageButton {

    public ImageBt(Context context) {
        super(context);
    }

    /**
     * The two-argument form lets the button be inflated from XML layouts.
     */
    public ImageBt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
