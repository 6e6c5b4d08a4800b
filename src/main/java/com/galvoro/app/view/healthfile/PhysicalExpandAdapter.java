/*
 * Backs the checkup list of PhysicalHomeActivity. Each group is one person from the list, and each
 * child is one of that person's reports in physicalInfo. The list is kept by reference, so the
 * activity's in-place clear and addAll are what this adapter shows. Group rows show the name,
 * "(gender age)" and a link to that person's full report list; child rows show hospital, date and
 * remarks.
 */
package com.galvoro.app.view.healthfile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

/**
 *	体检列表
 * @ClassName: PhysicalExpandAdapter 
 */
public class PhysicalExpandAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<PhysicalData4Json.DataEntity> mListData;
	private LayoutInflater mInflater;

	public PhysicalExpandAdapter(PhysicalHomeActivity physicalHomeActivity, List<PhysicalData4Json.DataEntity> mListData) {
		super();
		this.mContext = physicalHomeActivity;
		// Stored as given, not copied; the activity refills this same instance.
		this.mListData = mListData;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getGroupCount() {
		return mListData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mListData.get(groupPosition).physicalInfo.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null, so callers that need a row's data read mListData directly by position.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0, matching the false from hasStableIds.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Views are looked up with findViewById on every bind, because no holder is stored on the
		// row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_expand_physical_group, parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_sex_age = (TextView) convertView.findViewById(R.id.tv_sex_age);
		TextView tv_all = (TextView) convertView.findViewById(R.id.tv_all);

		tv_name.setText(mListData.get(groupPosition).name);
		// For example, gender "男" and age "30" give "(男 30)".
		tv_sex_age.setText("(" + mListData.get(groupPosition).gender + " " + mListData.get(groupPosition).age + ")");
		tv_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title joins name, gender and age with commas, and userId is taken from the
				// group's first report.
				String name = mListData.get(groupPosition).name + "," + mListData.get(groupPosition).gender + ","
						+ mListData.get(groupPosition).age;
				Intent intent = new Intent(mContext, PhysicalAllActivity.class);
				intent.putExtra("userId", mListData.get(groupPosition).physicalInfo.get(0).userId);
				intent.putExtra("title", name);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_expand_physical_child, parent, false);
		}
		TextView tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		TextView tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);

		tv_hospital.setText(mListData.get(groupPosition).physicalInfo.get(childPosition).hospital);
		tv_date.setText(mListData.get(groupPosition).physicalInfo.get(childPosition).physicalDate);
		// Null or empty remarks show the placeholder text instead.
		if (!TextUtils.isEmpty(mListData.get(groupPosition).physicalInfo.get(childPosition).remarks)) {
			tv_remark.setText(mListData.get(groupPosition).physicalInfo.get(childPosition).remarks);
		} else {
			tv_remark.setText("暂无备注");
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
