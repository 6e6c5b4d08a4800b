/*
 * Wraps one app-private SharedPreferences file of strings. Each getInstance call builds a new
 * wrapper over the same file, opened through the application context.
 */
package cn.veltanix.mobile.key.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的私有存储（应用私有的 SharedPreferences 文件）
 */
public class SecureStorage {

    private final SharedPreferences prefs;

    private SecureStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mokey_secure_storage", Context.MODE_PRIVATE);
    }

    public static SecureStorage getInstance(Context context) {
        return new SecureStorage(context);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, but a later get in the same process already sees
        // the new value.
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
