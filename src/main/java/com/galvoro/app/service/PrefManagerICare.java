/*
 * Extends PrefManager with an int reader that takes a default, used to fetch the saved phone step
 * baseline.
 */
package com.galvoro.app.service;

import android.app.Activity;
import android.content.Context;

import cn.com.miverel.app.service.PrefManager;

/**
 * 同 PrefManager ("_PARAM_" 文件), 另加带默认值的整数读取和计步基数
 */
public class PrefManagerICare extends PrefManager {

    /**
     * Reads from the store returned by the inherited getSharedPreferences_PARAM.
     */
    public static int getIntFromPref(Context context, String key, int def) {
        return getSharedPreferences_PARAM(context).getInt(key, def);
    }

    /**
     * 手机计步器的起始步数, 未保存时为 0
     */
    public static int getFirsPhoneStep(Activity activity) {
        return getIntFromPref(activity, "FirsPhoneStep", 0);
    }
}
