/*
 * Renders each catalogue entry as a row with an icon, a name, a description and a check image, and
 * lets taps toggle the entry's isSelect flag in the list the caller handed in. Icons and
 * descriptions are chosen by exact name match, and a name that matches none keeps whatever a
 * recycled row last showed. getIconData then turns the current flags into the string the caller
 * stores.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.HomeIconData;

import java.util.List;

public class HomeIconEditAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<HomeIconData> alldata;
	/**
	 * Buffer reused by getIconData and reset on each call.
	 */
	private StringBuffer strIcon = new StringBuffer();
	/**
	 * Holds the holder of the row most recently bound in getView, not one per row.
	 */
	ViewHolder_SJ holder = null;
	int mCurrentPos;

	public HomeIconEditAdapter(Context context,List<HomeIconData> temp) {
		this.context = context;
		this.alldata = temp;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return alldata.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setCurrentPosition(int pos) {
		this.mCurrentPos = pos;
	}

	static class ViewHolder_SJ {
		public ImageView iv_function;
		public TextView tv_function;
		public TextView tv_function_desc;
		public ImageView cb_function;
		public LinearLayout ll_function;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and cached through setTag; a recycled row reuses its holder and
		// only has its content rebound below.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.add_delete_fuction, null);
			holder.iv_function = (ImageView) convertView.findViewById(R.id.iv_function);
			holder.tv_function = (TextView) convertView.findViewById(R.id.tv_function);
			holder.cb_function = (ImageView) convertView.findViewById(R.id.cb_function);
			holder.ll_function = (LinearLayout) convertView.findViewById(R.id.ll_function);
			holder.tv_function_desc = (TextView) convertView.findViewById(R.id.tv_function_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		// data is final so the click listener toggles this exact entry in the shared list, which
		// HomeIconEdit later reads through getIconData.
		final HomeIconData data = alldata.get(position);
		holder.tv_function.setText(data.iconName);
		if ("快咨询".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_quick_inquiry);
			holder.tv_function_desc.setText("智能分诊，10分钟快速解答");
		} else if ("去买药".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_buy_medicine);
			holder.tv_function_desc.setText("买药到这里，优惠天天有");
		} else if ("健康资讯".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_health_inquiry);
			holder.tv_function_desc.setText("最全最新的健康知识");
		} else if ("挂号".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_groupconsultation);
			holder.tv_function_desc.setText("网上挂号，轻松就诊不排队");
		} else if ("找药店".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_find_drugstore);
			holder.tv_function_desc.setText("周边药店一目了然，导航一键直达");
		} else if ("名医咨询".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_find_doctor);
			holder.tv_function_desc.setText("找到最适合您的医生");
		} else if ("找医院".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_find_hospital);
			holder.tv_function_desc.setText("可以从您熟悉的医院找医生");
		} else if ("查疾病".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_query_disease);
			holder.tv_function_desc.setText("症状，检查，预后");
		} else if ("自诊".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_autognosis);
			holder.tv_function_desc.setText("生病不必去医院，自己也能当医生");
		} else if ("健康评估".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_health_assessment);
			holder.tv_function_desc.setText("精确评估健康指数，风险早知道");
		} else if ("健康档案".equals(data.iconName)) {
			holder.iv_function.setImageResource(R.drawable.fb_health_file);
			holder.tv_function_desc.setText("记录健康状况，管理病历，体检报告");
		}
		// The check image is reset from isSelect on every bind, so a recycled row does not keep
		// the state of the entry it showed before.
		if (data.isSelect == true) {
			holder.cb_function.setImageResource(R.drawable.btn_check_on_disable);
		} else {
			holder.cb_function.setImageResource(R.drawable.btn_check_off_disable);
		}
		holder.ll_function.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag and calls notifyDataSetChanged, so the list rebinds its rows from
				// their isSelect values.
				if (data.isSelect) {
					data.isSelect = false;
					holder.cb_function.setImageResource(R.drawable.btn_check_off_disable);
					notifyDataSetChanged();
				}else {
					data.isSelect = true;
					holder.cb_function.setImageResource(R.drawable.btn_check_on_disable);
					notifyDataSetChanged();
				}		
			}
		});

		return convertView;
	}
	public String getIconData() {
		// Collects the selected names in list order, each followed by a comma, then appends a
		// fixed final entry. For example, selected A and C give A,C, followed by that entry, and
		// no selection gives only that entry.
		strIcon.setLength(0);
		for (int i = 0; i < alldata.size(); i++) {
			if (alldata.get(i).isSelect == true) {
				strIcon.append(alldata.get(i).iconName + ",");
			}
		}
		return strIcon.append("添加").toString();
	}
}
