/*
 * Two-list picker: lv_bodypart shows provinces and lv_symptom shows the cities of the chosen
 * province. Each load runs on a background thread that posts a Message to myHandler, where what 0
 * carries provinces, 1 carries cities and -1 a failure whose text is in mInfo. Provinces load
 * first, then the saved province index selects a row and starts the city load. Tapping a province
 * reloads the cities, and tapping a city returns it and the province name to the caller with
 * result code 3 and closes the screen.
 */
package com.galvoro.app.view.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.Hospital;
import com.galvoro.app.entity.Province;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.SettingManager;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.SelectTypeActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceActivity extends BaseActivity {

	private ListView lv_symptom;
	private ListView lv_bodypart;

	private SelectProvinceAdapter mAdapter0;

	private SelectCityAdapter mAdapter;

	private List<Province> mListData = new ArrayList<Province>();

	private List<City> mListSymptom = new ArrayList<City>();

	/**
	 * Holds the description of the selected province, which is sent back along with the chosen
	 * city.
	 */
	private String provinceName = "";

	/**
	 * Worker threads write this on failure, and the main thread reads it in the default branch.
	 */
	private String mInfo;


	private Hospital hospital;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_body_part);
		setTitle("省市地区选择");
		lv_symptom = (ListView) findViewById(R.id.lv_symptom);
		lv_bodypart = (ListView) findViewById(R.id.lv_bodypart);
		lv_bodypart.setCacheColorHint(0);// 背景透明
		lv_bodypart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Province temp_ = mListData.get(position);
				provinceName = temp_.provinceDesc;
				// The tapped position is stored so the next load of this screen preselects the
				// same province; case 0 reads it back.
				SettingManager.saveIndexProvinceSelected(SelectProvinceActivity.this,position);
				loadSymptom(temp_);
				mAdapter0.setSelectItem(position);
				mAdapter0.notifyDataSetChanged();
			}
		});

		lv_symptom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetChanged();

				City temp = mListSymptom.get(position);
				Intent intent = new Intent(SelectProvinceActivity.this,  SelectTypeActivity.class);
				intent.putExtra("city", temp);
				intent.putExtra("provinceName", provinceName);
				// The launching screen receives result code 3 together with the city and
				// provinceName extras.
				setResult(3, intent);
				finish();

			}
		});

		loadDataThread();
	}


	/**
	 * With no network it only shows a toast and returns before the progress dialog, so nothing is
	 * loaded.
	 */
	private void loadDataThread() {
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用！");
			return;
		}
		showProgress();
		new Thread() {
			public void run() {
				Message message = new Message();
				try {
					message.obj = AskExpertService.getInstance().listProvince().data;
					message.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					message.what = -1;
					mInfo = e.getMessage();
				} finally {
					// Sent in finally so the handler runs and dismisses the progress dialog on
					// both success and failure.
					myHandler.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, so both
	 * loads update the lists on that thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			dismissProgress();
			List<?> list = (List<?>) message.obj;

			// This runs before the switch; a failed load leaves obj null and goes on to the default branch.
			if (message.what != -1 && (null == list||list.size()==0)) {
				DialogUtil.showToasMsgAsyn(SelectProvinceActivity.this, "未查询到任何数据!");
				return;
			}
			switch (message.what) {
			case 0:
				int index=SettingManager.getIndexProvinceSelected(SelectProvinceActivity.this);
				mListData.clear();
			

				// A synthetic first entry with an empty id stands for the whole country, and
				// loadSymptom recognizes it by that id and description. Because it is prepended,
				// saved index 0 maps to it.
				Province temp=new Province();
				temp.id="";
				temp.provinceDesc="全国";
				mListData.add(temp);
				mListData.addAll((List<Province>) list);


				mAdapter0 = new SelectProvinceAdapter(SelectProvinceActivity.this, mListData);
				mAdapter0.setSelectItem(index);
				lv_bodypart.setAdapter(mAdapter0);
				mAdapter0.notifyDataSetChanged();

				// The saved index counts the prepended entry, so index 2 picks the second province
				// returned by the service.
				provinceName = mListData.get(index).provinceDesc;
				loadSymptom(mListData.get(index));
				break;

			case 1:

				mListSymptom.clear();
				mListSymptom.addAll((List<City>) list);

				mAdapter = new SelectCityAdapter(SelectProvinceActivity.this, mListSymptom);
				lv_symptom.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				break;

			default:
				showToastMsg(mInfo);
				break;
			}
			super.handleMessage(message);

		}
	};


	private void loadSymptom(final Province province) {
		showProgress();
		new Thread() {
			public void run() {
				Message message = new Message();
				try {

					List<City> listCity=new ArrayList<City>();
					// The whole-country entry gets a single matching city without any network
					// call.
					if("".equals(province.id)&&"全国".equals(province.provinceDesc)){
						City city=new City("","","全国");
						listCity.add(city);
					}else{

						List<City> data = AskExpertService.getInstance().listCity(province.id).data;
						// When the service returns null, listCity stays empty, and the handler
						// then shows the no-data toast instead of updating the list.
						if (null == data) {
							showToast("网络异常");
						}else{
							// A first entry built from the province id goes ahead of the service's
							// cities to stand for the whole province.
							City city=new City(province.id,"","全部");
							listCity.add(city);
							listCity.addAll(data);
						}
					}


					message.obj = listCity;
					message.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					message.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(message);
				}
			}
		}.start();
	}



}
