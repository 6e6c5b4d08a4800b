/*
 * Adapter for a flat list over the caller's list of per-date blood pressure groups. It reads that
 * list directly, so changes show up after notifyDataSetChanged. getView inflates item_bp_info only
 * when no recycled row is available and caches the row's views in a ViewHolder stored as its tag.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.capture.AllBPAndHeartList4Json;

import java.util.List;

/**
 * 所有血压参数列表Adapter
 */
public class AllBPAdapter extends BaseAdapter {
	private List<AllBPAndHeartList4Json.DataBean.PageDataBean> mListData;
	LayoutInflater mLayoutInflater;
	private Activity context;

	/**
	 * Held as a field and reassigned on every getView call, so it refers only to the row currently
	 * being bound.
	 */
	ViewHolder holder = null;

	public AllBPAdapter(Activity context,
			List<AllBPAndHeartList4Json.DataBean.PageDataBean> listData) {
		this.context = context;
		// The list is kept by reference, so the caller's later changes to it are what the adapter
		// shows.
		this.mListData = listData;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public AllBPAndHeartList4Json.DataBean.PageDataBean getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_bp_info, null);

			holder.tv_shuoming = (TextView) convertView
					.findViewById(R.id.tv_shuoming);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_high = (TextView) convertView.findViewById(R.id.tv_high);
			holder.tv_low = (TextView) convertView.findViewById(R.id.tv_low);
			holder.iv_valuation = (ImageView) convertView
					.findViewById(R.id.iv_valuation);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in its tag, so no new lookups are needed.
			holder = (ViewHolder) convertView.getTag();
		}

		// 模型
		final AllBPAndHeartList4Json.DataBean.PageDataBean dataModel = mListData
				.get(position);

		// Every row gets the same fixed label in red RGB(239, 27, 36), whatever its position.
		holder.tv_shuoming.setText("高度");
		holder.tv_shuoming.setTextColor(Color.rgb(239, 27, 36));

		return convertView;
	}

	public class ViewHolder {

		public TextView tv_shuoming;
		public TextView tv_time;
		public TextView tv_high;
		public TextView tv_low;
		public ImageView iv_valuation;
	}

}
