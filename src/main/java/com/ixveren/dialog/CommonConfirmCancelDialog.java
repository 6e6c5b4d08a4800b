/*
 * Builds a two-button confirm/cancel dialog whose views are inflated and wired in the constructor
 * and then configured through the nested Builder. The Builder creates the dialog with a fixed
 * style and turns off both back-key and outside-touch cancelling, so only the two buttons close
 * it. Callers set the title, message, button labels, colors and listeners in any order, then call
 * show(). Each button calls its listener when one is set and then always dismisses. The card width
 * is fixed at 85% of the screen width read at construction.
 */
package com.ixveren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;

/**
 * 自定义AlertDialog
 */
public class CommonConfirmCancelDialog extends Dialog {

    /**
     * Read once in the constructor; it is not updated if the display width changes later.
     */
    private int mScreenWidth;
    private LinearLayout mLLayoutDialog;
    private TextView mViewTitle;
    private TextView mViewMsg;
    private Button mViewNegative;
    private Button mViewPositive;
    private OnDialogConfirmClickListener onDialogConfirmClickListener;
    private OnDialogCancelClickListener onDialogCancelClickListener;
    /**
     * Hidden by setTitle when a title is shown.
     */
    private  View top;
    private  View bottom;
    public interface OnDialogConfirmClickListener {
        public void onConfirmClick();
    }

    public interface OnDialogCancelClickListener {
        public void onCancelClick();
    }

    public CommonConfirmCancelDialog(Context context, int theme) {
        super(context, theme);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        View contentView = View.inflate(getContext(), R.layout.view_confirm_cancel_dialog, null);
        mLLayoutDialog = (LinearLayout) contentView.findViewById(R.id.l_layout_alert_dialog);
        mViewTitle = (TextView) contentView.findViewById(R.id.txt_ios_alert_title);
        mViewMsg = (TextView) contentView.findViewById(R.id.txt_ios_alert_msg);
        mViewNegative = (Button) contentView.findViewById(R.id.btn_negative);
        top = contentView.findViewById(R.id.view_top);
        bottom = contentView.findViewById(R.id.view_bottom);
        // The listener runs before dismiss; with no listener set, the button still closes the
        // dialog.
        mViewNegative.setOnClickListener(v -> {
            if (onDialogCancelClickListener != null) {
                onDialogCancelClickListener.onCancelClick();
            }
            dismiss();
        });
        mViewPositive = (Button) contentView.findViewById(R.id.btn_positive);
        mViewPositive.setOnClickListener(v -> {
            if (onDialogConfirmClickListener != null) {
                onDialogConfirmClickListener.onConfirmClick();
            }
            dismiss();
        });
        // The card gets FrameLayout params because, once set as content, it sits inside the
        // window's content frame.
        setContentView(contentView);
        // For example, a 1080-pixel-wide screen gives int(1080 * 0.85) = 918 pixels, with height
        // following the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (mScreenWidth * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        mLLayoutDialog.setLayoutParams(layoutParams);
    }

    public static class Builder {
        private CommonConfirmCancelDialog mDialog;
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
            this.mDialog = new CommonConfirmCancelDialog(this.mContext,
                    R.style.AlertDialogStyle);
            // With both turned off, neither the back key nor an outside tap closes the dialog;
            // only the two buttons do.
            this.mDialog.setCanceledOnTouchOutside(false);
            this.mDialog.setCancelable(false);
        }

        /**
         * Hides the top spacer and shows the title; without this call the title keeps whatever
         * visibility the layout gives it.
         */
        public Builder setTitle(String value) {
            this.mDialog.top.setVisibility(View.GONE);
            this.mDialog.top.setVisibility(View.GONE);
            this.mDialog.mViewTitle.setVisibility(View.VISIBLE);
            this.mDialog.mViewTitle.setText(value);
            return this;
        }
        public Builder setMessage(String value) {
            this.mDialog.mViewMsg.setText(value);
            return this;
        }
        public Builder setNegative(String value) {
            this.mDialog.mViewNegative.setText(value);
            return this;
        }
        public Builder setPositive(String value) {
            this.mDialog.mViewPositive.setText(value);
            return this;
        }
        /**
         * The listener is read when the click happens, so it may be set at any point before the
         * user taps.
         */
        public Builder setPositiveClickListener(OnDialogConfirmClickListener listener) {
            this.mDialog.onDialogConfirmClickListener = listener;
            return this;
        }
        public Builder setNegativeClickListener(OnDialogCancelClickListener listener) {
            this.mDialog.onDialogCancelClickListener = listener;
            return this;
        }
        public Builder setPositiveColor(int color) {
            this.mDialog.mViewPositive.setTextColor(color);
            return this;
        }
        public Builder setNegativeColor(int color) {
            this.mDialog.mViewNegative.setTextColor(color);
            return this;
        }
        /**
         * Returns the dialog so the caller can dismiss it or query it later.
         */
        public CommonConfirmCancelDialog show() {
            this.mDialog.show();
            return this.mDialog;
        }
    }
}
