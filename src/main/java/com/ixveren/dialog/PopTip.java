/*
 * Shows a centered PopupWindow, full width and as tall as its content, with a confirm button and a
 * close icon, dimming the Activity to half opacity. Confirm notifies the listener through
 * onConfirmItemClick and the close icon through onClose, and each then closes the window via
 * hidden. The dismiss listener restores opacity and clears the static mPopWindow.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;

public class PopTip {
    /**
     * Static and shared by all instances; show sets it and the dismiss listener clears it.
     */
    public static PopupWindow mPopWindow;

    public PopTip() {

    }

    public void show(Context context, onConfirmItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tip, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.5f);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_back_personal = view.findViewById(R.id.tv_back_personal);
        // Confirm gets a handler only when a listener exists; the close icon is wired either way.
        if (listener!=null){
            tv_back_personal.setOnClickListener(v -> {
                listener.onConfirmItemClick();
                hidden();
            });
        }
        // Works with a null listener too: it skips onClose and still hides.
        iv_close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
            hidden();
        });
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);


    }

    /**
     * Acts on whatever window the static field holds, so with two instances it closes the one
     * shown last; the null and isShowing check makes extra calls do nothing.
     */
    public void hidden(){
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Writes bgAlpha (0.5 while showing, 1 on dismiss) into the window attributes and adds
     * FLAG_DIM_BEHIND.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * onClose comes only from the close icon, and onConfirmItemClick only from tv_back_personal.
     */
    public interface onConfirmItemClickListener {
        void onConfirmItemClick();
        void onClose();

    }

}
