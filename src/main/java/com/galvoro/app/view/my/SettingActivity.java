/*
 * Settings screen that shows the installed version name and wires rows to password change, phone
 * change, a version check and a logout confirmation dialog. CheckVersion fetches the server
 * version on a plain thread, then compares it on the UI thread and offers to open its download
 * link. exit_direct and exit_login both clear the in-memory user. The first also wipes
 * preferences, goes to the home screen and ends the process. The second drops only the saved
 * password and opens login.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.Version;
import com.galvoro.app.service.UserService;
import com.galvoro.app.view.LoginActivity;

public class SettingActivity extends LoginIcareFilterActivity {
	public TextView tv_versionname;

	private Version version;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_setting_act);
		
		setTitle("设置");

		tv_versionname = (TextView) findViewById(R.id.tv_versionname);
		String versonName = PhoneUtil.getVersionName(this);
		tv_versionname.setText(versonName);
		
		findViewById(R.id.ll_psw_change).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				toActivity(UpdatePwdActivity.class);
			}
		});
		findViewById(R.id.ll_phone_change).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, ChangePhoneStep1Activity.class);
				startActivity(i);
			}
		});
		findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CheckVersion();
			}
		});
		findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ExitSureDlg ed = new ExitSureDlg(SettingActivity.this);
				ed.show();
			}
		});
		 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Takes a raw Class, so any activity class can be started this way.
	 */
	private void toActivity(Class classz){
		Intent i = new Intent(this, classz);
		startActivity(i);
	}
	
	/**
	 * 销毁时调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void exit_direct() {// 退出到手机主界面
		getMyApplication().setUserICare(null);
		// Preferences are cleared before the process ends, so the next launch starts logged out.
		PrefManager.clear(this);
		
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startActivity(startMain);
		// Ends the process right after the home intent has been handed off.
		System.exit(0);
	}

	public void exit_login() {// 重新登陆
		getMyApplication().setUserICare(null);
		SharedPreferences share = PrefManager.getSharedPreferences_PARAM(this);
		SharedPreferences.Editor ed = share.edit();
		// Only the password entry is removed; other entries in that preference file stay.
		ed.remove("key_user_psw");
		ed.commit();
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
	}
	
	public void CheckVersion() {
		new Thread() {
			@Override
			public void run() {
				// The field is written here and read on the UI thread only after runOnUiThread
				// posts the runnable below.
				version = UserService.findVersion();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String versonName = PhoneUtil.getVersionName(SettingActivity.this);
						// This is plain string inequality, not ordering: server "1.2" against
						// installed "1.3" still prompts. A failed lookup goes to the else branch
						// and shows the "already latest" toast.
						if (version.success && !version.data.version.equals(versonName)) {
							DialogUtil.showAlertYesOrNoOnUIThread(
									SettingActivity.this, "发现新的版本，建议更新",
									new DialogUtil.MyCallback() {
										@Override
										public void onCallback(
												boolean success) {
											if (success) {
												Intent intent = new Intent();
												intent.setAction(Intent.ACTION_VIEW);
												Uri content_url = Uri
														.parse(version.data.download_url);
												intent.setData(content_url);
												startActivity(intent);
											}
										}
									});
						} else {
							showToast("已经是最新版本，无需更新");
						}
					}
				});
			}
		}.start();
	}

}
