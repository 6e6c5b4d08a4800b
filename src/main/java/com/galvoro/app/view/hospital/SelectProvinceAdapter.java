/*
 * ListView adapter for provinces that marks one row, chosen by index, as selected with a visible
 * check icon and a different text color. The selected index starts at 0 and is changed with
 * setSelectItem. Rows are recycled through a holder kept in each view's tag.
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
import com.galvoro.app.entity.Province;

import java.util.List;

/**
 * 省份列表，选中的一行显示对勾和绿色文字
 */
public class SelectProvinceAdapter extends BaseAdapter {
	private List<Province> mListData;
	private LayoutInflater mInflater;
	ViewHolder_SJ holder = null;
	/**
	 * Starts at 0, so the first province shows as selected until setSelectItem is called.
	 */
	private int mIndexSel = 0;

	public SelectProvinceAdapter(Context context, List<Province> listData) {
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
	 * @param index 选择的条目索引
	 */
	public void setSelectItem(int index) {
		// This only stores the index; the highlight moves when the list next redraws, since no
		// notify call is made here.
		this.mIndexSel = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are created once and their holder is stored in the tag, so later binds skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_one_row_item, null);
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			holder.iv_confirm = (ImageView) convertView.findViewById(R.id.iv_confirm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		Province temp = mListData.get(position);
		holder.tv_label.setText(temp.provinceDesc);
		// Both branches set the icon and color, because a recycled row may still show the state of
		// the row it was last bound to.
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
