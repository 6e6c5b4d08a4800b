/*
 * Shows a centered full-screen PopupWindow with a fixed message and one acknowledge button,
 * dimming the calling Activity to 0.7 alpha while it is open. The button is wired only for a
 * non-null listener and dismisses before notifying. The dismiss listener restores full opacity and
 * clears the static mPopWindow.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;

public class PopPrescriptionTip {

    /**
     * Static, so it holds the window last shown by any instance until that window is dismissed.
     */
    public static PopupWindow mPopWindow;

    public PopPrescriptionTip() {

    }

    /**
     * context must be an Activity, since both backgroundAlpha calls cast it.
     */
    public void show(Context context ,  onConfirmItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_prescription_tip, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.7f);
        TextView tv_know = view.findViewById(R.id.tv_know);
        // With a null listener tv_know has no handler, so nothing set up here closes the window.
        if (listener!=null){
            tv_know.setOnClickListener(v -> {
                mPopWindow.dismiss();
                listener.onConfirmItemClick();
            });
        }

        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);


    }

    /**
     * Sets the Activity window alpha and adds FLAG_DIM_BEHIND, then applies both through
     * setAttributes.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public interface onConfirmItemClickListener {
        void onConfirmItemClick();
    }

}
