/*
 * Shows a centred, focusable popup with a close icon and an image loaded from a URL, dimming the
 * host activity to half alpha while open and restoring full alpha when it closes. The popup is
 * held in the static pw, which the dismiss listener sets to null, so it is non-null only while a
 * popup is live.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galvoro.app.R;
import com.ixveren.widgets.glide.GlideImageLoader;

public class PrescribingImgPreview {

    private Context mContext;
    public static PopupWindow pw;


    public void showCouponDialog(Context context, String imgUrl) {
        // Stored for backgroundAlpha, which casts it to Activity; a non-Activity context throws
        // ClassCastException there.
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_img_preview, null);

        pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ImageView iv_close = (ImageView) pw.getContentView().findViewById(R.id.iv_close);
        ImageView ivImg = (ImageView) pw.getContentView().findViewById(R.id.iv_img);

        iv_close.setOnClickListener(v -> pw.dismiss());
        // The URL and target ImageView are handed to GlideImageLoader.load1 before the popup is
        // shown.
        GlideImageLoader.load1(context, imgUrl, ivImg);
        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);//0.0-1.0
            pw = null;
        });

        pw.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        pw.setFocusable(true);
        // Outside touch is enabled on a focusable popup with a background, so a tap outside closes
        // it and runs the dismiss listener.
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        pw.setAnimationStyle(R.style.take_photo_anim);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);//0.0-1.0
        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            pw = null;
        });
    }


    /**
     * Depends on showCouponDialog having set mContext first; 0.5f dims the window and 1f restores
     * it.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
