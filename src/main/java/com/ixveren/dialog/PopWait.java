/*
 * Shows a full-screen wait popup whose confirm label stays grey and counts down five seconds, then
 * turns green and fires the listener's onRequest. show inflates the layout, dims the host
 * activity, wires the phone and confirm labels to the listener, displays the popup and starts the
 * timer. hidden and the dismiss listener share the static mPopWindow, which the dismiss listener
 * sets back to null when the popup closes.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;

public class PopWait {

    private TextView tvToComplete;
    private onConfirmItemClickListener mOnConfirmItemClickListener;
    /**
     * Counts down 5000 ms in 1000 ms steps; the one timer per instance is started at the end of
     * show.
     */
    private CountDownTimer cdTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3200 ms left shows "确定(3s)".
            tvToComplete.setText("确定(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            tvToComplete.setClickable(true);
            tvToComplete.setTextColor(Color.parseColor("#ff57b65b"));
            tvToComplete.setText("确定");
            // onFinish runs whether or not a listener was passed to show, so the callback is
            // guarded here.
            if (mOnConfirmItemClickListener != null) {
                mOnConfirmItemClickListener.onRequest();
            }
        }
    };

    public void show(Context context, onConfirmItemClickListener onConfirmItemClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_wait, null);
        mOnConfirmItemClickListener = onConfirmItemClickListener;
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        // The context must be an Activity or this cast throws ClassCastException; the dismiss
        // listener sets alpha back to 1.
        backgroundAlpha((Activity) context, 0.5f);

        tvToComplete = (TextView) view.findViewById(R.id.tv_back_personal);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPhone.getPaint().setAntiAlias(true);//抗锯齿

        tvToComplete.setTextColor(context.getResources().getColor(R.color.color_cdcacf));
        tvToComplete.setClickable(false);

        // With a null listener no click handlers are attached, so tapping the phone or confirm
        // label calls nothing.
        if (onConfirmItemClickListener != null) {
            tvPhone.setOnClickListener(v -> {
                onConfirmItemClickListener.onConfirmItemClick();
            });

            // Confirm reports onFinish first and only then closes the popup.
            tvToComplete.setOnClickListener(v -> {
                onConfirmItemClickListener.onFinish();
                hidden();
            });
        }
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            // Clearing the static reference makes hidden treat a closed popup as absent.
            mPopWindow = null;
        });
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);

        cdTimer.start();
    }

    public static PopupWindow mPopWindow;

    /**
     * Does nothing when mPopWindow is null or the popup is no longer showing.
     */
    public void hidden() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Alpha runs from 0 to 1: show passes 0.5f and dismissal passes 1f; FLAG_DIM_BEHIND is added
     * each call and never cleared here.
     */
    public static void backgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public interface onConfirmItemClickListener {
        void onConfirmItemClick();

        void onFinish();

        void onRequest();
    }
}
