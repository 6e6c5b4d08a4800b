/*
 * Asks for a new name in an alert with a prefilled one-line field and passes the trimmed,
 * non-empty result to the save listener. The save click is attached after show() rather than
 * through the builder, since a builder listener always closes the dialog.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ytx.ToastUtil;

/**
 * 修改姓名弹窗：输入框里带着原来的姓名，点“保存”把新姓名交给监听
 */
public class EditNameDialog {
    private OnSaveClickListener onSaveClickListener;

    public interface OnSaveClickListener {
        void onSaveClick(String name);
    }

    public void showEditnName(Activity activity, String name) {
        final EditText etName = new EditText(activity);
        etName.setSingleLine(true);
        etName.setHint("请输入姓名");
        if (name != null) {
            etName.setText(name);
            // Puts the cursor at the end of the old name.
            etName.setSelection(name.length());
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("修改姓名")
                .setView(etName)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        // getButton is null until show(), so this must run first.
        dialog.show();
        // 姓名为空时不关闭弹窗
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String newName = etName.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                ToastUtil.showMessage("请输入姓名");
                return;
            }
            // Closes before calling back, so the listener runs with the dialog already gone.
            dialog.dismiss();
            if (onSaveClickListener != null) {
                onSaveClickListener.onSaveClick(newName);
            }
        });
    }

    public void setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }
}
