/*
 * Lets the user pick one appointment slot from a grid and returns it to the calling screen.
 * onCreate takes a list of YuYueData from the "YuYueData" serializable extra and shows each
 * entry's date and time through AppointAdapter. A tap puts the chosen entry into the "appoint"
 * extra, sets result code 4 and finishes.
 */
package com.galvoro.app.view.ask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

public class AppTimeActivity extends LoginIcareFilterActivity {

	private LayoutInflater mInflater;
	private GridView gridView;
	private UserInfo mUser;
	private List<ExpertNewDetail4Json.YuYueData> yuYeuList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_appoint_time);
		mInflater = LayoutInflater.from(this);

		// An unchecked cast; the extra must be present, because AppointAdapter calls size() on
		// this list.
		yuYeuList = (List<ExpertNewDetail4Json.YuYueData>) getIntent()
				.getSerializableExtra("YuYueData");
		setTitle("预约时间");

		gridView = (GridView) findViewById(R.id.gridview);
		// 创建一个AppointAdapter对象
		AppointAdapter adapter = new AppointAdapter(yuYeuList, this);
		// 装载数据
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent i = new Intent();
				// putExtra needs a Serializable here, so the stored element must implement it at
				// run time or the cast throws.
				i.putExtra("appoint", (Serializable)AppTimeActivity.this.yuYeuList.get(position));
				// The caller receives result code 4 with the chosen slot, and this screen closes.
				AppTimeActivity.this.setResult(4, i);
				AppTimeActivity.this.finish();
			}
		});

	}

	/**
	 * Wraps the activity's list by reference and uses each position as its item id.
	 */
	class AppointAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/** 数据源 */
		private List<ExpertNewDetail4Json.YuYueData> list;

		public AppointAdapter(List<ExpertNewDetail4Json.YuYueData> yuYeuList,
				Context context) {
			this.inflater = LayoutInflater.from(context);
			this.list = yuYeuList;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * New cells inflate inner_item_appointment and cache the date and time views as the tag.
		 * Recycled cells reuse that tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.inner_item_appointment,
						null);
				viewHolder = new ViewHolder();
				viewHolder.tv_appdata = (TextView) convertView
						.findViewById(R.id.tv_appdata);
				viewHolder.tv_apptime = (TextView) convertView
						.findViewById(R.id.tv_apptime);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_appdata.setText(list.get(position).schedule_date);
			viewHolder.tv_apptime.setText(list.get(position).schedule_time);
			// A time equal to the literal in this check is drawn red; every other value, null
			// included, uses the blue colour resource.
			if("上午".equals(list.get(position).schedule_time)){
				viewHolder.tv_apptime.setTextColor(Color.RED);
			} else {
				viewHolder.tv_apptime.setTextColor(AppTimeActivity.this.getResources().getColor(R.color.blue));
			}
			
			return convertView;
		}

	}

	/**
	 * Holds the date and time views of one grid cell, stored as that cell's tag.
	 */
	class ViewHolder {
		public TextView tv_appdata;
		public TextView tv_apptime;
	}

}
