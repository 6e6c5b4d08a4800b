/*
 * Shows GuidItem entries in a ListView, one itemDesc per row. A new row stores its single TextView
 * as its tag, so recycled rows skip the lookup. The list must not be null, and item ids are
 * positions.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.GuidItem;

import com.galvoro.app.R;

import java.util.List;

/**
 * 导诊服务明细，每行显示一条导医内容
 */
public class ListGuideDetailsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<GuidItem> mData;

	public ListGuideDetailsAdapter(Context context, List<GuidItem> mData) {
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_itemDesc;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_guide_detail_item, null);
			tv_itemDesc = (TextView) convertView.findViewById(R.id.tv_itemDesc);
			convertView.setTag(tv_itemDesc);
		} else {
			tv_itemDesc = (TextView) convertView.getTag();
		}
		tv_itemDesc.setText(mData.get(position).itemDesc);
		return convertView;
	}
}
