/*
 * Adapter that shows each Province's provinceDesc in a one-row item. The caller marks one position
 * with setSelectItem; that row gets the highlight colour and every other row gets the normal list
 * background.
 */
package com.galvoro.app.view.baseinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.Province;

import java.util.List;

/**
 * 省份列表，选中的一行高亮
 */
public class ProvinceListAdapter extends BaseAdapter {

	private List<Province> mListData;
	private LayoutInflater mInflater;
	ViewHolder_SJ holder = null;
	/**
	 * -1 matches no position, so nothing is highlighted until a selection is set.
	 */
	private int mIndexSel = -1;

	public ProvinceListAdapter(Context context, List<Province> mListData) {
		this.mListData = mListData;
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
	 * Only stores the position; visible rows change only when getView runs again, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectItem(int position) {
		this.mIndexSel = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			// A new row is inflated only when there is no view to recycle; otherwise the holder
			// from its tag is reused.
			convertView = mInflater.inflate(R.layout.list_one_row_item, null);
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		Province province = mListData.get(position);
		holder.tv_label.setText(province.provinceDesc);
		// Both branches set a background, so a recycled row that was highlighted is reset when it
		// shows another province.
		if (position == mIndexSel) {
			convertView.setBackgroundResource(R.color.new_expert_care);
		} else {
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_label;
	}
}
