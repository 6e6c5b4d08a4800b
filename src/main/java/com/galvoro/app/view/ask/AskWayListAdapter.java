/*
 * Renders each consultation method as a row with an icon, a type label and a cost. The list is the
 * caller's own instance, so rows reflect whatever the caller appends before calling
 * notifyDataSetChanged. Each row's view lookups are cached in a ViewHolder kept in the row view's
 * tag.
 */
package com.galvoro.app.view.ask;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.AskWay;
import com.galvoro.app.util.ViewUtil;

import java.util.List;

public class AskWayListAdapter extends BaseAdapter {
	private Context context;
	private List<AskWay> mListData;
	private LayoutInflater mInflater;
	/**
	 * Shared between getView calls and reassigned on each call, so it only ever refers to the row
	 * currently being bound.
	 */
	ViewHolder holder = null;
	private Bitmap bm = null;
	private int selectItem = -1;

	public AskWayListAdapter(Context c, List<AskWay> list) {
		context = c;
		mListData = list;
		mInflater = LayoutInflater.from(c);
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

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up child views only for a brand-new row; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_askway, null);
			holder.iv_ask_way_type = (ImageView) convertView.findViewById(R.id.iv_ask_way_type);
			holder.tv_ask_way_type = (TextView) convertView.findViewById(R.id.tv_ask_way_type);
			holder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AskWay item = mListData.get(position);
		holder.tv_ask_way_type.setText(item.type_desc);
		try {
			// "0" shows the free label and "30" shows "30元". A non-integer such as "12.5", or
			// null, makes parseInt throw, and the catch falls back to "12.5元".
			if (Integer.parseInt(item.service_cost) == 0) {
				holder.tv_cost.setText("免费");
			} else {
				holder.tv_cost.setText(item.service_cost + "元");
			}
		} catch (Exception e) {
			holder.tv_cost.setText(item.service_cost + "元");
		}
		holder.tv_ask_way_type.setText(item.type_desc);
		// The icon is chosen from the type description text, not from an id.
		int drawableId = ViewUtil.getAskWayImageResId(item.type_desc);
		holder.iv_ask_way_type.setImageResource(drawableId);
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_ask_way_type;
		public ImageView iv_ask_way_type;
		public TextView tv_limit_value;
		public TextView tv_cost;
		public TextView tv_reply_speed;
	}
}
