/*
 * Searches diseases by name on the server and hands the chosen one back to the caller as an
 * activity result. getData builds a query from the current searchText and page 1 and fetches it on
 * a background thread through DiseaseService. It then posts the outcome to the UI thread, where a
 * successful result is stored in dtr and rendered. Tapping the search icon stores the typed text
 * and repeats the fetch. Tapping a row returns that row's DiseaseT under "disease" with result
 * code 1 and closes the screen.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DiseaseT;
import com.galvoro.app.entity.DiseaseTResult;
import com.galvoro.app.service.DiseaseService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.ExpertListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 疾病搜索模块
 * 
 */
public class DiseaseSearchTListActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ListView lv_diseaselistshow;
	private EditText et_diseasesearcht;
	private ImageView iv_diseasesearcht;
	private ArrayList<HashMap<String, Object>> lstImageItem;
	/**
	 * Starts empty, so the first load on create sends an empty name parameter.
	 */
	private String searchText = "";
	/**
	 * Set on the main thread in the posted Runnable after a successful load, then read there and
	 * on item clicks.
	 */
	public DiseaseTResult dtr=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diseasesearchlist);
		setTitle("选择疾病");
		initView();
	}

	private void initView() {
		lv_diseaselistshow = (ListView) findViewById(R.id.lv_diseaselistshow);
		et_diseasesearcht = (EditText) findViewById(R.id.et_diseasesearcht);
		iv_diseasesearcht = (ImageView) findViewById(R.id.iv_diseasesearcht);
		initGridView();
	}

	private void initGridView() {
		getData();
	}

	private void getData() {
		// Without a network the method returns before any progress dialog, so the list keeps its
		// current contents.
		if (!NetUtil.isNetWork(DiseaseSearchTListActivity.this)) {
			DialogUtil.showMyToast(DiseaseSearchTListActivity.this, "网络不可用！");
			return;
		}
		// For example, searchText "cold" gives "name=cold&pageNo=1"; only the first page is ever
		// requested.
		final String valuestr = "name=" + searchText
				+ "&pageNo=1";
		DialogUtil.showProgress(DiseaseSearchTListActivity.this);
		new Thread() {
			public void run() {
				// 从服务器上获取数据
				final DiseaseTResult result = DiseaseService
						.getInstance()
						.getDiseaseResult(valuestr);
				// The views and dtr are touched only on the UI thread, so the result is posted
				// back rather than used on the worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A failed response, or one with no data, keeps the previous dtr and
						// adapter and shows the server's message instead.
						if (result.success
								&& result.getData() != null) {
							dtr = result;
							lv_diseaselistshow.setAdapter(getAdapter());
							lv_diseaselistshow
									.setOnItemClickListener(new ItemClickListener());
							// The search icon is wired only after a successful load, so until then
							// tapping it does nothing.
							iv_diseasesearcht
									.setOnClickListener(DiseaseSearchTListActivity.this);
						} else {
							Toast.makeText(getApplicationContext(),
									result.getMsg(),
									Toast.LENGTH_LONG).show();
						}
						// Dismissed after both branches so the dialog opened before the thread
						// closes either way.
						DialogUtil.dismissProgress();
					}
				});
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		if (v == iv_diseasesearcht) {
			Editable et_s = et_diseasesearcht.getText();
			String s = "";
			if (et_s != null) {
				s = s + et_diseasesearcht.getText();
			}
			searchText = s;
			initGridView();
			Log.d("disease", s);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	public ArrayAdapter<String> getAdapter() {
		// Row order follows pageData, which the click listener indexes again by position.
		// lstImageItem is filled in parallel, with one extra "...." entry at the end.
		List<DiseaseT> data = dtr.getData().getPageData();
		lstImageItem = new ArrayList<HashMap<String, Object>>();
		String[] arr = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			arr[i] = data.get(i).getName();
			map.put("ItemText", data.get(i).getName());
			map.put("ItemId", data.get(i).getDescId());
			lstImageItem.add(map);
		}
		HashMap<String, Object> hMap = new HashMap<String, Object>();
		hMap.put("ItemText", "....");
		hMap.put("ItemId", "0");
		lstImageItem.add(hMap);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.disease_item, arr);
		return adapter;
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Log.d("result", "跳出");
			Intent i = new Intent(DiseaseSearchTListActivity.this,
					ExpertListActivity.class);
			// arg2 indexes the same pageData list that built the adapter, so the row's DiseaseT
			// travels back as an Intent extra.
			i.putExtra("disease", dtr.getData().pageData.get(arg2));
			// The caller receives result code 1 with this Intent in its activity-result callback.
			setResult(1, i);
			finish();
		}
	}
}
