/*
 * Pops a small menu above an anchor view with two entries, reported to the caller by index through
 * onItemClickListener. createPop sizes the window from the screen, shows the week label and dims
 * the Activity. It then positions the window from the anchor's on-screen location. The dismiss
 * listener restores opacity and nulls mPopWindow; here the window reference belongs to each
 * instance rather than being static.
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
import com.galvoro.app.util.ScreenUtil;

public class PopPregnancyAssitant {

    /**
     * Set by createPop and nulled on dismiss; each instance tracks only its own window.
     */
    public PopupWindow mPopWindow;


    /**
     * Returns null without showing anything when the anchor is null; otherwise it returns the
     * inflated content view. Item taps report an index but do not close the window, which is
     * focusable and outside-touchable with a background, so a touch outside dismisses it.
     */
    public View createPop(Context context , View v , String week, onItemClickListener listener) {
        if (v == null) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pregnancy_assistant_layout, null);

        TextView tv_yunzhou = view.findViewById(R.id.tv_yunzhou);
        TextView tv_taidong = view.findViewById(R.id.tv_taidong);
        TextView tv_health_weight_file = view.findViewById(R.id.tv_health_weight_file);

        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Size is a fraction of the screen using integer division: on a 1080 by 1920 screen, width
        // is 1080*4/9 = 480 and height is 1920/4 = 480.
        mPopWindow.setWidth(ScreenUtil.getScreenWidth(context)*4/9);
        mPopWindow.setHeight(ScreenUtil.getScreenHeight(context)/4);
        mPopWindow.setContentView(view);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // The week is wrapped in parentheses, so 12 is shown as (12).
        tv_yunzhou.setText("(" + week + ")");

        tv_taidong.setOnClickListener(v2 -> {
            if (listener!=null){
                listener.onItemClick(0);
            }
        });
        tv_health_weight_file.setOnClickListener(v2 -> {
            if (listener!=null){
                listener.onItemClick(1);
            }
        });

        backgroundAlpha((Activity) context, 0.7f);
        // Filled by getLocationOnScreen with the anchor's x and y; only y is used when placing the
        // window.
        int[] location = new int[2];

        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow .setBackgroundDrawable(new BitmapDrawable());
        // The y offset puts the popup's bottom edge at the anchor's top: with the anchor at y 1500
        // and a height of 480, the window is placed at y 1020.
        v.getLocationOnScreen(location);
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // shown above the anchor view, starting at the horizontal middle of the screen
        mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, ScreenUtil.getScreenWidth(context)/2,location[1]-mPopWindow.getHeight());
        return view;
    }

    /**
     * Writes bgAlpha into the Activity window's attributes and adds FLAG_DIM_BEHIND; createPop
     * passes 0.7 and the dismiss listener passes 1.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * position is 0 for tv_taidong and 1 for tv_health_weight_file.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

}
