/*
 * Builds the health-assessment home screen from a disease list fetched off the UI thread. initView
 * starts a worker that calls DiseaseService. Back on the UI thread, it either wires up the grid,
 * search box and button through initGridView or shows the result's message in a toast. getAdapter
 * fills the grid with short disease names plus a trailing "...." cell, and getAutoAdapter offers
 * every name as a search suggestion. Tapping a named cell opens the question screen for that
 * disease, while the "...." cell and the search button open the search list with the whole result.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.HealthDisease;
import com.galvoro.app.entity.HealthDiseaseResult;
import com.galvoro.app.service.DiseaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiseaseActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private GridView gv_diseaseshow;// 健康评估主页显示的GridView
	private AutoCompleteTextView at_diseasesearch;// 健康评估输入框
	private ImageView iv_diseasesearch;// 查询按钮
	/**
	 * Written by the worker thread and read on the UI thread afterwards; every other method here
	 * depends on it being set.
	 */
	private HealthDiseaseResult mHealthDiseaseResult;
	/**
	 * Grid rows in adapter order, with keys ItemText, ItemId and judgescore; the item listener
	 * reads rows back by position.
	 */
	private ArrayList<HashMap<String, Object>> mListData;
	/**
	 * One more than the number of names put into the grid, so shownum - 1 is the position of the
	 * "...." cell.
	 */
	int shownum = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_activity);
		setTitle("健康评估");
		initView();
	}

	/** 初始化控件 */
	private void initView() {
		DialogUtil.showProgress(this);
		new Thread() {
			public void run() {
				mHealthDiseaseResult = DiseaseService.getInstance()
						.getDiseaseResult();
				// The posted runnable cannot run until onCreate returns, so the findViewById calls
				// below have already set the view fields by then.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (mHealthDiseaseResult.success) {
							initGridView();
						} else {
							Toast.makeText(getApplicationContext(),
									mHealthDiseaseResult.getMsg(),
									Toast.LENGTH_LONG).show();
						}
					}
				});
			};
		}.start();
		gv_diseaseshow = (GridView) findViewById(R.id.gv_diseaseshow);
		at_diseasesearch = (AutoCompleteTextView) findViewById(R.id.at_diseasesearch);
		iv_diseasesearch = (ImageView) findViewById(R.id.iv_diseasesearch);

	}

	/** 初始化GridView */
	private void initGridView() {
		// Listeners and adapters are attached only after a successful load, so nothing responds to
		// taps before the data arrives or after a failure.
		iv_diseasesearch.setOnClickListener(this);
		gv_diseaseshow.setAdapter(getAdapter());
		gv_diseaseshow.setOnItemClickListener(new ItemClickListener());
		at_diseasesearch.setAdapter(getAutoAdapter());
	}

	/** 点击查询按钮 */
	@Override
	public void onClick(View arg0) {
		if (arg0 == iv_diseasesearch) {
			String searchText = "";
			// Appending to "" turns the Editable into a plain String for the extra.
			if (at_diseasesearch.getText() != null) {
				searchText += at_diseasesearch.getText();
			}
			Intent intent = new Intent(this, DiseaseSearchListActivity.class);
			intent.putExtra("hdr", mHealthDiseaseResult);
			intent.putExtra("searchText", searchText);
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

	}

	@SuppressWarnings("unchecked")
	public SimpleAdapter getAdapter() {
		List<HealthDisease> dictList = mHealthDiseaseResult.getData();
		// Reset here so that rebuilding the adapter recounts from the start.
		shownum = 1;
		mListData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < dictList.size(); i++) {
			// Only names of at most three characters go into the grid. For names of lengths 2, 5
			// and 3, the first and third are added and shownum ends at 3.
			if (dictList.get(i).getName().length() <= 3) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemText", dictList.get(i).getName());
				map.put("ItemId", dictList.get(i).getId());
				map.put("judgescore", dictList.get(i).getScore());
				mListData.add(map);
				shownum++;
			}
			// Stops once ten names are in, leaving shownum at 11.
			if (shownum > 10)
				break;
		}
		// The "...." cell always follows the names, at index shownum - 1: 2 in the example above,
		// 10 when the cap is reached.
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemText", "....");
		map1.put("ItemId", "0");
		map1.put("judgescore", "0");
		mListData.add(map1);
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, mListData,// 需要绑定的数据
				R.layout.disease_detail,// 每一个GridView Item的布局
				new String[] { "ItemText" },// 动态数组中的数据源的键名
				new int[] { R.id.tv_disease_text }// 布局文件中的对应名
		);
		return mSimpleAdapter;
	}

	public ArrayAdapter<String> getAutoAdapter() {
		List<HealthDisease> dictList = mHealthDiseaseResult.getData();
		// Unlike the grid, the suggestion list keeps every name, whatever its length.
		String[] str = new String[dictList.size()];
		for (int i = 0; i < dictList.size(); i++) {
			str[i] = dictList.get(i).getName() ;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, str);
		return adapter;

	}

	// GridView的点击跳转
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the
													// click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
		) {
			// This position is the trailing "...." cell; any other position is a named row in
			// mListData.
			if (arg2 == shownum - 1) {
				Intent intent = new Intent(DiseaseActivity.this,
						DiseaseSearchListActivity.class);
				intent.putExtra("hdr", mHealthDiseaseResult);
				startActivity(intent);
			} else {
				HashMap<String, Object> tempitem = mListData
						.get(arg2);
				Intent intent = new Intent(DiseaseActivity.this,
						DiseaseQuestionActivity.class);
				// Appending "" turns each stored value into a String, so the question screen
				// receives all three extras as text.
				intent.putExtra("diseasetext", tempitem.get("ItemText") + "");
				intent.putExtra("diseaseId", tempitem.get("ItemId") + "");
				intent.putExtra("judgescore", tempitem.get("judgescore") + "");
				startActivity(intent);
			}

		}
	}

}
