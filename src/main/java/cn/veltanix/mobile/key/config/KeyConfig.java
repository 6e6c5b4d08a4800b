/*
 * Supplies device facts for the key SDK: whether fingerprint hardware exists, a pipe-joined device
 * description and a device id. getInstance builds a new object on every call, and each keeps only
 * the application context.
 */
package cn.veltanix.mobile.key.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

import cn.veltanix.mobile.key.utils.SecureStorage;

/**
 * 设备信息：指纹状态、设备描述、设备标识
 */
public class KeyConfig {

    private final Context context;

    private KeyConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static KeyConfig getInstance(Context context) {
        return new KeyConfig(context);
    }

    /**
     * 0 设备有指纹硬件，1 没有
     */
    public int getStatus() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ? 0 : 1;
    }

    /**
     * 厂商|型号|系统版本|设备标识
     */
    public String getDeviceInfo() {
        // For maker M, model X, release 13 and id abc, this gives "M|X|13|abc".
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + getDeviceId();
    }

    /**
     * ANDROID_ID；取不到时用首次生成并保存的随机标识
     */
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID is treated the same as a missing one.
        if (id != null && id.length() > 0) {
            return id;
        }
        SecureStorage storage = SecureStorage.getInstance(context);
        id = storage.get("STORE_KEY_DEVICE_ID");
        // The random id is created the first time it is needed and then stored, so later calls
        // return the same value.
        if (id == null) {
            id = UUID.randomUUID().toString();
            storage.put("STORE_KEY_DEVICE_ID", id);
        }
        return id;
    }
}
