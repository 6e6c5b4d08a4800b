/*
 * Binds a list of hospital search results to ListView rows, one inflated item_search_hospital
 * layout per row. getView reuses recycled rows through a view holder kept in the row's tag. It
 * then fills in the name, a grade label whose background color depends on the grade text, and the
 * doctor count. The adapter keeps the caller's list reference without copying it, so later changes
 * to that list show once notifyDataSetChanged is called.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.SearchHospital4json;

import java.util.List;

public class SearchHospitalAdapter extends BaseAdapter {
	private List<SearchHospital4json.HospitalData> mData;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * This field is reassigned on every getView call and only holds the holder of the row
	 * currently being bound.
	 */
	ViewHolder_SJ holder = null;
	private int selectItem = -1;

	public SearchHospitalAdapter(Context context,
			List<SearchHospital4json.HospitalData> listData) {
		this.context = context;
		this.mData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// three TextViews are looked up once and stored in the tag; recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.item_search_hospital, null);
			holder.tv_hos_name = (TextView) convertView
					.findViewById(R.id.tv_hos_name);
			holder.tv_hos_leve = (TextView) convertView
					.findViewById(R.id.tv_hos_leve);
			holder.tv_doct_count = (TextView) convertView
					.findViewById(R.id.tv_doct_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		SearchHospital4json.HospitalData temp = mData.get(position);

		holder.tv_hos_name.setText(temp.hosName);
		// This is an exact string match on gradeName: each of the two listed grades gets its own
		// background, and any other value, including null, falls to the third color.
		if ("三级甲等".equals(temp.gradeName)) {

			holder.tv_hos_leve.setBackgroundColor(Color
					.parseColor("#f76c6c"));
		} else if ("二级甲等".equals(temp.gradeName)) {

			holder.tv_hos_leve.setBackgroundColor(Color
					.parseColor("#4dbbfe"));
		} else {
			holder.tv_hos_leve.setBackgroundColor(Color
					.parseColor("#ffc350"));

		}
		holder.tv_hos_leve.setText(temp.gradeName);
		// The unit suffix is appended to doctorNum, so a count of 12 shows as 12 followed by that
		// suffix.
		holder.tv_doct_count.setText(temp.doctorNum+"个");
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_hos_name, tv_hos_leve, tv_doct_count;
	}

}
