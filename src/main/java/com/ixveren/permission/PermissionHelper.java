/*
 * Chooses the reaction to a denied permission. When the system can still ask again, it shows a
 * short toast. Otherwise it shows a dialog whose positive button opens this app's page in system
 * settings.
 */
package com.ixveren.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.ytx.ToastUtil;

import java.util.List;

/**
 * 权限被拒绝后的统一处理
 */
public class PermissionHelper {

    /**
     * @param never 为 true 表示用户选择了“不再询问”，只能到系统设置里手动授权
     */
    public static void onDeny(Context context, List<String> permissions, boolean never) {
        // Toast only: a later request can still bring up the system prompt.
        if (!never) {
            ToastUtil.showMessage("获取权限失败，部分功能无法使用");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限提醒")
                .setMessage("权限已被禁止，请在系统设置中手动授予后再使用该功能")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // 打开本应用的详情设置页
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                })
                .show();
    }
}
