/*
 * Checks whether the device has a secure lock screen via KeyguardManager.isDeviceSecure; a missing
 * KeyguardManager counts as unsecured and gives 1.
 */
package cn.veltanix.mobile.key.api.core;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * 设备是否设置了锁屏密码：0 已设置，1 未设置（此时不启用指纹）
 */
public class SecurityChecker {

    private final Context context;

    public SecurityChecker(Context context) {
        this.context = context;
    }

    public int check() {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isDeviceSecure() ? 0 : 1;
    }
}
