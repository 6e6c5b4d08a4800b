/*
 * Screen for adding a delivery address, or editing one passed in as the "address" intent extra.
 * When editing, the fields and region parts are filled from that extra and its id is kept on
 * addressToSave; a new address gets an empty id. onCreate also starts a background fetch of region
 * data into provinceData, and the region chooser dialog reads that list. Choosing a region sets
 * mProvince, mCity and mDistrict. Tapping the save button checks the fields in a fixed order,
 * copies them into addressToSave and saves it on a worker thread, closing the screen on success.
 */
package com.galvoro.app.view.buymedicine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.RegionJson;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import wheel.ChooseAddressDialog;

public class AddAdrActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled only in onClick, from the current user and the text fields, just before validation.
	 */
	public String userId, name, phone, detail_address;
	public EditText username, userphone, buyer_detail_address;
	/**
	 * The address being edited; null when a new address is being added.
	 */
	public AddressList addre;
	public TextView add_buyer_address;
	public TextView buyer_province;
	/**
	 * The three region parts come from addre or from the chooser callback; onClick treats an empty
	 * mDistrict as "no region chosen".
	 */
	private String mProvince;
	private String mCity;
	private String mDistrict;
	/**
	 * A single instance is reused: its id is fixed in onCreate, and every other field is
	 * overwritten on each save attempt.
	 */
	AddressList addressToSave = new AddressList();

	/**
	 * Filled by the loader thread in onCreate and handed by reference to the chooser dialog.
	 */
	List<RegionJson> provinceData = new ArrayList<RegionJson>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_my_address);
		setTitle("添加地址");
		addre = (AddressList) getIntent().getSerializableExtra("address");
		username = (EditText) this.findViewById(R.id.buyer_name);
		userphone = (EditText) this.findViewById(R.id.buyer_phone);
		buyer_province = (TextView) this.findViewById(R.id.buyer_province);

		buyer_detail_address = (EditText) this.findViewById(R.id.buyer_detail_address);
		add_buyer_address = (TextView) this.findViewById(R.id.add_buyer_address);
		add_buyer_address.setOnClickListener(this);
		buyer_detail_address.setOnClickListener(this);
		findViewById(R.id.ll_chooseprovince).setOnClickListener(v -> showDialog());
		userphone.setOnClickListener(this);
		username.setOnClickListener(this);
		if (addre != null) {
			username.setText(addre.username);
			userphone.setText(addre.mobilePhone);
			mProvince = addre.province;
			mCity = addre.city;
			mDistrict = addre.country;
			// The three parts are joined with no separator, the same way the chooser callback
			// builds the label.
			buyer_province.setText(addre.province + addre.city + addre.country);
			buyer_detail_address.setText(addre.address);
			// Carrying the existing id lets the save request refer to the record being edited.
			addressToSave.id = addre.id;
		} else {
			addressToSave.id = "";
		}
		new Thread() {
			@Override
			public void run() {
				AreaData areaData = MedicineService.getInstance().getPrivenceDataNew();
				dismissProgress();
				try {
					// Regions are added only when the response reports success.
					if (areaData.success) {
						provinceData.addAll(areaData.data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 1000*60*60*6 = 21,600,000 ms, which saveLocal adds to the current time to get an expiry
	 * stamp.
	 */
	private static final long ONE_DAY = 1000 * 60 * 60 * 6; // 6小时更新一次

	/**
	 * Overwrites the cache file with two parts: a first line holding the expiry time in
	 * milliseconds, then the JSON.
	 */
	private void saveLocal(String json) {
		try {
			File file = new File(getCacheDir(), "province_data.txt");
			FileWriter fw = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("" + (System.currentTimeMillis() + ONE_DAY));
			bw.newLine();
			bw.write(json);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if the file is missing, the first line is not a number, or the stamp has
	 * passed. For example, a stamp of 22,600,000 read at 22,600,001 gives null.
	 */
	private String loadLocal() {
		File file = new File(getCacheDir(), "province_data.txt");
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);

			long time = Long.parseLong(br.readLine());
			if (System.currentTimeMillis() > time) {
				return null;
			}

			StringWriter writer = new StringWriter();
			String line = "";
			// readLine strips line endings and they are not written back, so a multi-line body
			// comes back as one line.
			while ((line = br.readLine()) != null) {
				writer.write(line);
			}

			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void showDialog() {
		new ChooseAddressDialog(this, provinceData, (province, cityName, areaName) -> {
			mProvince = province;
			mCity = cityName;
			mDistrict = areaName;
			buyer_province.setText(province + cityName + areaName);
		}).show();
	}

	@Override
	public void onClick(View v) {
		if (v == add_buyer_address) {
			userId = getCurrUserICare().getId();
			name = username.getText().toString();
			phone = userphone.getText().toString();
			detail_address = buyer_detail_address.getText().toString();
			// The first check that fails shows its own message and stops. The order is name, phone
			// present, phone format, region, detail address.
			if (name != null && !name.equals("")) {
				if (phone != null && !phone.equals("")) {
					if (CommonlyUsedTools.isMobileNO(phone)) {
						// Only the district is checked; province and city are set together with it
						// by the chooser.
						if (!ToolsUtils.isEmpty(mDistrict)) {
							if (detail_address != null && !detail_address.equals("")) {
								addressToSave.userId = userId;
								addressToSave.username = name;
								addressToSave.mobilePhone = phone;
								addressToSave.province = mProvince;
								addressToSave.city = mCity;
								addressToSave.country = mDistrict;
								addressToSave.address = detail_address;
								// Addresses saved from this screen are never marked as default.
								addressToSave.isDefault = "0";
								// Disabled so repeated taps cannot send duplicate saves; both
								// result branches enable it again.
								add_buyer_address.setClickable(false);
								showProgress();
								new Thread() {
									@Override
									public void run() {

										final BaseBeanMy msg = MedicineService.getInstance().saveAddress(addressToSave);
										// Switches to the UI thread because the result touches
										// views and shows a toast.
										runOnUiThread(() -> {
											dismissProgress();
											if (msg.success) {
												add_buyer_address.setClickable(true);
												// On success, the server's message is shown and the
												// screen closes.
												showToast(msg.msg);
												finish();
											} else {
												add_buyer_address.setClickable(true);
												showToast("保存失败");
											}
										});
									}
								}.start();
							} else {
								showToast("请完善详细地址信息");
							}
						} else {
							showToast("请完善所在地区信息");
						}
					} else {
						showToast("手机号不合法");
					}
				} else {
					showToast("请完善手机号信息");
				}
			} else {
				showToast("请完善姓名信息");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is opened here and closed in onPause under the same page name.
		MobclickAgent.onPageStart("AddAdrActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddAdrActivity");
		MobclickAgent.onPause(this);
	}

}
