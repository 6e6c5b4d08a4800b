/*
 * Backs a ListView of past medical-record search keywords, one text row per string in the supplied
 * list, recycling row views when the ListView passes one back.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

/**
 * 病历搜索历史，每行一个搜索过的关键字
 */
public class SearchMedicalHistoryAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so the caller's later edits to it show up once the ListView
	 * is told to refresh.
	 */
	private List<String> list;
	private LayoutInflater mInflater;

	public SearchMedicalHistoryAdapter(Context ctx, List<String> list) {
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the inflated layout, so inflation happens only for the first
		// rows on screen.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_health_search_history, parent, false);
		}
		// The text view is looked up on every bind because no holder is cached on the row; the
		// keyword text is always reset, so recycled rows never show stale text.
		TextView tv_search_record = (TextView) convertView.findViewById(R.id.tv_search_record);
		tv_search_record.setText(list.get(position));
		return convertView;
	}
}
