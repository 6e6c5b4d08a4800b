/*
 * Checks for an active, connected network; isConnnected adds a short Toast when there is none, so
 * it needs a context that can show one.
 */
package com.galvoro.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetUtil {

	/** 是否有可用网络 */
	public static boolean isNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 是否有可用网络，没有时提示用户 */
	public static boolean isConnnected(Context context) {
		if (isNetWork(context)) {
			return true;
		}
		Toast.makeText(context, "网络不可用!", Toast.LENGTH_SHORT).show();
		return false;
	}
}
