/*
 * Shows cities as single-line rows and marks one chosen position with a visible check image and a
 * distinct text color. The selected index starts at 0, so the first row is marked until
 * setSelectItem changes it. Callers then call notifyDataSetChanged so the rows are redrawn.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.City;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
	private List<City> mListData;
	private Context context;
	private LayoutInflater mInflater;
	ViewHolder_SJ holder = null;
	/**
	 * Each row position is compared against this index; a value outside 0..size-1 leaves no row
	 * marked.
	 */
	private int mIndexSel = 0;

	public SelectCityAdapter(Context context, List<City> listData) {
		this.context = context;
		this.mListData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 
	 * @param index
	 *            选择的条目索引
	 */
	public void setSelectItem(int index) {
		this.mIndexSel = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_one_row_item, null);
			holder.tv_label = (TextView) convertView
					.findViewById(R.id.tv_label);
			holder.iv_confirm = (ImageView) convertView
					.findViewById(R.id.iv_confirm);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		City temp = mListData.get(position);

		holder.tv_label.setText(temp.cityDesc);
		// Both branches set visibility and color, because a recycled row may still carry the
		// marked state of the position it showed before.
		if (position == mIndexSel) {
			holder.iv_confirm.setVisibility(View.VISIBLE);
			holder.tv_label.setTextColor(Color.parseColor("#ff57b65b"));
		} else {
			holder.iv_confirm.setVisibility(View.GONE);
			holder.tv_label.setTextColor(Color.parseColor("#ff4a4a4a"));
		}
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_label;
		public ImageView iv_confirm;
	}

}
