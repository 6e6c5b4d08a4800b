/*
 * Shows one-line rows of sub-department names and highlights the row at mIndexSel. setSelectItem
 * only stores the index, so the highlight moves only once the caller makes the list redraw, for
 * example with notifyDataSetChanged. Rows are reused through a holder kept in the row view's tag.
 */
package com.galvoro.app.view.ask;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.ChildDepart;

import java.util.List;

public class ChildDepartListAdapter extends BaseAdapter {
	private ChooseDeptListActivity context;
	private List<ChildDepart> mListData;
	private LayoutInflater mInflater;
	ViewHolder_SJ holder = null;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int mIndexSel = -1;

	public ChildDepartListAdapter(ChooseDeptListActivity c, List<ChildDepart> list) {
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

	public void setSelectItem(int index) {
		mIndexSel = index;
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
		ChildDepart item = mListData.get(position);
		holder.tv_label.setText(item.dep_name);
		// Both branches set the background and the text colour, so a recycled row never carries
		// over the highlight from its previous position.
		if (position == mIndexSel) {// 点击高亮显示
			convertView.setBackgroundResource(R.color.new_expert_care); // 显示选中项的背景
			holder.tv_label.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			convertView.setBackgroundResource(R.drawable.list_mid_2); // 显示没有选中项的背景
			holder.tv_label.setTextColor(Color.parseColor("#000000"));
		}
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_label;
	}
}
