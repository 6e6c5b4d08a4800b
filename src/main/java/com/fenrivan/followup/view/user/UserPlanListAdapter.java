/*
 * Renders each plan from the list shared with UserPlanListActivity as one row with its title,
 * planned date and actual execution date.
 */
package com.fenrivan.followup.view.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.entity.UserPlans4Json;
import com.galvoro.app.R;

import java.util.List;

public class UserPlanListAdapter extends BaseAdapter {

	public LayoutInflater layoutIn;
	public UserPlanListActivity context;
	public List<UserPlans4Json.UserPlans> data;

	public UserPlanListAdapter(UserPlanListActivity context,
			List<UserPlans4Json.UserPlans> data) {
		this.context = context;
		this.data = data;
		layoutIn = context.getLayoutInflater();
	}

	/**
	 * The count follows the shared list, so rows appear after the activity fills it and calls
	 * notifyDataSetChanged.
	 */
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		Object obj = data.get(position);
		return null;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not used.
		View view = layoutIn.inflate(R.layout.user_plans_detail_item, null);

		TextView tv_child_kindname = (TextView) view
				.findViewById(R.id.tv_child_kindname);
		tv_child_kindname.setText(data.get(position).title);

		TextView tv_plan_exec_date = (TextView) view
				.findViewById(R.id.tv_plan_exec_date); // 计划执行时间
		TextView tv_exec_date = (TextView) view.findViewById(R.id.tv_exec_date); // 实施执行时间

		tv_plan_exec_date.setText(data.get(position).plan_exec_date);
		// A null or empty exec_date shows the not-executed text; any other value, such as a date
		// string, is set on the row unchanged.
		if(data.get(position).exec_date!=null &&!data.get(position).exec_date.equals(""))
		{
			tv_exec_date.setText(data.get(position).exec_date);		
		}else{
			tv_exec_date.setText("计划未执行");
		}

		return view;
	}
}
