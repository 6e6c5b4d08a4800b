/*
 * Shows a centered full-screen PopupWindow from a fixed layout with one button that closes it and
 * then notifies the caller. No message is passed in, so the text comes entirely from the layout.
 * show dims the Activity to 0.7 alpha, and the dismiss listener restores full opacity and clears
 * the static mPopWindow.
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

public class PopPayResult1 {
    /**
     * Static, so all instances share it; it holds the open window until the dismiss listener nulls
     * it.
     */
    public static PopupWindow mPopWindow;

    public PopPayResult1() {

    }

    /**
     * context must be an Activity, since backgroundAlpha receives it cast on show and on dismiss.
     */
    public void show(Context context ,  onConfirmItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_result, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.7f);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_back_personal = view.findViewById(R.id.tv_back_personal);


        // The button is wired only for a non-null listener. It dismisses first, which restores
        // opacity and clears mPopWindow, and then calls onConfirmItemClick.
        if (listener!=null){
            tv_back_personal.setOnClickListener(v -> {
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
     * Applies bgAlpha and FLAG_DIM_BEHIND to the Activity window through its layout parameters.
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
