/*
 * Lets the user pick a department and returns it to the screen that started this one. onCreate
 * binds ParentDepartListAdapter to parentListData, then starts LoadDataTask, which fetches
 * departments in the background and appends them on the main thread. A tap sets result code 4 with
 * the department name and id extras and finishes, so the caller must start this screen for a
 * result and check for code 4.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.ChildDepart;
import com.galvoro.app.entity.ParentDepartList4Json;
import com.galvoro.app.entity.ParentDepartListData;
import com.galvoro.app.service.DepartmentTService;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptListActivity extends BaseActivity {
	private ListView lv_bodypart;
	private ListView lv_symptom;
	private ParentDepartListAdapter parentDepartListAdapter;
	/**
	 * The list the adapter renders; it is filled only in onPostExecute, so it stays empty until
	 * the load succeeds.
	 */
	List<ParentDepartListData> parentListData = new ArrayList<ParentDepartListData>();
	List<ChildDepart> childDepart = new ArrayList<ChildDepart>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_quick_depart);
		setTitle("选择科室");
		lv_bodypart = (ListView) findViewById(R.id.lv_bodypart);
		
		parentDepartListAdapter = new ParentDepartListAdapter(ChooseDeptListActivity.this, parentListData);
		lv_bodypart.setAdapter(parentDepartListAdapter);
		lv_bodypart.setCacheColorHint(0);
		lv_bodypart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String departName="";
				// The position maps straight into parentListData because the adapter renders that
				// exact list.
				departName = parentListData.get(position).dep_name;
				Intent intent = new Intent(ChooseDeptListActivity.this,QuickQuestionActivity.class);
				intent.putExtra("depart", departName);
				intent.putExtra("departId", parentListData.get(position).id);
				// The result code is 4, not RESULT_OK, so the caller has to match on 4.
				setResult(4, intent);
				finish();
			}
		});
		LoadDataTask task = new LoadDataTask();
		task.execute();
	}
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		ParentDepartList4Json r4j;
		@Override
		protected Void doInBackground(Void... params) {
			// Returns at once if the task was cancelled before its work began.
			if (this.isCancelled()) {
				return null;
			}
			try {
				// Any exception leaves r4j null, so the list stays empty and an error message is shown.
				r4j = DepartmentTService.getDepartments();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// Both a thrown call (r4j null) and success false leave the list empty and show the
			// failure toast.
			if (r4j != null && r4j.success) {
				parentListData.addAll(r4j.data);
				parentDepartListAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ChooseDeptListActivity.this, "科室加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}
}
