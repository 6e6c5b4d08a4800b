/*
 * Renders one row per doctor with name, title and remark, and under it one inflated sub-row per
 * schedule entry showing session name, remaining count and fee. Each sub-row with a positive
 * remaining count opens ScheduleDetailActivity with the schedule, a 挂号 or 预约 flag and a pay flag.
 * The choice between 挂号 and 预约 depends on whether the hosting activity is a DoctorListActivity and
 * on its currentDay. Rows are recycled through a ViewHolder_SJ stored as the view tag.
 */
package cn.com.miverel.app.view.baseInfo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.view.opadmInfo.ScheduleDetailActivity;

import com.galvoro.app.R;

import java.util.List;

public class DoctorListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Doctor> mData;
	private Activity context;
	// 这个Holder是用来存放子项里面的东西的引用,避免每次都进行findViewById
	ViewHolder_SJ holder = null;

	/**
	 * Only context and data are kept; flag and currentDay are accepted but not read, and the day
	 * check below reads DoctorListActivity.currentDay instead. The list is held by reference, so
	 * callers change it and then call notifyDataSetChanged.
	 */
	public DoctorListAdapter(Activity context, String flag, List<Doctor> data,
			int currentDay) {
		this.context = context;
		this.mData = data;
		mInflater = LayoutInflater.from(context);
	}

	// 获取数据的长度
	@Override
	public int getCount() {
		return this.mData.size();
	}

	// 获取子项的内容
	@Override
	public Object getItem(int position) {
		return null;
	}

	// 获取子项id
	@Override
	public long getItemId(int position) {
		return 0;
	}

	// getView()用来确定子项显示的内容
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		 View view = convertView;
		 // A new row inflates the layout and caches its four child views in a holder set as the
		 // tag; a recycled row reads that holder back.
		 if (view == null) { holder = new ViewHolder_SJ();
		  view = mInflater.inflate(R.layout.list_doct_item, null);
		  holder.tv_doctorName = (TextView) view.findViewById(R.id.tv_doctorName);
		  holder.tv_doctorTitle = (TextView) view.findViewById(R.id.tv_doctorTitle);
		  holder.tv_doctorRemark = (TextView) view.findViewById(R.id.tv_doctorRemark);
		  holder.ll_continer = (LinearLayout) view.findViewById(R.id.ll_continer);
		  view.setTag(holder);
		 } else { holder = (ViewHolder_SJ) view.getTag(); }

		// 填入数据
		holder.tv_doctorName.setText(mData.get(position).doctorName);
		holder.tv_doctorTitle.setText(mData.get(position).doctorTitle);
		holder.tv_doctorRemark.setText(mData.get(position).doctorRemark);

		// 为每个排班动态添加一行
		holder.ll_continer.removeAllViews();
		for (int i = 0; i < mData.get(position).scheduleList.size(); i++) {
			View rowView = mInflater.inflate(R.layout.list_doct_item_sch, null);
			ImageView iv_arrow = (ImageView) rowView.findViewById(R.id.iv_arrow);
			TextView tv_sessionName = (TextView) rowView.findViewById(R.id.tv_sessionName);
			tv_sessionName.setText(mData.get(position).scheduleList.get(i).getSessionName());

			TextView tv_AvailableNum = (TextView) rowView.findViewById(R.id.tv_availableAppNum);
			// A currentDay of 0 means same-day registration: the count comes from getAvailableNum
			// and the detail screen gets "挂号". Otherwise the count comes from getAvailableAppNum
			// and the flag is "预约".
			// 收藏的医生 (FavoriteDoctorListActivity) 按当天
			if (!(context instanceof DoctorListActivity) || ((DoctorListActivity) context).currentDay == 0) {// 筛选条件是按照当天筛选的
				
				// Hosts other than DoctorListActivity, such as the favourites list, always take
				// this branch. A count that is missing or not an integer stays 0: "5" shows 剩余5个号
				// and makes the row clickable, while "" or null shows 剩余0个号, leaves no click
				// listener and hides the arrow.
				int availableNum = 0;// 剩余号数
				try {
					availableNum = Integer.parseInt(mData.get(position).scheduleList.get(i).getAvailableNum()) ;
				} catch (Exception e) {
				}
				tv_AvailableNum.setText("剩余" + availableNum + "个号");
				if (availableNum > 0) {
					// Copied to a final local because the click listener captures it and runs
					// after the loop has moved on.
					final int index=i;
					rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, ScheduleDetailActivity.class);
						intent.putExtra("flag", "挂号");
						intent.putExtra("schedule", mData.get(position).scheduleList.get(index));
						// A missing PayFlag is sent to the detail screen as "N".
						String payFlag=(mData.get(position).PayFlag==null?"N":mData.get(position).PayFlag);
						intent.putExtra("payFlag", payFlag);
						context.startActivity(intent);
					}
				});
				}
				else {
					iv_arrow.setVisibility(View.INVISIBLE);
				}
			}else {
				int availableNum = 0;//剩余号数
				try {
					// Advance booking reads getAvailableAppNum instead, with the same fallback to
					// 0 on a bad value.
					availableNum = Integer.parseInt(mData.get(position).scheduleList.get(i).getAvailableAppNum()) ;
				} catch (Exception e) {
				}
				tv_AvailableNum.setText("剩余" + availableNum + "个号");
				if (availableNum > 0) {
					final int index=i;
					rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, ScheduleDetailActivity.class);
						intent.putExtra("flag", "预约");
						intent.putExtra("schedule", mData.get(position).scheduleList.get(index));
						String payFlag=(mData.get(position).PayFlag==null?"N":mData.get(position).PayFlag);
						intent.putExtra("payFlag", payFlag);
						context.startActivity(intent);
					}
				});
				}
				else {
					iv_arrow.setVisibility(View.INVISIBLE);
				}
			}
			TextView tv_fee=(TextView) rowView.findViewById(R.id.tv_feeSum);
			// The fee is shown as returned, prefixed with ¥, without parsing.
			tv_fee.setText("¥" + mData.get(position).scheduleList.get(i).getFeeSum());
			holder.ll_continer.addView(rowView);
		}
		return view;
	}

	// holder
	public class ViewHolder_SJ {
		public TextView tv_doctorName;
		public TextView tv_doctorTitle;
		public TextView tv_doctorRemark;
		public LinearLayout ll_continer;
	}
}
