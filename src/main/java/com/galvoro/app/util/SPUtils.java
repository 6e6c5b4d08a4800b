/*
 * Stores and reads values in the private share_data preferences file, choosing the typed call from
 * the runtime type of the value or of the default.
 */
package com.galvoro.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具: 按值的类型存取 (String/Integer/Boolean/Float/Long)
 */
public class SPUtils {
	/**
	 * 保存在手机里面的文件名
	 */
	public static final String FILE_NAME = "share_data";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Strings and every other type go through toString; a null value is passed to
			// putString, which removes the key.
			editor.putString(key, object == null ? null : object.toString());
		}
		// commit writes synchronously and its boolean result is dropped; remove and clear below
		// commit the same way.
		editor.commit();
	}

	/**
	 * 按默认值的类型读取
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = sp(context);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A default of any other type, or null, reads as a string; reading a key stored under a
		// different type throws ClassCastException.
		return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
	}

	public static String getString(Context context, String key, String defaultValue) {
		return sp(context).getString(key, defaultValue);
	}

	public static void remove(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}

	public static void clear(Context context) {
		sp(context).edit().clear().commit();
	}
}
