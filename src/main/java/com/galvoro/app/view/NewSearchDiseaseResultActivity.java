/*
 * Shows paged disease search results for the "title" extra or the search box text, using pages of
 * 20. Loading follows the same pattern as the article screen: onResume and the search button reset
 * to page 1 and clear the shared list, load-more requests the next page, and onPostExecute appends
 * the rows and reports counts to the LoadMoreListView. Tasks are not tracked, so each trigger
 * starts a new LoadDataTask. Each task's response is held in the activity field
 * searchDiseaseResultInfo4Json, not in the task. Tapping a row opens DiseaseDetailActivity with
 * the row's diseaseId.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DiseaseResultList;
import com.galvoro.app.entity.SearchDiseaseResultInfo4Json;
import com.galvoro.app.service.HotSearchService;

import java.util.ArrayList;
import java.util.List;

public class NewSearchDiseaseResultActivity extends BaseActivity {
	private LayoutInflater inflater;
	TextView tv_disease_num;
	ImageView iv_back;
	ImageView iv_search;
	EditText et_search;
	LoadMoreListView lv_disease;
	/**
	 * The same list object is handed to the adapter, so any change here followed by
	 * notifyDataSetChanged updates the screen.
	 */
	List<DiseaseResultList> diseaseListData = new ArrayList<DiseaseResultList>();
	String diseaseId;
	String title;
	/**
	 * Written by the background step of every LoadDataTask and read back in its onPostExecute.
	 */
	SearchDiseaseResultInfo4Json searchDiseaseResultInfo4Json;
	NewSearchDiseaseResultAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_disease_result_layout);
		this.inflater = getLayoutInflater();
		title = getIntent().getStringExtra("title");
		init();
		adapter = new NewSearchDiseaseResultAdapter(
				NewSearchDiseaseResultActivity.this, diseaseListData);
		lv_disease.setAdapter(adapter);
	}

	public void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setText(title);
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				title = et_search.getText().toString();
				// The page and the list are reset first so that results for the new query start at
				// page 1.
				pageNo = 1;
				diseaseListData.clear();
				adapter.notifyDataSetChanged();
				DialogUtil.showProgress(NewSearchDiseaseResultActivity.this);
				new LoadDataTask().execute();
			}
		});
		tv_disease_num = (TextView) findViewById(R.id.tv_disease_num);
		lv_disease = (LoadMoreListView) findViewById(R.id.lv_disease);
		lv_disease.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(
						NewSearchDiseaseResultActivity.this,
						DiseaseDetailActivity.class);
				// The click position indexes diseaseListData directly.
				intent.putExtra("diseaseId", diseaseListData.get(arg2).diseaseId);
				startActivity(intent);
			}
		});
		lv_disease.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.d("msg", "自动加载一次");
				new LoadDataTask().execute();
			}
		});

	}

	/**
	 * The next 1-based page to request; it advances only when a response with a positive total has
	 * been appended.
	 */
	public int pageNo = 1;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so this is the first load, and it also reloads from page 1
		// when the user comes back.
		pageNo = 1;
		diseaseListData.clear();
		adapter.notifyDataSetChanged();
		DialogUtil.showProgress(NewSearchDiseaseResultActivity.this);
		new LoadDataTask().execute();
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			// Cleared first so that an exception from loadDisease leaves null, which onPostExecute
			// treats as a failure and answers with a toast.
			searchDiseaseResultInfo4Json = null;
			try {
				// The arguments here are query, page and size, a different order from the article
				// search call.
				searchDiseaseResultInfo4Json = HotSearchService.getIntance()
						.loadDisease(title,pageNo,20);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			try {
				DialogUtil.dismissProgress();
				if (searchDiseaseResultInfo4Json!= null) {
					// A positive total, not a success flag, decides whether to append; with a
					// total of 0 nothing is added and pageNo stays put.
					if (searchDiseaseResultInfo4Json.totals > 0) {
							tv_disease_num.setText(searchDiseaseResultInfo4Json.totals+"");
							diseaseListData
									.addAll(searchDiseaseResultInfo4Json.pageData);
							adapter.notifyDataSetChanged();
							pageNo++;
						}
					} else {
						// A duration of 0 is the value of Toast.LENGTH_SHORT.
						Toast.makeText(NewSearchDiseaseResultActivity.this
								.getApplicationContext(), "网络开小差了", 0).show();
					}
				// Example: with a total of 45 and pages of 20, after two pages this gets (45, 40).
				// A null response ends loading without counts.
				if (searchDiseaseResultInfo4Json != null) {
					lv_disease.onLoadMoreComplete(searchDiseaseResultInfo4Json.totals,diseaseListData.size());
				} else {
					lv_disease.onLoadMoreComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Clears the list's loading state after a cancelled task so load-more can trigger
			// again.
			lv_disease.onLoadMoreComplete();
		}

	}

}
