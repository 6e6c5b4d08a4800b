/*
 * Flags an unsafe runtime (debugger attached or a hooking framework class loadable) and an unsafe
 * device (root signs or emulator build values). The runtime verdict is computed once by init and
 * cached in a static field, whereas the device checks run again on every call.
 */
package cn.veltanix.mobile.key.api.env;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * 运行环境检测：设备已 root 或是模拟器为设备不安全；调试器已连接或装有
 * Xposed 之类的挂钩框架为运行环境不安全
 */
public class EnvChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/app/Superuser.apk", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su"};

    /**
     * Stays false until init runs, so isEnvironmentUnsafe reports a safe runtime if init was never
     * called.
     */
    private static boolean runtimeUnsafe;

    public static void init(Context context) {
        runtimeUnsafe = Debug.isDebuggerConnected() || hasHookFramework();
    }

    public static boolean isEnvironmentUnsafe() {
        return runtimeUnsafe;
    }

    public static boolean isDeviceUnsafe(Context context) {
        return isRooted() || isEmulator();
    }

    private static boolean isRooted() {
        // A build signed with test keys counts as rooted even when no su binary is present.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // Any single existing path is enough to report the device as rooted.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk_gphone") || Build.MODEL.contains("Android SDK built for");
    }

    private static boolean hasHookFramework() {
        for (String name : new String[]{"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"}) {
            try {
                // With initialize false this only tests that the class can be found, without
                // running its static initializer.
                Class.forName(name, false, EnvChecker.class.getClassLoader());
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }
}
