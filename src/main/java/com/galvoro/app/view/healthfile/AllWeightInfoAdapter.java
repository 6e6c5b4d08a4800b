/*
 * Backs the weight list with one row per record in the list it was given. Each row shows the
 * measurement date as year, month and day, the weight in kg, and a coloured BMI category label.
 * The list is held by reference, so the owning activity refills it and calls notifyDataSetChanged.
 * Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.galvoro.app.view.healthfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

public class AllWeightInfoAdapter extends BaseAdapter {

	private List<AllWeightIno4Json.Weight> mListData;
	private LayoutInflater mLayoutInflater;
	private Activity context;

	public AllWeightInfoAdapter(Activity context,
			List<AllWeightIno4Json.Weight> listData) {
		this.context = context;
		// Keeps the caller's list itself; the caller's later changes appear after
		// notifyDataSetChanged.
		this.mListData = listData;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public AllWeightIno4Json.Weight getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One field shared by all getView calls; each call assigns it before using it.
	 */
	ViewHolder holder = null;

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater
					.inflate(R.layout.item_weight_info, null);
			holder.tv_shuoming = (TextView) convertView
					.findViewById(R.id.tv_shuoming);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_weight = (TextView) convertView
					.findViewById(R.id.tv_weight);
			holder.iv_valuation = (ImageView) convertView
					.findViewById(R.id.iv_valuation);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast UI access instead of
			// findViewById()
			holder = (ViewHolder) convertView.getTag();
		}
		AllWeightIno4Json.Weight data = mListData.get(position);
		// measurDate is read as "yyyy-MM-dd". A month or day below 10 keeps only its second digit,
		// so "05" shows as "5" while "12" stays "12".
		String month = Integer.parseInt(data.measurDate.substring(5, 7)) < 10 ? data.measurDate
				.substring(6, 7) : data.measurDate.substring(5, 7);
		String day = Integer.parseInt(data.measurDate.substring(8, 10)) < 10 ? data.measurDate
				.substring(9, 10) : data.measurDate.substring(8, 10);
		String time = data.measurDate.substring(0, 4) + "年" + month + "月" + day
				+ "日";
		holder.tv_time.setText(time);
		holder.tv_weight.setText(data.weight + "kg");
		// The image is cleared and hidden and the label made visible on every call, so a recycled
		// row keeps nothing from its previous record.
		holder.iv_valuation.setImageDrawable(null);
		holder.iv_valuation.setVisibility(View.GONE);
		holder.tv_shuoming.setVisibility(View.VISIBLE);
		// An empty description shows a fixed message saying the age is under 7. Any text not
		// listed, null included, leaves a blank black label, because equals is called on the
		// constants.
		if ("".equals(data.BMIDescription)) {
			holder.tv_shuoming.setText("年龄小于7岁哦！");
			holder.tv_shuoming.setTextColor(context.getResources().getColor(
					R.color.black));
		} else if ("消瘦".equals(data.BMIDescription)) {
			holder.tv_shuoming.setText("消瘦");
			holder.tv_shuoming.setTextColor(Color.rgb(39, 130, 215));
		} else if ("正常".equals(data.BMIDescription)) {
			holder.tv_shuoming.setText("正常");
			holder.tv_shuoming.setTextColor(Color.rgb(34, 177, 77));
		} else if ("偏胖".equals(data.BMIDescription)) {
			holder.tv_shuoming.setText("偏胖");
			holder.tv_shuoming.setTextColor(Color.rgb(255, 201, 15));
		} else if ("肥胖".equals(data.BMIDescription)) {
			holder.tv_shuoming.setText("肥胖");
			holder.tv_shuoming.setTextColor(Color.rgb(237, 27, 35));
		} else {
			holder.tv_shuoming.setText("");
			holder.tv_shuoming.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_time, tv_weight, tv_shuoming;
		public ImageView iv_valuation;
	}
}
