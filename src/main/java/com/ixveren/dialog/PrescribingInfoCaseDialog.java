/*
 * Shows a centred popup inflated from a fixed layout where only the close icon is wired, dimming
 * the host activity to half alpha while open. Closing by the icon or by a touch outside runs the
 * dismiss listener, which restores full alpha and sets the static pw to null.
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

public class PrescribingInfoCaseDialog {

    private Context mContext;
    public static PopupWindow pw;


    public void showCouponDialog(Context context) {
        // Kept for backgroundAlpha, which needs it to be an Activity.
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prescribing_info, null);

        pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ImageView iv_close = (ImageView) pw.getContentView().findViewById(R.id.iv_close);
        
        iv_close.setOnClickListener(v -> pw.dismiss());

        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);//0.0-1.0
            pw = null;
        });

        // A fully transparent background, so only the inflated layout is visible around the
        // content.
        pw.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        pw.setFocusable(true);
        // With outside touch on and focus set, a tap outside the popup closes it.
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
     * Throws NullPointerException if called before showCouponDialog has set mContext.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
