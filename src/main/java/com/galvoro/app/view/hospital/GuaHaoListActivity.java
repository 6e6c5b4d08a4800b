/*
 * Lists hospitals that take registrations for a chosen city, and when one is tapped stores its
 * details in preferences and binds it to the current user. onCreate starts with the nationwide
 * label and runs LoadDataTask. Picking a city through HisHospitalSelectCityActivity (request code
 * 3) clears the list and runs the task again with the new name. Each successful reply replaces the
 * whole list, and an empty first reply leads to one retry with an empty city name. The isHomein
 * extra decides what a successful bind leads to: the department list for "0", otherwise a local
 * broadcast and closing this screen.
 */
package com.galvoro.app.view.hospital;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.view.baseInfo.DeptListActivity2;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.HisHospitalList4json;
import com.galvoro.app.service.DrugService;

import java.util.ArrayList;
import java.util.List;

/**
 * 可预约挂号的医院列表
 */
public class GuaHaoListActivity extends LoginIcareFilterActivity implements
View.OnClickListener, AdapterView.OnItemClickListener {
	private LoadMoreListView lv_data;
	private List<HisHospitalList4json.HisHospitalData> mListData = new ArrayList<HisHospitalList4json.HisHospitalData>();
	private HisHospitalAdapter mAdapter;
	/**
	 * City name sent with the query; the fallback in onPostExecute sets it to an empty string.
	 */
	private String cityName = "";
	private int pageNo = 1;
	private boolean isFirstIn = true;
	HisHospitalList4json.HisHospitalData hospital;
	/**
	 * Read once in onCreate; "0" sets the title here and sends a successful bind to the department
	 * list.
	 */
	private String isHomein;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.his_hospital_list);
		isHomein = this.getIntent().getStringExtra("isHomein");
		if("0".equals(isHomein)){
			setTitle("预约挂号");
		}	
		// isFirstIn starts true on every new instance, so this branch runs on each creation and
		// the first query sends the nationwide label as its city name.
		if (isFirstIn) {
			cityName = "全国";
			tv_rightImage.setText(cityName);
			isFirstIn = false;

		}
		tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
		tv_right.setVisibility(View.VISIBLE);
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						GuaHaoListActivity.this,
						HisHospitalSelectCityActivity.class);

				startActivityForResult(intent, 3);
			}
		});

		tv_leftImage.setOnClickListener(this);
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		lv_data.setCacheColorHint(0);
		lv_data.setOnItemClickListener(this);
		// Keeps only the text before the first 市, so "AB市" becomes "AB"; the nationwide label has
		// no 市 and passes unchanged. Names set in onActivityResult are not trimmed.
		if (!TextUtils.isEmpty(cityName) && cityName.contains("市")) {

			cityName = cityName.substring(0, cityName.indexOf("市"));
		}
		mAdapter = new HisHospitalAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);
		showProgress();
		LoadDataTask loadTask = new LoadDataTask();
		loadTask.execute();
	}

	@Override
	public void onClick(View v) {
		if (v == tv_leftImage) {
			finish();
		}
	}

	int index = -1;

	/**
	 * 
	 * Desc 加载数据
	 * 
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		HisHospitalList4json hospitalListResult;

		@Override
		protected Void doInBackground(Void... params) {
			// When the task is already cancelled the query is skipped, and AsyncTask then calls
			// onCancelled instead of onPostExecute.
			if (isCancelled())
				return null;
			try {
				hospitalListResult = DrugService.getInstance()
						.registrableHospitalList(cityName);
				// A null reply and an exception both become an unsuccessful result, so
				// onPostExecute reads a non-null object after either failure.
				if (hospitalListResult == null) {
					hospitalListResult = new HisHospitalList4json(false,
							"接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				hospitalListResult = new HisHospitalList4json(false,
						"接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			DialogUtil.dismissProgress();
			try {
				if (hospitalListResult.success) {
					// Falls back to an empty city name and queries again only when the reply is
					// empty, nothing is listed yet and a city name was sent.
					if (hospitalListResult.data.size() == 0
							&& mListData.size() == 0
							&& !TextUtils.isEmpty(cityName)) {
						tv_rightImage.setText("全国");
						cityName = "";
						showToast("当前城市没有医院信息，已显示全部医院");
						// cityName is now empty, so this nested task cannot take the fallback
						// again; for example an empty reply for "AB" leads to one more query with
						// "" and its reply is then shown as it is.
						new LoadDataTask().execute();

					} else {
						DialogUtil.dismissProgress();
						// Replaces rather than appends, so each reply becomes the whole list.
						mListData.clear();
						mListData.addAll(hospitalListResult.data);
						mAdapter.notifyDataSetChanged();
						pageNo++;
					}
				} else {
					DialogUtil.dismissProgress();
					// Unsuccessful results, including those built for a null reply or an
					// exception, only show a toast and keep the current rows.
					showToast("查询失败");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Ends the list's load-more state when the task is cancelled.
			lv_data.onLoadMoreComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no Intent leaves the current city and list untouched.
		if (data != null) {
			if (requestCode == 3) {
				cityName = data.getStringExtra("cityName");
				tv_rightImage.setText(cityName);
				// Rows are cleared before the query because the nationwide fallback needs
				// mListData to be empty when an empty reply for this city arrives.
				mListData.clear();
				pageNo = 1;
				mAdapter.notifyDataSetChanged();
				isFirstIn = true;
				DialogUtil.showProgress(this);
				LoadDataTask loadTask = new LoadDataTask();
				loadTask.execute();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row straight from mListData because the adapter's getItem returns null.
		hospital = mListData.get(position);
		// Every tap overwrites these preference keys, so they always hold the hospital tapped
		// last.
		PrefManager.saveToPref(this, "HOSPITAL_ID", hospital.id);
		PrefManager.saveToPref(this, "HOSPITAL_CODE",
				hospital.hosCode);
		PrefManager.saveToPref(this, "HOS_NAME", hospital.hosName);
		PrefManager.saveToPref(this, "HOS_GRADENAME",
				hospital.gradeName);
		PrefManager.saveToPref(this, "HOS_ADDRESS",
				hospital.hosAddress);
		PrefManager.saveToPref(this, "HOS_IMG_URL",
				hospital.telephone);

		PrefManager.saveToPref(this, "HOS_SIGN_INTERFACE",
				hospital.signInterface);
		PrefManager.saveToPref(this, "HOS_IF_SIGN", hospital.ifSign);
		PrefManager.saveToPref(this, "HOS_LIMIT_DAYS",
				hospital.registerLimitDays);
		PrefManager
				.saveToPref(this, "HOS_SMALL_LOGO", hospital.smallHosLogo);
		// 保存医院接口地址
		PrefManager.saveUrl4Inter(this, hospital.serviceUrl);
		PrefManager.saveToPref(this, "registerpatient", "");
		
		// Runs after the preferences are written; the next screen or the broadcast only follows a
		// successful bind reply.
		BindHospital(getCurrUserICare().getId(), hospital.id);
	
	}
	//绑定医院 
	public void BindHospital(final String userId,final String hospitalId){
		// The server call runs on a worker thread; its result is kept in baseBean and read back on
		// the UI thread through runOnUiThread.
		new Thread(new Runnable() {
			BaseBeanMy baseBean = null;
			@Override
			public void run() {
				baseBean=DrugService.getInstance().BindHospital(userId, hospitalId);
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						if(baseBean.success){
						if("0".equals(isHomein)){
							Intent intent = new Intent(GuaHaoListActivity.this,DeptListActivity2.class);
							intent.putExtra("headUrl", hospital.smallHosLogo);
							intent.putExtra("hosName", hospital.hosName);
							startActivity(intent);
						}else{
							// Sends a broadcast with action "ff" through LocalBroadcastManager,
							// which delivers it only inside this app, then closes this screen
							// instead of opening the department list.
							Intent intent = new Intent("ff");
							//发送广播
							LocalBroadcastManager.getInstance(GuaHaoListActivity.this).sendBroadcast(intent);
							finish();
						}			
						}else{
							showToast(baseBean.msg);
						}
					}
				});
			}
		}).start();
	}

}
