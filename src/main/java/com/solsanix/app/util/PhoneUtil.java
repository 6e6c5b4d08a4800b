/*
 * Reads device and app information: model name, a device identifier, and the app's version name
 * and code. The identifier is ANDROID_ID. When that is null, it is a random UUID kept in the
 * private "phone_util" preferences, so it stays the same across launches. Version lookups return
 * "" or 0 when package info cannot be read.
 */
package com.solsanix.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 手机信息
 */
public class PhoneUtil {

	private static final String PREF_NAME = "phone_util";
	private static final String KEY_UUID = "my_static_uuid";

	/** 终端类型(机型) */
	public static String getPhoneType() {
		return Build.MODEL;
	}

	/** 终端标识: 新系统拿不到IMEI,用ANDROID_ID代替 */
	public static String getImei(Context context) {
		String id = getAndroidId(context);
		return id == null ? getMyStaticUUID(context) : id;
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 32位无横线的UUID */
	public static String generateUUID() {
		// Dropping the four dashes from the 36-character UUID string leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 本机固定的UUID,首次生成后保存 */
	public static String getMyStaticUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String uuid = sp.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = generateUUID();
			// apply writes in the background; the value returned is the one just generated.
			sp.edit().putString(KEY_UUID, uuid).apply();
		}
		return uuid;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
