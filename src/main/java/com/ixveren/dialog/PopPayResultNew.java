/*
 * Builds a non-cancelable Dialog in the AlertDialogStyle theme that shows HTML-formatted content
 * and one button handing control back to the caller. The constructor reads the screen width,
 * inflates the result layout, and sizes its l_layout_alert_dialog container to 95 percent of that
 * width. Showing the dialog is left to the caller.
 */
package com.ixveren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvoro.app.R;

/**
 * 提示框
 */

public class PopPayResultNew extends Dialog {
    /**
     * Container whose layout parameters are replaced after setContentView to fix the dialog's
     * width.
     */
    private LinearLayout mLLayoutDialog;
    private int mScreenWidth;

    public PopPayResultNew(@NonNull Context context, String content, final OnDialogConfirmClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width of the default display in pixels, used only to size the container below.
        mScreenWidth = displayMetrics.widthPixels;

        View view = View.inflate(getContext(), R.layout.pop_result, null);
        mLLayoutDialog = (LinearLayout) view.findViewById(R.id.l_layout_alert_dialog);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_back_personal = view.findViewById(R.id.tv_back_personal);
        tv_content.setText(Html.fromHtml(content));


        // Without a listener the button has no handler, and because back presses and outside
        // touches are disabled below, nothing set up here closes the dialog.
        if (listener!=null){
            tv_back_personal.setOnClickListener(v -> {
                dismiss();
                listener.onConfirmClick();
            });
        }
        setContentView(view);
        // Width is the screen width times 0.95, truncated to int: 1080 gives 1026 and 720 gives
        // 684; height follows the content.
        mLLayoutDialog.setLayoutParams(new FrameLayout.LayoutParams((int) (mScreenWidth * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public interface OnDialogConfirmClickListener {
        void onConfirmClick();
    }
}
