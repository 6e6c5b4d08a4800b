/*
 * Shows a list of MyFamily4JsonNew.DataEntity items as rows of item_my_simple_family, each with
 * the entity's name. The list is held by reference, so callers that change it must call
 * notifyDataSetChanged. getItemId returns the position.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.MyFamily4JsonNew;

import java.util.List;

public class MySimpleFamilyAdapterNew extends BaseAdapter {

	private Activity context;
	private List<MyFamily4JsonNew.DataEntity> mListData;
	LayoutInflater mLayoutInflater;
	/**
	 * Holder shared across getView calls and overwritten each time; it is only valid within one
	 * call.
	 */
	ViewHolder holder = null;
	public class ViewHolder {
		public TextView family_name;
	}
	public MySimpleFamilyAdapterNew(Activity context,
			List<MyFamily4JsonNew.DataEntity> myFocusDoctorlist) {
		this.context = context;
		this.mListData = myFocusDoctorlist;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public MyFamily4JsonNew.DataEntity getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the holder kept in its tag. A new row is inflated, its TextView
		// looked up once and the holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// A null parent means the XML root's layout attributes are ignored.
			convertView = mLayoutInflater.inflate(R.layout.item_my_simple_family, null);
			holder.family_name = (TextView) convertView.findViewById(R.id.tv_family_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Reads the list directly, so a position outside it throws.
		MyFamily4JsonNew.DataEntity myFocusDoctorBean = mListData.get(position);
		holder.family_name.setText(myFocusDoctorBean.name);
		
		return convertView;
	}
}
