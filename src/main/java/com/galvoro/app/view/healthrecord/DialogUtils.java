/*
 * Static helpers showing alert dialogs with a single button that closes them; the report notice
 * simply reuses the record notice.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 健康档案详情页的提示框
 */
public class DialogUtils {

    /**
     * 密码错误
     */
    public static void showPasswordErrorDialog(Activity activity) {
        // The activity must still be showing; a dialog on a finished activity fails to add its
        // window.
        new AlertDialog.Builder(activity).setMessage("密码错误，请重新输入")
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * 病历未同步时的提示
     */
    public static void showSyncRecordDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * 体检报告未同步时的提示
     */
    public static void showSyncPhysicalDialog(Activity activity, String msg) {
        showSyncRecordDialog(activity, msg);
    }
}
