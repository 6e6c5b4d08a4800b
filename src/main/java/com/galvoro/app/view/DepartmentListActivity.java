/*
 * Lets the user pick a department in two steps with two spinners. The first fetch uses an empty
 * search text and fills the first spinner. Choosing an entry there stores its id in searchText and
 * fetches again, and that result fills the second spinner. Each fetch runs on a worker thread
 * under a progress dialog and passes its result back on the UI thread. There a result for an
 * outdated query is dropped, and a failed result is shown as a toast.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DepartmentT;
import com.galvoro.app.entity.DepartmentTResult;
import com.galvoro.app.service.DepartmentTService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentListActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Empty means a top-level query. Otherwise this holds the id chosen in the first spinner. The
	 * worker thread branches on a copy taken when it starts, the UI callback on the current value.
	 */
	private String searchText = "";
	/**
	 * Holds the last accepted result. getAdapter1 and getAdapter2 read their entries from it, so
	 * it must be set before either one is called.
	 */
	public DepartmentTResult dtr = null;
	private Spinner sp_department1, sp_department2;
	/**
	 * Each list matches its spinner's entries by index and has one extra trailing entry with id
	 * "0" that the spinner never shows.
	 */
	private ArrayList<HashMap<String, Object>> lstImageItem1, lstImageItem2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.department);
		initView();
	}

	private void initView() {

		sp_department1=(Spinner)findViewById(R.id.sp_department1); 
		sp_department2=(Spinner)findViewById(R.id.sp_department2); 
		getData();
	}

	private void initGridView() {
		getData();

	}

	private void getData() {
		DialogUtil.showProgress(DepartmentListActivity.this);
		final String query = searchText;
		Thread d = new Thread() {
			@Override
			public void run() {

				final DepartmentTResult result;
				// 查询条件为空
				if (query.equals("")) {
					result = DepartmentTService.getDepartmentResult();
				} else {
					result = DepartmentTService.getDepartmentResult(query);
				}

				DepartmentListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A newer selection has replaced searchText since this fetch began. For
						// example, if the user picks A and then B before A's reply arrives, A's
						// reply is discarded here.
						if (!query.equals(searchText)) {
							return;
						}
						dtr = result;

						// A reply without success or without data closes the progress dialog and
						// shows the service's message, and the spinners are left as they were.
						if (!dtr.success || dtr.getData() == null) {
							DialogUtil.dismissProgress();
							Toast.makeText(getApplicationContext(),
									dtr.getMsg(), Toast.LENGTH_LONG).show();
						} else {
							if (searchText.equals("")) {
								sp_department1.setAdapter(getAdapter1());
								sp_department1
										.setOnItemSelectedListener(new Item1ClickListener());

							} else {
								sp_department2.setAdapter(getAdapter2());
								sp_department2
										.setOnItemSelectedListener(new Item2ClickListener());
							}
							DialogUtil.dismissProgress();
						}
					}
				});
			}
		};
		d.start();
	}

	class Item1ClickListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
			HashMap item = lstImageItem1.get(i);
			// Concatenation turns the stored id into a string. Spinner positions only go up to the
			// data size, so i never reaches the trailing "0" entry.
			searchText = "" + item.get("ItemId");
			getData();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	class Item2ClickListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
			HashMap item = lstImageItem2.get(i);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Builds the spinner's labels from each department's description and records the matching id
	 * at the same index in lstImageItem1. An empty data list gives an adapter with no items.
	 */
	public ArrayAdapter<String> getAdapter1() {
		List<DepartmentT> dtList = dtr.getData();
		lstImageItem1 = new ArrayList<HashMap<String, Object>>();
		String[] paxy_sort;
		paxy_sort = new String[dtList.size()];
		for (int i = 0; i < dtList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			paxy_sort[i] = dtList.get(i).getDesc();
			map.put("ItemText", dtList.get(i).getDesc());
			map.put("ItemId", dtList.get(i).getId());
			lstImageItem1.add(map);
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemText", "....");
		map.put("ItemId", "0");
		lstImageItem1.add(map);
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
				R.layout.text_item, paxy_sort);
		return ad;
	}
	
	/**
	 * Works like getAdapter1 but records into lstImageItem2, which backs the second spinner.
	 */
	public ArrayAdapter<String> getAdapter2() {
		List<DepartmentT> dtList = dtr.getData();
		lstImageItem2 = new ArrayList<HashMap<String, Object>>();
		String[] paxy_sort;
		paxy_sort = new String[dtList.size()];
		for (int i = 0; i < dtList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			paxy_sort[i] = dtList.get(i).getDesc();
			map.put("ItemText", dtList.get(i).getDesc());
			map.put("ItemId", dtList.get(i).getId());
			lstImageItem2.add(map);
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemText", "....");
		map.put("ItemId", "0");
		lstImageItem2.add(map);
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
				R.layout.text_item, paxy_sort);
		return ad;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onClick(View v) {
	}

}
