/*
 * Shows a full-screen popup centred over an Activity and dims the activity window to alpha 0.5.
 * The close icon only dismisses it. The "understand" text calls onUpdateStatus and then dismisses,
 * but only when a listener was given; with a null listener it does nothing. Every dismissal sets
 * HomeFragment.isload to true, restores alpha 1 and clears pw. The context is kept in mContext for
 * backgroundAlpha and must be an Activity.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.view.home.HomeFragment;

public class SpecialActionDialog {

    private Context mContext;
    /**
     * Null after the popup is dismissed, because the dismiss listener clears it.
     */
    public PopupWindow pw;

    public SpecialActionDialog() {
    }

    public void showDialog(Context context, onUseClickListener clickListener) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_special_action,
                null);

        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tv_understand = pw.getContentView().findViewById(R.id.tv__understand);
        ImageView iv_close = pw.getContentView().findViewById(R.id.iv_close);

        iv_close.setOnClickListener(v -> pw.dismiss());
        tv_understand.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onUpdateStatus();
                pw.dismiss();
            }
        });
        pw.setOnDismissListener(() -> {
            // Runs on every dismissal, whichever view caused it.
            HomeFragment.isload = true;
            backgroundAlpha(1f);
            pw = null;
        });
        pw.setOutsideTouchable(false);
        pw.setAnimationStyle(R.style.take_photo_anim);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dimming is applied only after the popup has been shown.
        backgroundAlpha(0.5f);
    }

    /**
     * 供外部调用
     */
    public interface onUseClickListener {
        void onUpdateStatus();
    }

    public void backgroundAlpha(float bgAlpha) {
        // Relies on mContext having been set by showDialog and cast to Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext)
                .getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
