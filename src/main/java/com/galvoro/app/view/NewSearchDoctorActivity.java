/*
 * Lists doctors whose names match the "title" extra, ten per page, fetched with
 * AskExpertService.searchDoctorsByName. The first page is requested in onCreate only when NetUtil
 * reports a network; further pages come from the LoadMoreListView callback. Each task's
 * onPostExecute appends the page, advances mPage and reports the total and loaded counts to the
 * list. Tapping a row opens DoctorHomeActivity, passing the doctor's id and name along with the
 * dossierId, detailTitle and type extras this screen received.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.SearchDocItemData;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.SearchDoctorAdapter;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class NewSearchDoctorActivity extends BaseActivity{
	private LoadMoreListView lv_data;
	private TextView tv_department;
	private TextView tv_position;
	private TextView tv_choosetype;
	private List<SearchDocItemData> mListData = new ArrayList<SearchDocItemData>();
	private SearchDoctorAdapter mAdapter;
	/**
	 * The 1-based page the next task requests.
	 */
	private int mPage=1;
	String title;
	private String dossierId;
	private String detailTitle;
	private String type;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_search_doctor);
		setTitle("相关医生");
		title = getIntent().getStringExtra("title");
		dossierId = getIntent().getStringExtra("dossierId");
		detailTitle = getIntent().getStringExtra("detailTitle");
		type = getIntent().getStringExtra("type");
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		mAdapter = new SearchDoctorAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				SearchDocItemData data = mListData.get(arg2);
				Intent intent = new Intent(NewSearchDoctorActivity.this,
						DoctorHomeActivity.class);
				intent.putExtra("doctorId", data.doctorId);
				intent.putExtra("doctorname", data.doctorName);
				intent.putExtra("dossierId", dossierId);
				intent.putExtra("detailTitle", detailTitle);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});
		// With no network this returns before the progress dialog and the first load, although the
		// load-more listener is already registered.
		if (!NetUtil.isNetWork(this)) {
			return;
		}
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}
	
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		SearchDocList4Json result;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				Log.d("msg", "加载列表");

					result = AskExpertService.getInstance()
							.searchDoctorsByName(mPage,10,title);
					// A null result is replaced with a failure object, as an exception is below,
					// so onPostExecute can read result.success without a null check.
					if (result == null) {
						result = new SearchDocList4Json(false, "接口调用异常！");
					}
			} catch (Exception e) {
				e.printStackTrace();
				result = new SearchDocList4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			try {
				int totals = 0;
				// this.result is the task's response field; the Void parameter named result hides
				// it inside this method.
				if (this.result.success) {
					totals = this.result.data.totals;
					// An empty first page with an empty list is skipped and mPage stays at 1. Once
					// rows exist, even an empty page is appended and mPage still advances.
					if (this.result.data.pageData.size() != 0 || mListData.size() != 0) {
						mListData.addAll(this.result.data.pageData);
						mAdapter.notifyDataSetChanged();
						mPage++;
					}
				}
				// On failure, totals stays 0. Example: with 25 matches loaded as 10, 10 and 5, the
				// third call passes (25, 25).
				lv_data.onLoadMoreComplete(totals, mListData.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Resets the list's loading state when a task is cancelled.
			lv_data.onLoadMoreComplete();
		}
	}
	
	
}
