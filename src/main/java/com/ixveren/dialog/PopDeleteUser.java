/*
 * Shows a centered popup that displays the given phone string as its title and lets the user
 * request a verification code and submit it. Requesting the code is delegated to the listener,
 * together with the send view and the input field, so the caller handles the request. Confirm
 * checks only that a code was typed, then passes it on without dismissing. The popup stays open
 * until cancel or a call to hidden. Dismissing restores the activity's alpha and clears the static
 * reference.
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ytx.ToastUtil;

public class PopDeleteUser {
    public PopDeleteUser() {
    }

    /**
     * onConfirmItemClick receives the non-empty typed code. onSendClick receives the send view and
     * the input field for the caller to update.
     */
    public interface onConfirmItemClickListener {
        void onConfirmItemClick(String msgcode);

        void onSendClick(TextView tv_send_yzm, EditText et_yzm);
    }

    public static PopupWindow mPopWindow;

    /**
     * Checks for null because the dismiss listener clears the static reference. Calling it twice
     * is harmless.
     */
    public void hidden() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    public void show(Context mContext, String accountPhone, onConfirmItemClickListener onConfirmItem) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_delete_user, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        backgroundAlpha((Activity) mContext, 0.5f);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_send = contentView.findViewById(R.id.tv_send_yzm);
        EditText et_yzm = contentView.findViewById(R.id.et_yzm);
        tv_title.setText(accountPhone);
        tv_cancel.setOnClickListener(view -> {
            hidden();
        });
        tv_confirm.setOnClickListener(v -> {
            // With no listener, confirm does nothing, not even the empty-code check.
            if (null != onConfirmItem) {
                final String msgcode = et_yzm.getText().toString();
                if (ToolsUtils.isEmpty(msgcode)) {
                    ToastUtil.showMessage("请输入验证码");
                    return;
                }
                // The code is passed on as typed, with no trimming or format check.
                onConfirmItem.onConfirmItemClick(msgcode);
            }
        });
        tv_send.setOnClickListener(v -> {
            if (null != onConfirmItem) {
                // The popup stays open while the caller handles sending.
                onConfirmItem.onSendClick(tv_send, et_yzm);
            }
        });

        //当弹出框消失时恢复背景透明度
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) mContext, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //在中间显示
        mPopWindow.showAtLocation(contentView,
                Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);

    }

    /**
     * 是弹出窗口背景透明,设置窗口的透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the activity window's alpha and applies it with setAttributes. This popup uses 0.5
        // while open and 1 after dismissal.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
