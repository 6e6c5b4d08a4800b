/*
 * Lists diseases under the first letter of their pinyin, showing the letter header only on the
 * first row that has it. updateListView swaps in a new list, such as a filtered one, and
 * refreshes. Rows keep the order given, so headers land on the first occurrence of each letter and
 * group properly only if the caller sorted the list.
 */
package com.galvoro.app.view.baseinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.Disease;

import java.util.List;

/**
 * 常见病列表，按拼音首字母分组，每组第一行显示字母
 */
public class DiseaseListSortAdapter extends BaseAdapter {

	private List<Disease> mListData;
	private LayoutInflater mInflater;

	public DiseaseListSortAdapter(Context context, List<Disease> list) {
		this.mListData = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 过滤后刷新列表
	 */
	public void updateListView(List<Disease> list) {
		// Keeps a reference to the caller's list, not a copy, so later changes to that list appear
		// on the next refresh.
		this.mListData = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 某个首字母第一次出现的位置，没有则返回 -1
	 */
	public int getPositionForSection(char section) {
		// Linear scan: for letters A, A, B the input 'b' is uppercased to 'B' and gives 2, and a
		// letter that never occurs gives -1. getView calls this for every row it binds.
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == Character.toUpperCase(section)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 某一行的拼音首字母（大写），非字母归入 #
	 */
	private char getSectionForPosition(int position) {
		// A null or empty pinyin, or a first character outside A–Z such as a digit, falls under
		// '#'.
		String pinyin = mListData.get(position).pinyin;
		if (pinyin == null || pinyin.length() == 0) {
			return '#';
		}
		char c = Character.toUpperCase(pinyin.charAt(0));
		return (c >= 'A' && c <= 'Z') ? c : '#';
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.disease_sort_item, null);
			holder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		char section = getSectionForPosition(position);
		// Compares the row with the first index of its own letter; rows A, A, B show headers on
		// rows 0 and 2 only.
		if (position == getPositionForSection(section)) {
			holder.tv_catalog.setVisibility(View.VISIBLE);
			holder.tv_catalog.setText(String.valueOf(section));
		} else {
			// GONE also hides a header that a recycled view showed for an earlier row.
			holder.tv_catalog.setVisibility(View.GONE);
		}
		holder.tv_label.setText(mListData.get(position).name);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_catalog;
		TextView tv_label;
	}
}
