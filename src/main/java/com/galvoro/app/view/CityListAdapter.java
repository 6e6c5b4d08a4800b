/*
 * Lists city names for ProvinceListActivity, reusing row views through a tag-stored holder, and
 * highlights the one row whose index was given to setSelectItem.
 */
package com.galvoro.app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.City;
import com.galvoro.app.view.baseinfo.ProvinceListActivity;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private ProvinceListActivity context;
	private List<City> mListData;
	private LayoutInflater mInflater;
	/**
	 * Kept as a field but rebound on each getView call, so it only refers to the row currently
	 * being built.
	 */
	ViewHolder_SJ holder = null;
	/**
	 * -1 means no row is highlighted. setSelectItem only stores the index, so rows already on
	 * screen keep their old background until they are redrawn.
	 */
	private int mIndexSel=-1;

	public CityListAdapter(ProvinceListActivity context, List<City> mListData) {
		this.context = context;
		this.mListData = mListData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so rows can only be identified by their
		// position in mListData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setSelectItem(int position){
		this.mIndexSel=position;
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

		City city = mListData.get(position);
		holder.tv_label.setText(city.cityDesc);
		// The selected row takes the highlight color and every other row the normal list
		// background; both are set each time because recycled views may carry either.
		if(position==mIndexSel){
			convertView.setBackgroundResource(R.color.new_expert_care);
		}else{
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_label;

	}
}
