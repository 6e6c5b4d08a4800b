/*
 * Lets the user pick one of three data-sync modes, shown as a radio-style group of three images,
 * and saves the choice under key flag in the wlanordata preferences. onCreate restores the saved
 * mode into the images, and each click moves the single selected mark. The confirm button saves
 * the mark. If a network is then active and background data is allowed, a synchronization runs on
 * a new thread while the screen closes.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class WirelessDataActivity extends LoginIcareFilterActivity {
	@BindView(R.id.tv_rightImage)
	TextView tvRightImage;
	@BindView(R.id.iv_only_wifi)
	ImageView ivOnlyWifi;
	@BindView(R.id.iv_wifi_and_data)
	ImageView ivWifiAndData;
	@BindView(R.id.iv_both_closed)
	ImageView ivBothClosed;
	/**
	 * Created in onCreate and used only by the confirm branch of onClick.
	 */
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wireless_data);
		ButterKnife.bind(this);
		SharedPreferences sharedPreferences = this.getSharedPreferences("wlanordata", Context.MODE_PRIVATE);
		// The default is wifi, and any stored value other than wifi_data or closed also falls
		// through to the only-wifi selection below.
		String flag = sharedPreferences.getString("flag", "wifi");
		editor = sharedPreferences.edit();
		if ("wifi_data".equals(flag)) {
			ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivWifiAndData.setImageResource(R.drawable.icon_wifidata_checked);
			ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
			// Tags carry the selection: exactly one image holds "1" and the others "0", and the
			// confirm branch reads them back.
			ivOnlyWifi.setTag("0");
			ivWifiAndData.setTag("1");
			ivBothClosed.setTag("0");
		} else if ("closed".equals(flag)) {
			ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivBothClosed.setImageResource(R.drawable.icon_wifidata_checked);
			ivOnlyWifi.setTag("0");
			ivWifiAndData.setTag("0");
			ivBothClosed.setTag("1");
		} else {
			ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_checked);
			ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivOnlyWifi.setTag("1");
			ivWifiAndData.setTag("0");
			ivBothClosed.setTag("0");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUser = getUser_2();
		setTitle("无线数据");
		tvRightImage.setText("确定");
		tvRightImage.setTextColor(Color.parseColor("#47B04B"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({ R.id.iv_both_closed, R.id.iv_only_wifi, R.id.iv_wifi_and_data, R.id.tv_leftImage, R.id.tv_rightImage })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_both_closed:
			ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivBothClosed.setImageResource(R.drawable.icon_wifidata_checked);
			ivOnlyWifi.setTag("0");
			ivWifiAndData.setTag("0");
			ivBothClosed.setTag("1");
			break;
		case R.id.iv_only_wifi:
			ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_checked);
			ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivOnlyWifi.setTag("1");
			ivWifiAndData.setTag("0");
			ivBothClosed.setTag("0");
			break;
		case R.id.iv_wifi_and_data:
			ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivWifiAndData.setImageResource(R.drawable.icon_wifidata_checked);
			ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
			ivOnlyWifi.setTag("0");
			ivWifiAndData.setTag("1");
			ivBothClosed.setTag("0");
			break;
		case R.id.tv_leftImage:
			finish();
			break;
		case R.id.tv_rightImage:
			// Tags are checked in a fixed order, and each image click leaves exactly one of them
			// at "1", so exactly one branch runs. commit writes synchronously, so the choice is
			// saved before the network check below.
			if ("1".equals(ivOnlyWifi.getTag().toString())) {
				editor.putString("flag", "wifi");
				editor.commit();
			} else if ("1".equals(ivWifiAndData.getTag().toString())) {
				editor.putString("flag", "wifi_data");
				editor.commit();
			} else if ("1".equals(ivBothClosed.getTag().toString())) {
				editor.putString("flag", "closed");
				editor.commit();
			}
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network or with background data turned off, the screen closes without
			// syncing, and the saved choice still stands.
			if (cm.getActiveNetworkInfo() == null || !cm.getBackgroundDataSetting()) {
				finish();
			} else {
				// The sync runs off the main thread with this activity as its context, and finish
				// is called right away without waiting for the sync to end.
				new Thread(new Runnable() {
					@Override
					public void run() {
						SynchronizeUtil.synchronize(WirelessDataActivity.this,"");
					}
				}).start();
				finish();
			}
			break;
		}
	}
}
