/*
 * Turns a list of MyFamily objects into rows of item_my_simple_family, each showing the member's
 * name. The list is kept by reference, so a caller that changes it must call notifyDataSetChanged.
 * getItemId returns the position itself.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.MyFamily;

import java.util.List;

public class MySimpleFamilyAdapter extends BaseAdapter {

	private Activity context;
	private List<MyFamily> mListData;
	LayoutInflater mLayoutInflater;
	/**
	 * Holder shared across calls and overwritten on each getView; it is only meaningful within
	 * that call.
	 */
	ViewHolder holder = null;
	public class ViewHolder {
		public TextView family_name;
	}
	public MySimpleFamilyAdapter(Activity context,
								 List<MyFamily> myFocusDoctorlist) {
		this.context = context;
		this.mListData = myFocusDoctorlist;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public MyFamily getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the holder kept in its tag. A new row is inflated and its holder
		// stored in the tag, so later reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the XML root's layout attributes are not applied.
			convertView = mLayoutInflater.inflate(R.layout.item_my_simple_family, null);
			holder.family_name = (TextView) convertView.findViewById(R.id.tv_family_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Reads the list directly; a position past its end throws.
		MyFamily myFocusDoctorBean = mListData.get(position);
		holder.family_name.setText(myFocusDoctorBean.name);
		
		return convertView;
	}
}
