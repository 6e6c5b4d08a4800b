/*
 * Lets the user pick a province and then a city, loading both lists from AskExpertService on
 * background threads and handing the results to myHandler, which fills the left and right lists on
 * the main thread. The province load runs first. When it arrives, the handler selects the stored
 * province index and chains a city load for it. A city tap then either opens the hospital list for
 * a result (Flag "0") or returns the city to the caller and closes.
 */
package com.galvoro.app.view.baseinfo;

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
import com.galvoro.app.view.CityListAdapter;
import com.galvoro.app.view.ask.SelectTypeActivity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListActivity extends BaseActivity  {

	/**
	 * Read from the launching intent; "0" sends a chosen city on to the hospital list, and any
	 * other value, null included, returns the city straight to the caller.
	 */
	public String Flag;
	private ListView lv_symptom;
	private ListView lv_bodypart;
	/**
	 * Province rows shown in lv_bodypart; after a province load, index 0 is the synthetic 全国
	 * entry, followed by the server list.
	 */
	private List<Province> mListData = new ArrayList<Province>();
	/**
	 * City rows shown in lv_symptom, replaced wholesale on each city load.
	 */
	private List<City> mListSymptom = new ArrayList<City>();
	private ProvinceListAdapter mAdapter0;
	private CityListAdapter mAdapter;
	private Hospital hospital;

	/**
	 * Last exception message from a worker thread, shown by the handler's default branch.
	 */
	private String mInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_body_part);
		setTitle("省市地区选择");
		Flag = getIntent().getStringExtra("Flag");
		lv_symptom = (ListView) findViewById(R.id.lv_symptom);
		lv_bodypart = (ListView) findViewById(R.id.lv_bodypart);
		lv_bodypart.setCacheColorHint(0);

		lv_bodypart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Province oBodyPart = mListData.get(position);
				// Stores the position in mListData, so it counts the 全国 row as 0; the handler
				// reuses it on the next province load to restore the selection.
				SettingManager.saveIndexProvinceSelected(ProvinceListActivity.this, position);
				loadSymptom(oBodyPart);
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

				City oSymptom = mListSymptom.get(position);
				if("0".equals(Flag)){//预约医院

					Intent intent=new Intent(ProvinceListActivity.this,ListHospitalActivity.class);
					intent.putExtra("city", oSymptom);
					// Request code 4 is what onActivityResult checks before forwarding the chosen
					// hospital.
					startActivityForResult(intent, 4);
				}else{//问病用
					Intent i = new Intent(ProvinceListActivity.this,
							SelectTypeActivity.class);
					i.putExtra("city", oSymptom);
					// The caller receives the city under the "city" extra; the SelectTypeActivity
					// target only carries the data and is not started.
					setResult(3, i);
					finish();
				}

				
			}
		});

		loadDataThread();

	}

	private void loadDataThread() {
		// With no network the progress dialog never opens and both lists stay empty.
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用！");
		} else {
			showProgress();
			new Thread() {
				public void run() {
					// The finally block sends the message on success or failure, so the handler
					// always runs and dismisses the progress dialog.
					Message msg = new Message();
					try {
						msg.obj = AskExpertService.getInstance()
								.listProvince().data;
						msg.what = 0;

					} catch (Exception e) {
						e.printStackTrace();
						msg.what = -1;
						mInfo = e.getMessage();
					} finally {
						myHandler.sendMessage(msg);
					}
				}

			}.start();
		}
	}

	private void loadSymptom(final Province oBodyPart) {
		showProgress();

		new Thread() {

			public void run() {
				Message msg = new Message();

				try {
					List<City> data = new ArrayList<City>();
					// The 全国 row needs no server call and maps to a single city with empty ids;
					// tapping row 0 therefore gives one city row, 全国.
					if("".equals(oBodyPart.id)&&"全国".equals(oBodyPart.provinceDesc)){
						City city = new City("", "", "全国");
						data = new ArrayList<City>();
						data.add(city);
					}else{
						List<City> cities = AskExpertService.getInstance()
								.listCity(oBodyPart.id).data;
						// When the service returns no list, data stays empty and the handler shows
						// its no-data toast.
						if(cities==null){
							showToast("网络异常");
						}else{
							// Prepends a 全部 city carrying the province id, so the whole province
							// is offered as the first choice.
							City city = new City(oBodyPart.id, "", "全部");
							data.add(city);
							data.addAll(cities);
						}
					}
					
					msg.obj = data;
					msg.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(msg);
				}
			}

		}.start();
	}

	Handler myHandler = new Handler() {//省市
		public void handleMessage(Message msg) {
			dismissProgress();
			
			List data = (List) msg.obj;
			// Errors skip this check so the default branch can show mInfo; for what 0 or 1, an
			// empty list ends here without touching the adapters.
			if(msg.what!=-1&&(data==null||data.size()==0)){
				DialogUtil.showToasMsgAsyn(ProvinceListActivity.this, "未查询到任何数据!");
				return;
			}
			switch (msg.what) {
			case 0:

				// Read before the list is rebuilt; it indexes mListData after the 全国 row has been
				// added at position 0.
				int current = SettingManager.getIndexProvinceSelected(ProvinceListActivity.this);

				mListData.clear();
				
				Province val = new Province();
				val.id = "";
				val.provinceDesc = "全国";
				mListData.add(val);
				mListData.addAll(data);


				mAdapter0 = new ProvinceListAdapter(ProvinceListActivity.this,
						mListData);
				mAdapter0.setSelectItem(current);
				lv_bodypart.setAdapter(mAdapter0);
				mAdapter0.notifyDataSetChanged();
				// Chains the city load for the restored selection, so the right list fills without
				// a tap.
				loadSymptom(mListData.get(current));
					
				
				break;
			case 1://城市
				mListSymptom.clear();
				mListSymptom.addAll(data);
				mAdapter = new CityListAdapter(ProvinceListActivity.this,
						mListSymptom);
				lv_symptom.setAdapter(mAdapter);

				mAdapter.notifyDataSetChanged();
				break;
			default:
				showToastMsg(mInfo);
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the hospital-list request is handled; the hospital is passed back under the key
		// "hospit" with result code 4, and a null data intent or hospital keeps this screen open.
		if(data!=null&&requestCode==4)
		{
			hospital= (Hospital) data.getSerializableExtra("hospital");
			if(hospital!=null)
			{
				Intent intent=new Intent();
				intent.putExtra("hospit", hospital);
				setResult(4, intent);
				finish();
			}
		}
	}
	
}
