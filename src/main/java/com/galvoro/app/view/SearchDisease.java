/*
 * Shows a two-pane disease browser: a left list of categories and a right list of the diseases in
 * the selected category, where tapping a disease opens DiseaseDetailActivity with its id. On every
 * resume, loadData fetches the categories on a worker thread, replaces plist on the UI thread and
 * then calls loadSecondLevelData for the category at currentP. Tapping a category moves currentP,
 * repaints the left list so the highlight follows, and refetches the right list. Both fetches
 * write failure text into the shared mInfo and post their results back with runOnUiThread, so
 * plist and clist are only changed on the UI thread.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DiseaseCategory4Json;
import com.galvoro.app.entity.DiseaseResultList;
import com.galvoro.app.entity.SearchDiseaseResultInfo4Json;
import com.galvoro.app.service.SearchDiseaseService;

import java.util.ArrayList;
import java.util.List;

public class SearchDisease extends BaseActivity {

	public ListView lv_parent,lv_child;
	public BaseAdapter PAdapter,CAdapter;
	public List<DiseaseCategory4Json.DiseaseCategoryDataInfo> plist =new ArrayList<DiseaseCategory4Json.DiseaseCategoryDataInfo>();
	public List<DiseaseResultList> clist =new ArrayList<DiseaseResultList>();
	/**
	 * Toast text for a failed category load; it starts as a fixed network-error message and is
	 * overwritten by the message of any exception thrown in either fetch.
	 */
	private String mInfo = "网络请求异常";
	/**
	 * Position in plist of the highlighted category; it starts at 0, so the first category's
	 * diseases load as soon as the categories arrive.
	 */
	public int currentP = 0;
	/** Number of the latest disease request; only its result is applied. */
	private int mSecondLevelSeq = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_search_disease);		
		setTitle("查疾病");
		lv_parent = (ListView) findViewById(R.id.lv_parent);
		lv_child = (ListView) findViewById(R.id.lv_child);
		
		PAdapter = getPAdapter();
		CAdapter = getCAdapter();
		lv_parent.setAdapter(PAdapter);
		lv_child.setAdapter(CAdapter);
		lv_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				currentP = position;
				// The repaint is needed because getView picks the highlight colours by comparing
				// each row with currentP.
				PAdapter.notifyDataSetChanged();
				loadSecondLevelData();
			}
		});
		lv_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(SearchDisease.this,DiseaseDetailActivity.class);
				// The position indexes clist directly because getItem returns null.
				intent.putExtra("diseaseId", clist.get(position).diseaseId);
				startActivity(intent);
			}
		});
		
	}

	public BaseAdapter getPAdapter() {
		return new BaseAdapter() {

			@Override
			public View getView(int pos, View v, ViewGroup p) {
				View view = getLayoutInflater().inflate(R.layout.row_item_hosp,
						null);
				TextView title = (TextView) view
						.findViewById(R.id.tv_dpname);
				
				// Only the row at currentP gets a blue background with white text, and every other
				// row gets white with black text.
				if(currentP==pos){
					title.setBackgroundColor(getResources().getColor(R.color.base_text_blue));
					title.setTextColor(getResources().getColor(R.color.white));
				}else{
					title.setBackgroundColor(getResources().getColor(R.color.white));
					title.setTextColor(getResources().getColor(R.color.base_text_black));
				}
				title.setText(plist.get(pos).description);

				return view;
			}

			@Override
			public int getCount() {
				return plist.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}
		};
	}

	public BaseAdapter getCAdapter() {
		return new BaseAdapter() {

			@Override
			public View getView(int pos, View v, ViewGroup p) {
				View view = getLayoutInflater().inflate(R.layout.row_item_cosp,
						null);
				TextView title = (TextView) view
						.findViewById(R.id.tv_dpname);
				title.setText(clist.get(pos).name);
				return view;
			}

			@Override
			public int getCount() {
				return clist.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}
		};
	}
	private void loadData() {
		showProgress();
		new Thread() {
			DiseaseCategory4Json d4j;

			@Override
			public void run() {
				try {
					// If the call throws, d4j stays null, so the UI branch below shows the toast
					// instead of touching plist.
					d4j = SearchDiseaseService.getInstance()
							.loadDiseaseCategory();
				} catch (Exception e1) {
					mInfo = e1.getMessage();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (d4j != null && d4j.data != null) {
							// Clearing before addAll replaces, rather than appends to, the
							// categories from an earlier resume.
							plist.clear();
							plist.addAll(d4j.data);
							PAdapter.notifyDataSetChanged();
							// The disease load is chained here because it reads
							// plist.get(currentP), which needs the categories to be present.
							loadSecondLevelData();
						} else {
							showToast(mInfo);
						}
					}
				});
			}
		}.start();
	}

	private void loadSecondLevelData() {
		// Tapping category A and then B gives seq 1 and then 2; if A's reply arrives after B's
		// request, 1 differs from 2 and that reply is dropped, so the right list shows only B's
		// diseases.
		final int seq = ++mSecondLevelSeq;
		// The list is emptied when the request starts, and the matching reply appends to it.
		clist.clear();
		showProgress();
		new Thread() {
			SearchDiseaseResultInfo4Json s4j;

			@Override
			public void run() {
				try {
					s4j = SearchDiseaseService.getInstance()
							.loadDiseaseList(plist.get(currentP).id);
				} catch (Exception e1) {
					mInfo = e1.getMessage();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The progress indicator is dismissed before the staleness check, so a
						// dropped reply still closes it.
						dismissProgress();
						if (seq != mSecondLevelSeq) {
							return;
						}
						// On an exception or a missing pageData the list stays empty, but the
						// adapter is still notified, so the right pane shows no rows and no toast
						// appears.
						if (s4j != null && s4j.pageData != null) {
							clist.addAll(s4j.pageData);
						} 
						CAdapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading on every resume, not only on creation, means returning from the detail screen
		// refetches the categories and the disease list for currentP.
		loadData();
	}

}
