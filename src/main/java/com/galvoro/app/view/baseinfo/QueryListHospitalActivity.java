/*
 * Shows hospitals matching the filters passed in the launching intent, fetching them from
 * UserService on a worker thread and appending them to the list on the UI thread. The user can
 * narrow the list by name with the search button, or by city by launching ProvinceListActivity for
 * a result. Either path clears the current rows and reloads. Tapping a hospital opens
 * ExpertListActivity with its id and name.
 */
package com.galvoro.app.view.baseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.Hospital;
import com.galvoro.app.entity.Hospital4json;
import com.galvoro.app.service.UserService;
import com.galvoro.app.view.ask.ExpertListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市医院列表
 */
public class QueryListHospitalActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView tv_chooseprovince;//省市选择
    private EditText tv_search_hos;// 医院搜索
    private ImageView iv_search_hos;//搜索
    private ListView mListView;
	private List<Hospital> mListData = new ArrayList<Hospital>();
	private City mCity;
	private HospitalListAdapter mAdapter;
	/**
	 * Name filter, replaced by the search box text when the search button is pressed.
	 */
	private String mHosName="";//医院
	private String provinceId="";//省份ID
	private String cityId="";//市ID
	private LinearLayout ll_chooseprovince;
	private String grade="";//医院等级
	private String provinceName="";//省
	private String cityName="";//市
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_hospital);
		setTitle("医院选择");
		// An extra absent from the intent leaves its field null, replacing the empty-string
		// initialisers above.
		mHosName=getIntent().getStringExtra("name");
		provinceId=getIntent().getStringExtra("provinceId");
		cityId=getIntent().getStringExtra("cityId");
		grade=getIntent().getStringExtra("grade");
		provinceName=getIntent().getStringExtra("provinceName");
		cityName=getIntent().getStringExtra("cityName");
		tv_search_hos=(EditText) findViewById(R.id.tv_search_hos);
		iv_search_hos=(ImageView) findViewById(R.id.iv_search_hos);
		tv_leftImage=(ImageView) findViewById(R.id.tv_leftImage);
		iv_search_hos.setOnClickListener(this);
		tv_leftImage.setOnClickListener(this);
		ll_chooseprovince=(LinearLayout) findViewById(R.id.ll_chooseprovince);
		ll_chooseprovince.setOnClickListener(this);
		tv_chooseprovince = (TextView) findViewById(R.id.tv_chooseprovince);//省市选择
	    mListView = (ListView) findViewById(R.id.lv_data);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		// Non-null values from getCityName and getProvinceName take precedence over the intent
		// extras, and the city one also labels the chooser.
		if(getCityName()!=null)
		{
			cityName=getCityName();
			tv_chooseprovince.setText(getCityName());
		}
		if(getProvinceName()!=null)
		{
			provinceName=getProvinceName();
		}
		mAdapter = new HospitalListAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		loadDataThread(provinceId,cityId,mHosName,provinceName,cityName,grade);
		
		
	}
	
	/**
	 * Appends rather than replaces, so callers starting a new query clear mListData first; the
	 * parameters shadow the fields, which stay unchanged here.
	 */
	private void loadDataThread(final String provinceId,final String cityId,final String mHosName,final String provinceName ,final String cityName,final String grade ){
	showProgress();
		new Thread() {
			Hospital4json result;
			public void run() {
				result = UserService.getInstance().listHospital(provinceId,cityId,mHosName,provinceName,cityName,grade);
				// Adapter and list changes must happen on the UI thread, so the result is handled
				// inside runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						DialogUtil.dismissProgress();						
						if (result.success) {							
							mListData.addAll(result.data);
							mAdapter.notifyDataSetChanged();
						} else {
							DialogUtil.showToasMsg(QueryListHospitalActivity.this, result.msg);
						}
					}
				});
			}
		}.start();		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Hospital oHospital = mListData.get(position);
		Intent intent=new Intent(this,ExpertListActivity.class);
		intent.putExtra("hospitalId", oHospital.id);
		intent.putExtra("hospitalName", oHospital.hosName);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		if(v==iv_search_hos){
			mHosName=tv_search_hos.getText().toString();
			mListData.clear();
			mAdapter.notifyDataSetChanged();
			// A name search drops every other filter, passing empty strings for province id, city
			// id, province name, city name and grade.
			loadDataThread("","",mHosName,"","","");
			
		}else if(v==ll_chooseprovince){
			Intent intent=new Intent(QueryListHospitalActivity.this,ProvinceListActivity.class);
			// Flag "1" makes ProvinceListActivity return the chosen city instead of opening its
			// own hospital list.
			intent.putExtra("Flag", "1");
			startActivityForResult(intent, 3);
			
		}else if(v==tv_leftImage){
			finish();
		}
	}	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 is the city chooser; the result code is not checked, so any returned intent
		// holding a city triggers a reload.
		if (data != null && requestCode == 3) {
			City city = (City) data.getSerializableExtra("city");
			mCity = city;
			if(mCity!=null){
				tv_chooseprovince.setText(city.cityDesc);
				mListData.clear();
				mAdapter.notifyDataSetChanged();
				// Reloads by the chosen city's province and city ids and its name, clearing the
				// name, province name and grade filters.
				loadDataThread(city.provinceId,city.id,"","",city.cityDesc,"");
				
			}
			

		}
		
	}
	

}
