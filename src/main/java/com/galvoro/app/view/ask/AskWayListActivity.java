/*
 * Shows the consultation methods one expert offers and opens a request form for the method tapped.
 * onCreate reads the Expert extra and binds the adapter to mListData before calling loadDataAsyn.
 * That task fetches the methods off the main thread and, on completion, appends them to the same
 * list the adapter holds, so notifyDataSetChanged is enough to show them. A tap passes both the
 * expert and the chosen method on to FormAskDoctActivity.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.AskWay;
import com.galvoro.app.entity.AskWay4Json;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.service.AskExpertService;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询方式
 */
public class AskWayListActivity extends BaseActivity {
	private ListView lv_data;
	private List<AskWay> mListData = new ArrayList<AskWay>();
	private AskWayListAdapter mAdapter;
	private Expert mExpert;
	/**
	 * Error text written on the background thread when the service call throws; it is read only
	 * when the result is null.
	 */
	private String mInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_ask_way);
		// doctor_id is read inside the task's try block, so a missing extra ends up as an error
		// toast rather than a crash here.
		mExpert = (Expert) getIntent().getSerializableExtra("Expert");
		setTitle("选择咨询方式");
		lv_data = (ListView) findViewById(R.id.lv_data);
		mAdapter = new AskWayListAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes mListData directly because the adapter's getItem
				// returns null.
				AskWay ask_way = mListData.get(position);
				Intent it = new Intent(AskWayListActivity.this, FormAskDoctActivity.class);
				it.putExtra("Expert", mExpert);
				it.putExtra("AskWay", ask_way);
				startActivity(it);
			}
		});
		lv_data.setDivider(null);
		loadDataAsyn();
	}

	private void loadDataAsyn() {
		DialogUtil.showProgress(AskWayListActivity.this);
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			AskWay4Json ej;

			@Override
			protected Void doInBackground(Void... params) {
				if (this.isCancelled()) {
					return null;
				}
				try {
					// Any exception, including a null mExpert, leaves ej null so that
					// onPostExecute takes the toast branch.
					ej = AskExpertService.getInstance().listAskWays(mExpert.doctor_id);
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = "调用接口异常！" + e.getMessage();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
			}

			@Override
			protected void onPostExecute(Void result) {
				DialogUtil.dismissProgress();
				// A null ej means the call threw; a failed or empty response shows the no-data
				// view instead.
				if (ej != null) {
					if (ej.success && ej.data.size() > 0) {
						mListData.addAll(ej.data);
						mAdapter.notifyDataSetChanged();
					}else{
						showNodataInListView(true);
					}
				} else {
					showToast(mInfo);
				}
				super.onPostExecute(result);
			}

		};
		task.execute((Void) null);
	}

}
