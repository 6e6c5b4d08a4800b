/*
 * Binds a list of AskOrderList rows to askorder_item views, keeping each row's four TextViews in a
 * ViewHolder stored as the view's tag so a recycled row skips the findViewById lookups. getView
 * fills name, question, time and a status text looked up in a string-keyed map, and paints the row
 * whose index equals selectItem with a highlight colour. setSelectItem only stores the index, so
 * the highlight moves only when getView runs again for the affected rows.
 */
package com.galvoro.app.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.AskOrderList;
import com.galvoro.app.view.ask.CommonUtil;

import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private List<AskOrderList> mListData;
	private LayoutInflater mInflater;
	/**
	 * Points at the holder of whichever row getView handled last; it is reassigned on every call
	 * rather than kept per row.
	 */
	ViewHolder holder = null;
	private Bitmap bm = null;
	Map<String, String> map = new CommonUtil().map;
	// 标记，代表某个Item是否被选中
	private int selectItem = -1;

	public MessageListAdapter(Context context, List<AskOrderList> mListData) {
		this.context = context;
		this.mListData = mListData;
		this.mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0 for every position.
		return null;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation and lookups happen only when the list offers no recycled view; otherwise the
		// tag set below hands back the same holder.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.askorder_item, null);
			holder.tv_askorderitemdoctor = (TextView) convertView
					.findViewById(R.id.tv_askorderitemdoctor);
			holder.tv_askorderitemquestion = (TextView) convertView
					.findViewById(R.id.tv_askorderitemquestion);
			holder.tv_askorderitemstatus = (TextView) convertView
					.findViewById(R.id.tv_askorderitemstatus);
			holder.tv_askorderitemtime = (TextView) convertView
					.findViewById(R.id.tv_askorderitemtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AskOrderList item = mListData.get(position);

		holder.tv_askorderitemdoctor.setText(item.name);
		// 状态码对应的文字描述，map 以字符串为键
		holder.tv_askorderitemstatus.setText(map.get(String.valueOf(item.status)));
		holder.tv_askorderitemquestion.setText(item.question);
		holder.tv_askorderitemtime.setText(item.add_date);
		
		
		// Both branches set a background, because a recycled view may still carry the highlight it
		// had at another position.
		if (position == selectItem) {
			convertView.setBackgroundResource(R.color.new_expert_care);
		}else{
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_askorderitemdoctor;
		public TextView tv_askorderitemquestion;
		public TextView tv_askorderitemstatus;
		public TextView tv_askorderitemtime;
	}

	/**
	 * 销毁bitmap
	 */
	public void distoryBitmap() {
		// The null check and the reset below make repeated calls harmless: after the first, bm is
		// null and nothing is recycled.
		if (bm != null) {
			bm.recycle();
		}
		bm = null;

	}
}
