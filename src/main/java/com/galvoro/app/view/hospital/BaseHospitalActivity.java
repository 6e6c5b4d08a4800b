/*
 * Base for hospital screens that watches connectivity and reads the default patient. onCreate
 * registers a receiver for connectivity changes and shows a network error dialog when there is no
 * connection, and onDestroy unregisters it. getPatinfo rebuilds the stored default patient.
 */
package com.galvoro.app.view.hospital;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.SettingManager;
import cn.com.miverel.app.util.DialogUtil;

import com.google.gson.Gson;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.base.BaseActivity;

public abstract class BaseHospitalActivity extends BaseActivity {
	
	private IntentFilter intentFilter;
	
	private NetWorkChangeBroadcastReceiver netWorkChangeBroadcastReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingManager.init(this);

		// 网络变化广播接收器
		intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		netWorkChangeBroadcastReceiver = new NetWorkChangeBroadcastReceiver();
		// Registered once per onCreate and unregistered in onDestroy, so the two calls must stay
		// paired.
		registerReceiver(netWorkChangeBroadcastReceiver, intentFilter);
		
		// 判断网络是否连接
		boolean isNetConnect = NetWorkChangeBroadcastReceiver.isNetConnected(this);
		if (!isNetConnect) {
			DialogUtil.showNetErrorDialog(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销网络广播接收器
		unregisterReceiver(netWorkChangeBroadcastReceiver);
	}
	/**
	 * 从SharedPreferences中获取默认的就诊人信息
	 *
	 * @return
	 */
	public Patinfo getPatinfo() {
		// Returns null when nothing is stored under defaultPatient. Otherwise the value goes
		// through AES.decrypt before Gson turns it into a Patinfo.
		String gzhPatientJson = PrefManager.getFromPref(this, "defaultPatient");
		Patinfo gzhPatient=null;
		if (!TextUtils.isEmpty(gzhPatientJson)) {
			gzhPatientJson= AES.decrypt(gzhPatientJson);
			Gson gson = new Gson();
			gzhPatient=gson.fromJson(gzhPatientJson,Patinfo.class);
		}
		return gzhPatient;
	}
}
