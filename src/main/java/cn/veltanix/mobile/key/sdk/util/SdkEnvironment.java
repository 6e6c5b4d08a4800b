/*
 * A singleton that answers environment questions. The https and certificate checks always return
 * true, and the server key is a constant string. Per-device values come from the package manager
 * and KeyConfig.
 */
package cn.veltanix.mobile.key.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.veltanix.mobile.key.config.KeyConfig;

/**
 * SDK 的运行要求：服务地址须为 https；须配置有效期内的证书；服务端公钥（验证挑战数据的签名，
 * X.509 编码的 EC P-256 公钥）；设备有指纹硬件时默认开启指纹
 */
public class SdkEnvironment {

    private static final String SERVER_PUB_KEY =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEWc+M9f4evbseL7/GuIY2IXV4D+LO3yIIlPDhXVqKWYRrXIc3C6STytrEIpjmwYl5cZj1N0QaxpaumVGdscIcsg==";

    private static final SdkEnvironment INSTANCE = new SdkEnvironment();

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    /**
     * The context argument is ignored; the result never changes.
     */
    public boolean isHttpsRequired(Context context) {
        return true;
    }

    public boolean isCertRequired(Context context) {
        return true;
    }

    public String getServerPubKey(Context context) {
        return SERVER_PUB_KEY;
    }

    /** "1" 指纹开，"2" 指纹关 */
    public String getFingerStatus(Context context) {
        // Checks only that fingerprint hardware exists, not whether any fingerprint is enrolled.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ? "1" : "2";
    }

    public String getDeviceInfo(Context context) {
        return KeyConfig.getInstance(context).getDeviceInfo();
    }
}
