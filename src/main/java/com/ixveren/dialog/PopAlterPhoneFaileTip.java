/*
 * Shows a centered tip popup over the dimmed activity, with a close icon, a confirm text and an
 * underlined phone text. Close and confirm only dismiss the popup. The phone text dismisses it and
 * then calls the listener. When the listener is null, the phone text gets no click handler.
 * Dismissing restores the activity's alpha and clears the static reference.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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

public class PopAlterPhoneFaileTip {

    public PopAlterPhoneFaileTip() {
    }

    public interface onConfirmItemClickListener {
        void onConfirmItemClick();
    }

    public static PopupWindow mPopWindow;

    public void show(Context mContext, onConfirmItemClickListener onConfirmItem) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_alter_tip, null);
        // The handlers capture this local rather than the static field. They still close this
        // window after the static field is cleared or replaced by a later show call.
        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow = popWindow;
        mPopWindow.setContentView(contentView);
        backgroundAlpha((Activity) mContext, 0.7f);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_ok = contentView.findViewById(R.id.tv_to_complete);
        TextView tv_phone = contentView.findViewById(R.id.tv_phone);
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing is turned
        // back on next.
        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_phone.getPaint().setAntiAlias(true);//抗锯齿

        iv_close.setOnClickListener(view -> {
            popWindow.dismiss();
        });
        tv_ok.setOnClickListener(view -> {
            popWindow.dismiss();
        });
        if (null != onConfirmItem) {
            tv_phone.setOnClickListener(view -> {
                // Dismisses first, so the activity's alpha is restored before the listener runs.
                popWindow.dismiss();
                onConfirmItem.onConfirmItemClick();
            });
        }
        //当弹出框消失时恢复背景透明度
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha( (Activity) mContext, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        //在中间显示
        mPopWindow.showAtLocation(contentView,
                Gravity.CENTER, 0, 0);

    }

    /**
     * 是弹出窗口背景透明,设置窗口的透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the activity window's alpha and applies it through setAttributes. 0.7 dims the
        // window and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
