/*
 * Builds a title-less dialog in code, with a spinner above a white loading label on a
 * semi-transparent dark background. Callers use createDialog, since the bare constructor sets none
 * of this up.
 */
package com.solsanix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 转圈 + "加载中..."
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        layout.addView(message);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // 0x99 alpha over black, replacing the default window background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        }
        // Touches outside the dialog no longer dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
