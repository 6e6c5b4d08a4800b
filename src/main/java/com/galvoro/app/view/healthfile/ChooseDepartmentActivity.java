/*
 * Lets the user pick a department in two steps and hands the choice back to the caller. onCreate
 * fetches the top-level list on a worker thread. On the UI thread it then prepends an entry with
 * empty id, shows the list and loads the second level for row 0; tapping a first-level row loads
 * its sub-list the same way. The activity owns both lists and shares them by reference with the
 * two adapters, so they are cleared and refilled in place before notifyDataSetChanged. The
 * progress shown in onCreate is dismissed either on a failed first load or when a sub-list load
 * returns.
 */
package com.galvoro.app.view.healthfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.service.DepartmentTService;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseDepartmentActivity extends LoginIcareFilterActivity {

	private ListView lv_list1;
	private ListView lv_list2;

	/**
	 * Backing list of the first-level adapter; after a successful load, index 0 is the added entry
	 * with empty id, followed by the server's departments.
	 */
	private List<Department.DataEntity> mDataList1 = new ArrayList<>();
	private List<DepartmentSub.DataEntity> mDataList2 = new ArrayList<>();

	private DepartmentAdapter1 mAdapter1;
	private DepartmentAdapter2 mAdapter2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_department);
		setTitle("选择科室");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_list1 = (ListView) findViewById(R.id.lv_list1);
		lv_list2 = (ListView) findViewById(R.id.lv_list2);

		mAdapter1 = new DepartmentAdapter1(mDataList1, this);
		mAdapter2 = new DepartmentAdapter2(mDataList2, this);

		lv_list1.setAdapter(mAdapter1);
		lv_list2.setAdapter(mAdapter2);

		showProgress();
		new Thread(new Runnable() {
			Department result = null;

			@Override
			public void run() {
				result = DepartmentTService.getDepartmentResult1();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On success the list becomes the added entry plus the server data: three
						// departments returned give four rows. Row 0, with id "", starts
						// highlighted because the adapter's selectedPosition starts at 0.
						if (result.getSuccess()) {
							mDataList1.clear();

							Department.DataEntity defaultData = new Department.DataEntity();
							defaultData.setDesc("全部");
							defaultData.setId("");
							mDataList1.add(defaultData);

							mDataList1.addAll(result.data);
							mAdapter1.notifyDataSetChanged();
							// Row 0 has an empty id, so the second list first shows only its own
							// added entry.
							showSecondList(mDataList1.get(0).id);

							lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									String secondId = mDataList1.get(position).id;
									// The selection is stored before notifying, so getView moves
									// the highlight from the previous row to the tapped one.
									mAdapter1.setSelectedPosition(position);
									mAdapter1.notifyDataSetChanged();
									showSecondList(secondId);
								}
							});
						} else {
							// The progress must be dismissed here because showSecondList, which
							// otherwise dismisses it, is not reached on failure.
							dismissProgress();
							showToast("查询科室失败");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Fetches the sub-departments of secondId on a worker thread and rebuilds the second list on
	 * the UI thread. An empty secondId yields only the added entry whatever the response says. A
	 * non-empty one adds the server data after that entry on success and leaves the list empty on
	 * failure. Each call replaces the click listener, so the returned departId is the one from the
	 * latest call.
	 */
	private void showSecondList(final String secondId) {
		new Thread() {
			DepartmentSub result = null;

			@Override
			public void run() {
				result = DepartmentTService.getDepartmentResult1(secondId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						final DepartmentSub.DataEntity defaultDataSub = new DepartmentSub.DataEntity();
						mDataList2.clear();
						if ("".equals(secondId)) {
							defaultDataSub.setDesc("全部");
							defaultDataSub.setId("");
							mDataList2.add(defaultDataSub);
						} else if (result.success) {
							defaultDataSub.setDesc("全部");
							defaultDataSub.setId("");
							mDataList2.add(defaultDataSub);
							mDataList2.addAll(result.data);
						}
						mAdapter2.notifyDataSetChanged();
						lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Returns the top-level id, the chosen sub id and the trimmed
								// description; picking the added entries returns empty ids. The
								// extras go out with result code RESULT_CANCELED, and the activity
								// then closes.
								Intent it = new Intent();
								it.putExtra("departId", secondId);
								it.putExtra("departSubId", mDataList2.get(position).id);
								it.putExtra("desc", mDataList2.get(position).desc.trim());
								setResult(RESULT_CANCELED, it);
								finish();
							}
						});
					}
				});
			}
		}.start();
	}

	/**
	 * Renders first-level rows: the row at selectedPosition gets the highlight color and white
	 * text, every other row the list background and black text.
	 */
	private class DepartmentAdapter1 extends BaseAdapter {
		private List<Department.DataEntity> mDataEntityList;
		private Context context;
		private TextView textView;
		private int selectedPosition;

		public DepartmentAdapter1(List<Department.DataEntity> mDataEntityList, Context context) {
			this.mDataEntityList = mDataEntityList;
			this.context = context;
		}

		private void setSelectedPosition(int pos) {
			selectedPosition = pos;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public int getCount() {
			return mDataEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built on every call instead of reusing convertView, so each row's
			// colors come only from the current selectedPosition.
			textView = new TextView(context);
			textView.setTextSize(18);
			textView.setText(mDataEntityList.get(position).desc);
			if (position == selectedPosition) {
				textView.setBackgroundResource(R.color.new_expert_care);
				textView.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				textView.setBackgroundResource(R.drawable.list_mid_2);
				textView.setTextColor(Color.parseColor("#000000"));
			}
			int paddingAll = DensityUtils.dp2px(context, 6);
			textView.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
			return textView;
		}
	}

	/**
	 * Renders second-level rows as plain text with the description trimmed and no selection
	 * highlight.
	 */
	private class DepartmentAdapter2 extends BaseAdapter {
		private List<DepartmentSub.DataEntity> mDataEntityList;
		private Context context;
		private LayoutInflater inflater;
		private TextView textView;

		public DepartmentAdapter2(List<DepartmentSub.DataEntity> mDataEntityList, Context context) {
			this.mDataEntityList = mDataEntityList;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mDataEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			textView = new TextView(context);
			textView.setTextSize(18);
			textView.setText(mDataEntityList.get(position).desc.trim());
			int paddingAll = DensityUtils.dp2px(context, 6);
			textView.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
			return textView;
		}
	}
}
