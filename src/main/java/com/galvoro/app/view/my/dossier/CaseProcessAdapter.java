/*
 * Adapter for a schedule timeline list: each row shows a schedule's date, remark and type, with a
 * view holder kept in the row's tag to skip repeated view lookups. The last row hides its
 * connector line and uses grey text, while every other row shows the connector and green text.
 */
package com.galvoro.app.view.my.dossier;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.CaseInfoRecord4Json;

import java.util.List;

public class CaseProcessAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<CaseInfoRecord4Json.Schedules> mListData;
	/**
	 * Reassigned on every getView call, so it only describes the row being bound at that moment.
	 */
	ViewHolder_SJ holder = null;
	private Context context;
	// 记录当前条目被选中的情况。
	private int selectItem = -1;
	
	public CaseProcessAdapter(Context context, List<CaseInfoRecord4Json.Schedules> listData) {
		this.context=context;
		// The list is held by reference; getCount reads its current size on each call.
		this.mListData = listData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mListData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	public void setSelectItem(int selectItem) {
		this.selectItem=selectItem;
	}
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder_SJ();

			convertView = mInflater.inflate(R.layout.case_process_item, null);
			holder.tv_schedule_date=(TextView)convertView.findViewById(R.id.tv_schedule_date);
			holder.tv_schedule_remark=(TextView)convertView.findViewById(R.id.tv_schedule_remark);
			holder.tv_schedule_type=(TextView)convertView.findViewById(R.id.tv_schedule_type);
			holder.iv_group_tiao=(ImageView)convertView.findViewById(R.id.group_tiao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		CaseInfoRecord4Json.Schedules data=mListData.get(position);
		holder.tv_schedule_date.setText(data.scheduleDate);
		holder.tv_schedule_remark.setText(data.scheduleRemark);
		holder.tv_schedule_type.setText(data.scheduleType);
		// Both branches set the connector visibility and all three colors, so a recycled row that
		// was once last does not keep grey text or a hidden connector after the list grows.
		if((mListData.size()-1)==position){
			holder.iv_group_tiao.setVisibility(View.INVISIBLE);
			holder.tv_schedule_date.setTextColor(Color.GRAY);
			holder.tv_schedule_remark.setTextColor(Color.GRAY);
			holder.tv_schedule_type.setTextColor(Color.GRAY);
		}else{
			holder.iv_group_tiao.setVisibility(View.VISIBLE);
			Log.d("msg", "设置文本颜色为草绿色");
			holder.tv_schedule_date.setTextColor(context.getResources().getColor(R.color.bg_green_title));
			holder.tv_schedule_remark.setTextColor(context.getResources().getColor(R.color.bg_green_title));
			holder.tv_schedule_type.setTextColor(context.getResources().getColor(R.color.bg_green_title));
		}
		
		return convertView;
	}
	public class ViewHolder_SJ {
		public ImageView iv_group_tiao;
		public TextView tv_schedule_date,tv_schedule_remark,tv_schedule_type;
	}


}
