/*
 * Shows a drop-down popup under the given anchor view with a single delete action. Tapping delete
 * closes the popup and then calls the listener. The static mPopWindow holds the popup while it is
 * open and is set to null on dismiss. This popup does not dim the host window.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;

public class DeletePop {

    /**
     * Static, so all instances share it; it is null once the popup closes.
     */
    public static PopupWindow mPopWindow;

    private TextView tvDelete;

    public void showDelete(final Context context, final View v, final onConfirmItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_delete, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, tapping delete does nothing; an outside tap still closes
                // the popup.
                if (listener != null) {
                    // Dismiss runs first, so mPopWindow is already null inside onDeleteClick.
                    mPopWindow.dismiss();
                    listener.onDeleteClick();
                }

            }
        });


        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow = null;
            }
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());//这样设置才能点击屏幕其他地方关闭弹窗
        // The overload with a gravity argument exists from KitKat (API 19); older devices get the
        // plain drop-down without the 5-pixel offset or centering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopWindow.showAsDropDown(v, 0, 5, Gravity.CENTER_HORIZONTAL);
        }else{
            mPopWindow.showAsDropDown(v);
        }

    }

    public interface onConfirmItemClickListener {
        void onDeleteClick();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the activity window's alpha, for example 0.7 for 70% opacity or 1 to restore, and
        // adds the dim-behind flag.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
