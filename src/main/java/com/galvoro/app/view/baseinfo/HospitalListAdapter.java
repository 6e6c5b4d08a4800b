/*
 * Adapter that shows each Hospital's hosName in a one-row item. getItem returns the list element
 * and the position serves as the id. Views are recycled through a holder kept in the view tag.
 */
package com.galvoro.app.view.baseinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.Hospital;

import java.util.List;

/**
 * 医院列表，每行显示医院名称
 */
public class HospitalListAdapter extends BaseAdapter {

	private List<Hospital> mListData;
	private LayoutInflater mInflater;
	/**
	 * Shared by all getView calls; it only refers to the holder of the row being bound at that
	 * moment.
	 */
	ViewHolder_SJ holder = null;

	public HospitalListAdapter(Context context, List<Hospital> mListData) {
		this.mListData = mListData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_one_row_item, null);
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		// The name is set on every bind, so a recycled row never keeps a previous hospital.
		holder.tv_label.setText(mListData.get(position).hosName);
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_label;
	}
}
