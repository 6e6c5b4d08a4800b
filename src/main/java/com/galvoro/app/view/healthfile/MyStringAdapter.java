/*
 * Shows a list of plain strings, one per row, in the same item_my_simple_family layout the family
 * adapters use. The list is held by reference, so any change to it needs notifyDataSetChanged.
 * getItemId returns the position.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

public class MyStringAdapter extends BaseAdapter {

	private Activity context;
	private List<String> mListData;
	LayoutInflater mLayoutInflater;
	/**
	 * Holder shared across getView calls and overwritten each time; it is only valid within one
	 * call.
	 */
	ViewHolder holder = null;

	public class ViewHolder {
		public TextView family_name;
	}

	public MyStringAdapter(Activity context, List<String> myFocusDoctorlist) {
		this.context = context;
		this.mListData = myFocusDoctorlist;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public String getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses its tagged holder. A new row is inflated, and its TextView is
		// found once and kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout's root params are not applied.
			convertView = mLayoutInflater.inflate(
					R.layout.item_my_simple_family, null);
			holder.family_name = (TextView) convertView
					.findViewById(R.id.tv_family_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The string is set as given; a null entry clears the row's text.
		String str = mListData.get(position);
		holder.family_name.setText(str);

		return convertView;
	}
}
