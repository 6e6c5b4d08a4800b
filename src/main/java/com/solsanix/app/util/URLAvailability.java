/*
 * Checks whether a URL answers with HTTP 200, trying at most twice: the first response of any
 * status ends the check, while an exception leads to a second attempt, and false comes back if
 * that also fails.
 */
package com.solsanix.app.util;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class URLAvailability {
	private static URL urlStr;

	/**
	 * 测试网络连接是否可用
	 * @param strUrl
	 * @return true if the URL answers with HTTP 200
	 */
	public static synchronized boolean isConnected(String strUrl) {
		boolean bResult = false;
		HttpURLConnection connection = null;
		if (strUrl == null || strUrl.length() <= 0) {
			return false;
		}
		int cn = 0;
		while (cn < 2) {
			try {
				urlStr = new URL(com.ixveren.network.ServerUrl.rewrite(strUrl));
				connection = (HttpURLConnection) urlStr.openConnection();
				int responseCode = connection.getResponseCode();
				if (responseCode == 200) {
					bResult = true;
				}

				// The finally block still runs on this return, so the connection is disconnected
				// first.
				return bResult;
			} catch (UnknownHostException e) {
				Log.d(">>>>>>>>>>", "网络连接状态已断开,请检查网络连接设备");
			} catch (Exception e) {
			} finally {
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
				cn++;
			}
		}
		return bResult;
	}
}
