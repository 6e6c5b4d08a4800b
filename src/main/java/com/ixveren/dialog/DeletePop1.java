/*
 * Shows a drop-down popup under an anchor view with cancel and delete actions, and dims the host
 * activity to 70% opacity while it is open. Cancel only closes the popup. Delete closes it and,
 * when a listener was given, calls onDeleteClick. On dismiss, opacity returns to 1 and the static
 * mPopWindow is set to null, so the context must be an Activity.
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

public class DeletePop1 {

    public static PopupWindow mPopWindow;

    private TextView tvCancle;
    private TextView tvDelete;

    public void showDelete(final Context context, final View v, final onConfirmItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_delete1, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // Dimming happens before the popup is shown; every dismissal path restores it through the
        // dismiss listener.
        backgroundAlpha((Activity) context, 0.7f);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener delete does nothing at all, not even close; cancel or an
                // outside tap still work.
                if (listener != null) {
                    // Dismiss runs before the callback, so mPopWindow is null and opacity is back
                    // to 1 when onDeleteClick runs.
                    mPopWindow.dismiss();
                    listener.onDeleteClick();
                }

            }
        });


        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
                mPopWindow = null;
            }
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());//这样设置才能点击屏幕其他地方关闭弹窗
        // The gravity overload needs KitKat (API 19); older devices fall back to a plain drop-down
        // with no offset or centering.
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
        // For example, 0.7 makes the activity window 70% opaque and 1 restores it; the dim-behind
        // flag is added each time.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
