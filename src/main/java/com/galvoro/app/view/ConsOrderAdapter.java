/*
 * Binds a list of consultation orders to rows inflated from list_item_cons_order, and reuses
 * recycled rows through a ViewHolder kept in each row's tag. Each bind fills in the doctor, title,
 * status, hospital-and-department and question text. Rows whose status is "0" also show a pay
 * strip, and tapping its amount opens ConsPayConfirmActivity with that order's display fields and
 * id.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.ConsOrder;

import java.util.List;

public class ConsOrderAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, so the caller's later changes to it appear after the next
	 * notifyDataSetChanged.
	 */
	private List<ConsOrder> mListData;
	private LayoutInflater mInflater;
	private ViewHolder holder = null;
	private Context context;

	public class ViewHolder {
		public TextView tv_docname1;
		public TextView tv_title_name2;
		public TextView tv_hos_name2;
		public TextView tv_status_desc;
		public TextView tv_daily_name2;
		public TextView tv_docname2;
		public TextView tv_question;
		public LinearLayout ll_copay;
		public TextView tv_pay_money;
	}

	public ConsOrderAdapter(final Context context, List<ConsOrder> listData) {
		super();
		this.context = context;
		this.mListData = listData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mListData.size();
	}

	public ConsOrder getItem(int position) {
		return mListData.get(position);
	}

	/**
	 * Row ids are just positions, so an id does not stay with an order when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public void setSelectItem(final int selectItem) {
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no recycled row is available: one is inflated, its views are
		// looked up once and the holder goes into its tag. Otherwise the holder is read back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_cons_order,
					null);

			holder.tv_docname2 = (TextView) convertView
					.findViewById(R.id.tv_docname2);
			holder.tv_title_name2 = (TextView) convertView
					.findViewById(R.id.tv_title_name2);
			holder.tv_status_desc = (TextView) convertView
					.findViewById(R.id.tv_status_desc);
			holder.tv_hos_name2 = (TextView) convertView
					.findViewById(R.id.tv_hos_name2);
			holder.tv_docname1 = (TextView) convertView
					.findViewById(R.id.tv_docname1);
			holder.tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			holder.ll_copay = (LinearLayout) convertView
					.findViewById(R.id.ll_copay);
			holder.tv_pay_money = (TextView) convertView
					.findViewById(R.id.tv_pay_money);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ConsOrder order = mListData.get(position);

		holder.tv_docname2.setText(order.docname2);
		holder.tv_title_name2.setText(order.title_name2);
		holder.tv_status_desc.setText(order.status_desc);
		// Hospital and department are joined with a dash, so hospital "X" and department "Y" show
		// as "X-Y".
		holder.tv_hos_name2.setText(order.hos_name2 + "-" + order.daily_name2);
		holder.tv_docname1.setText(order.docname1 + "医生:");
		holder.tv_question.setText(order.question);

		// Only status "0" shows the pay strip. INVISIBLE for every other status keeps the strip's
		// space, so all rows have the same height.
		if ("0".equals(order.status)) {
			holder.ll_copay.setVisibility(View.VISIBLE);
			holder.tv_pay_money.setText("缴费" + order.pay_money);
		} else {
			holder.ll_copay.setVisibility(View.INVISIBLE);
		}

		// The listener is set on every bind and replaces the one from the row's earlier use, so a
		// recycled row opens the order it now shows.
		holder.tv_pay_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ConsPayConfirmActivity.class);

				intent.putExtra("docname2", order.docname2);
				intent.putExtra("title_name2", order.title_name2);
				intent.putExtra("hos_name2", order.hos_name2 + "-"
						+ order.daily_name2);
				intent.putExtra("OrderId", order.id);

				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
