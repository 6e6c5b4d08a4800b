/*
 * Feeds a list of KeyValue entries to an Android list widget, writing each entry's name into an
 * item_medical_search_top row. getView inflates a row only when no recycled view is given and
 * otherwise reuses the ViewHolder stored as its tag. getItem returns null and getItemId returns 0,
 * so callers read entries from the list they passed in.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.KeyValue;

import java.util.List;

public class SearchMedicalTopAdapter extends BaseAdapter {

	private List<KeyValue>   list;
	private LayoutInflater mInflater;
	/**
	 * Shared between calls; after each getView it holds the holder of the row bound last.
	 */
	private ViewHolder holder;
	private Context ctx;

	public SearchMedicalTopAdapter(Context ctx,List<KeyValue>   list) {
		this.list= list;
		this.ctx=ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing a null parent inflates without attaching to the list.
			convertView = mInflater.inflate(R.layout.item_medical_search_top, null);
			holder.tv_search_record=(TextView)convertView.findViewById(R.id.tv_search_record);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KeyValue name=list.get(position);
		holder.tv_search_record.setText(name.name);
		return convertView;
	}
	public class ViewHolder{
		public TextView tv_search_record;
	}
}
