/*
 * Asks the user for a refund reason and hands it to a callback. The constructor builds the whole
 * UI. Checking a radio button sets reason and type together, and the "other" option (type 4) shows
 * a text box. The commit button validates against the current type and only then calls
 * onConfirmClick, while the close icon dismisses. Commit does not dismiss the dialog itself, so
 * the listener decides whether it closes.
 */
package com.ixveren.view.mine.record;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvoro.app.R;
import com.galvoro.app.util.StringUtils;
import com.ytx.ToastUtil;

public class ReturnMoneyDialog extends Dialog {
    /**
     * Read once in the constructor and used only to size the dialog.
     */
    private int mScreenWidth;
    private RelativeLayout mLLayoutDialog;
    /**
     * These defaults match the radio_no_ask branch, so commit succeeds even if the user never
     * touches the radio group.
     */
    private String reason = "不想咨询了";
    /**
     * Types 1 to 3 carry a fixed phrase, and only type 4 switches commit to validating the typed
     * text.
     */
    private int type = 2;//4 其他原因

    public ReturnMoneyDialog(@NonNull Context context ,OnDialogConfirmClickListener onDialogConfirmClickListener) {
        super(context, R.style.AlertDialogStyle);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // widthPixels is the width in the orientation current at construction, and it is not
        // updated if the device rotates later.
        mScreenWidth = outMetrics.widthPixels;

        View view = View.inflate(getContext(), R.layout.view_return_money_dialog, null);

        mLLayoutDialog = view.findViewById(R.id.l_layout_alert_dialog);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        RadioGroup group = view.findViewById(R.id.group);
        EditText et_reason = view.findViewById(R.id.et_reason);
        TextView tv_commit = view.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(v->{
            if(type == 4){
                // For type 4 the typed text overwrites reason. An empty box is rejected first,
                // then anything shorter than 10 chars. For example, 9 characters are rejected and
                // 10 accepted, with each Chinese character counting as one.
                reason = et_reason.getText().toString();
                if(reason == null || reason.length() == 0){
                    ToastUtil.showMessage("请填写退费原因");
                    return;
                }
                else if(reason.length() < 10) {
                    ToastUtil.showMessage("退费原因不能少于10个字");
                    return;
                }
            } else {
                if(StringUtils.isEmpty(reason)){
                    ToastUtil.showMessage("请选择退费原因");
                    return;
                }
            }
            // The value passed is the typed text for type 4, otherwise the fixed phrase of the
            // last checked option.
            onDialogConfirmClickListener.onConfirmClick(reason);
        });
        iv_delete.setOnClickListener(v-> dismiss());
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            switch (checkedId){
                case R.id.radio_no_need:
                    reason = "已就诊不需要了";
                    type = 1;
                    et_reason.setVisibility(View.GONE);
                    break;
                case R.id.radio_no_ask:
                    reason = "不想咨询了";
                    type = 2;
                    et_reason.setVisibility(View.GONE);
                    break;
                case R.id.radio_no_error:
                    reason = "提交错误";
                    type = 3;
                    et_reason.setVisibility(View.GONE);
                    break;
                // reason is not changed here, so it keeps the previous phrase until commit
                // replaces it with the typed text. Picking a fixed option afterwards sets a fixed
                // phrase again.
                case R.id.radio_no_other:
                    type = 4;
                    et_reason.setVisibility(View.VISIBLE);
                    break;
            }
        });

        setContentView(view);
        // This runs after setContentView so the params apply to the attached view. The width is
        // 85% of the screen, for example 1080 px becomes 918 px, and the height wraps content.
        mLLayoutDialog.setLayoutParams(new FrameLayout.LayoutParams((int) (mScreenWidth * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        // Taps outside do not close the dialog, but the back key still cancels it because it stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Receives the final validated reason string.
     */
    public interface OnDialogConfirmClickListener {
        void onConfirmClick(String str);
    }
}
