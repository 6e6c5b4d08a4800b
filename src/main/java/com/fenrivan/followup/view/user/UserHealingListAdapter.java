/*
 * Binds a caller-owned list of healing records to list rows, each filled with the record's name,
 * hospital, topic, date and diagnosis text. The list is read by reference, so the owner's changes
 * show once the list view asks again. The last row hides its connector image and swaps its dot to
 * the red icon.
 */
package com.fenrivan.followup.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.followup.entity.user.UserHealingList4Json;
import com.galvoro.app.R;

import java.util.List;

public class UserHealingListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so getCount and getView see the owner's edits; it must not be
	 * null.
	 */
	private List<UserHealingList4Json.Healings> mListData;
	private LayoutInflater mInflater;
	ViewHolder holder = null;

	public UserHealingListAdapter(Context context, List<UserHealingList4Json.Healings> mListData) {
		this.context = context;
		this.mListData = mListData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public UserHealingList4Json.Healings getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is never reused here, so every call inflates and looks up its views again, and
	 * the shared holder field is overwritten each time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserHealingList4Json.Healings relayInvite = mListData.get(position);
		holder = new ViewHolder();
		View view = mInflater.inflate(R.layout.user_healing_list_item, null);
		holder.healing_name = (TextView) view
				.findViewById(R.id.tv_healing_name);
		holder.healing_name.setText(relayInvite.healing_name);
		
		holder.tv_hos_name = (TextView) view
				.findViewById(R.id.tv_hos_name);
		holder.tv_hos_name.setText(relayInvite.hos_name);
		
		holder.tv_topic_name = (TextView) view
				.findViewById(R.id.tv_topic_name);
		holder.tv_topic_name.setText(relayInvite.topic_name);
		
		holder.tv_healing_date = (TextView) view
				.findViewById(R.id.tv_healing_date);
		holder.tv_healing_date.setText(relayInvite.healing_date);
		
		holder.tv_diagnose = (TextView) view
				.findViewById(R.id.tv_diagnose);
		holder.tv_diagnose.setText(relayInvite.diagnose);
		
		ImageView tiaoView = (ImageView) view.findViewById(R.id.group_tiao);
		ImageView dianView = (ImageView) view.findViewById(R.id.group_dian);
		// 最后一项隐藏连接线并显示红点
		if(mListData.size()-1==position){
			// Only the row at size minus one gets here: with three records, row 2 hides the
			// connector and turns red, while rows 0 and 1 keep the connector and the layout's
			// default dot.
			tiaoView.setVisibility(View.INVISIBLE);
			dianView.setImageResource(R.drawable.icon_ball_red);
		}else{
			tiaoView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * 内含控件
	 */
	public class ViewHolder {
		public boolean isOpFlg = false;
		public View iv_swiplide; // 左右滑
		public TextView healing_name;// 诊治记录名
		public TextView tv_hos_name;
		public TextView tv_topic_name;
		public TextView tv_healing_date;
		public TextView tv_diagnose;
		public View tv_button_del;// 删除按钮
	}

}
