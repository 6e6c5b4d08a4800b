/*
 * Supplies heart-rate records to a list view, one row per record, and reuses row views through a
 * holder kept in each view's tag. Each row shows the date without leading zeros plus the hour, the
 * rate value, and a coloured rating chosen from that value.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

public class RecentRateAdapter extends BaseAdapter {

	private List<RateData4Json.RateEntity> mListData;
	LayoutInflater mLayoutInflater;
	/**
	 * Shared across getView calls and reassigned on every call, so it refers to the current row
	 * only while that call runs.
	 */
	ViewHolder holder = null;

	public RecentRateAdapter(Activity activity, List<RateData4Json.RateEntity> list) {
		this.mListData = list;
		this.mLayoutInflater = LayoutInflater.from(activity);

	}

	public class ViewHolder {
		/** 心率 */
		public TextView tv_rate;
		/** 时间 */
		public TextView tv_date;
		/** 评价 */
		public TextView tv_evaluate;
	}

	@Override
	public int getCount() {

		return mListData.size();
	}

	@Override
	public RateData4Json.RateEntity getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_rate_info, null);
			holder.tv_rate = (TextView)convertView.findViewById(R.id.tv_rate);
			holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_evaluate = (TextView)convertView.findViewById(R.id.tv_evaluate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RateData4Json.RateEntity model = mListData.get(position);
		String month = "";
		String day = "";

		// measurDate needs at least ten characters, with the month at indexes 5-6 and the day at
		// 8-9, or substring throws; a month of "07" parses to 7, so only "7" is kept, while "11"
		// stays whole.
		if(Integer.parseInt(model.measurDate.substring(5, 7))<10){
			month = model.measurDate.substring(6, 7);
		}else{
			month = model.measurDate.substring(5, 7);
		}
		if(Integer.parseInt(model.measurDate.substring(8,10))<10){
			day = model.measurDate.substring(9, 10);
		}else{
			day = model.measurDate.substring(8,10);
		}
		String date = model.measurDate.substring(0, 4)+"年"+month+"月"+day+"日\n"+model.measurHour+":00";
		holder.tv_date.setText(date);
		holder.tv_rate.setText(model.heartRate);
		// heartRate must be an integer string or parseInt throws; 59 reads slow, 60 and 100 both
		// read normal, and 101 reads fast.
		if (Integer.parseInt(model.heartRate)<60){
			holder.tv_evaluate.setText("异常过慢");
			holder.tv_evaluate.setTextColor(Color.rgb(254,242,0));
		}else if(Integer.parseInt(model.heartRate)<=100){
			holder.tv_evaluate.setText("正常");
			holder.tv_evaluate.setTextColor(Color.rgb(34,177,77));
		}else{
			holder.tv_evaluate.setText("异常过快");
			holder.tv_evaluate.setTextColor(Color.rgb(237,27,35));
		}

		return convertView;
	}
}
