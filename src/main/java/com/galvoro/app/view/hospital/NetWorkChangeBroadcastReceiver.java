/*
 * Reacts to connectivity broadcasts. When no network reports CONNECTED, it shows a network error
 * dialog three seconds later. isNetConnected goes through every network the ConnectivityManager
 * reports and returns true at the first one that is connected.
 */
package com.galvoro.app.view.hospital;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import cn.com.miverel.app.util.DialogUtil;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

	/**
	 * 网络断开
	 */
	public void onReceive(final Context context, Intent intent) {
		boolean success = isNetConnected(context);
		if (success) {
			// 网络连接状态
		} else {
			// A Handler made with no arguments posts to the looper of the current thread. The
			// context is later cast to Activity, so the receiver must be registered with an
			// Activity context.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					DialogUtil.showNetErrorDialog((Activity) context);
				}
			}, 3000);
		}
	}

	/**
	 * 网络状态
	 * 
	 * @param context
	 * @return 是否有已连接的网络
	 */
	public static boolean isNetConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取所有网络连接信息
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		for (int i = 0; i < info.length; i++) {
			NetworkInfo.State state = info[i].getState();
			// 判断当前网络状态是否为连接状态
			if (NetworkInfo.State.CONNECTED == state) {
				Log.e("LOG", "------------> Network is ok");
				return true;
			}
		}
		return false;
	}
}
