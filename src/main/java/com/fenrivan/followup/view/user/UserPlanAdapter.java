/*
 * Builds one row per plan kind, each holding a stack of child plan views added by hand. Tapping a
 * child opens the plan web view with that child's id, link, writer and type_flag. The list belongs
 * to UserPlanActivity and is read by reference, so its refresh plus notifyDataSetChanged redraws
 * the rows.
 */
package com.fenrivan.followup.view.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.followup.entity.Plans4Json;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.galvoro.app.R;

import java.util.List;

public class UserPlanAdapter extends BaseAdapter {

	public LayoutInflater layoutIn;
	public UserPlanActivity context;
	public List<Plans4Json.FartherPlans> data;

	public UserPlanAdapter(UserPlanActivity context,
			List<Plans4Json.FartherPlans> data) {
		this.context = context;
		this.data = data;
		layoutIn = context.getLayoutInflater();
	}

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
		// Every call inflates a fresh row, so child views added to ll_plan_form never pile up from
		// an earlier binding.
		convertView = layoutIn.inflate(R.layout.user_plans_item, null);
		TextView tv_kind_name = (TextView) convertView
				.findViewById(R.id.kind_name);
		tv_kind_name.setText(data.get(position).kind_name);

		LinearLayout ll_plan_form = (LinearLayout) convertView
				.findViewById(R.id.ll_plan_form);
		final List<Plans4Json.ChildPlans> plans = data.get(position).plan; // 计划集合
		for (int i = 0; i < plans.size(); i++) {
			View view = layoutIn.inflate(R.layout.user_plans_detail_item, null);

			TextView tv_child_kindname = (TextView) view
					.findViewById(R.id.tv_child_kindname);
			tv_child_kindname.setText(plans.get(i).title);

			TextView tv_plan_exec_date = (TextView) view
					.findViewById(R.id.tv_plan_exec_date); // 计划执行时间
			TextView tv_exec_date = (TextView) view
					.findViewById(R.id.tv_exec_date); // 实施执行时间

			tv_plan_exec_date.setText(plans.get(i).plan_exec_date);
			// A null or empty exec_date shows the not-executed text instead; any other string,
			// such as a date, is shown as is.
			if(plans.get(i).exec_date!=null &&!plans.get(i).exec_date.equals("")){
				tv_exec_date.setText(plans.get(i).exec_date);	
			}else{
				tv_exec_date.setText("计划未执行");
			}
				
			// The loop index is copied into a final local so each click listener keeps its own
			// child; with three children the listeners hold 0, 1 and 2.
			final int tmp = i;
			LinearLayout ll_table_bd = (LinearLayout) view
					.findViewById(R.id.ll_plan_bd);
			ll_table_bd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							PlanInfoWebViewActivity.class);
					intent.putExtra("planId", plans.get(tmp).plan_id);
					intent.putExtra("link", plans.get(tmp).link);
					intent.putExtra("writer", plans.get(tmp).writer);
					intent.putExtra("type_flag", plans.get(tmp).type_flag);
					context.startActivity(intent);
				}
			});
			
			ll_plan_form.addView(view);

		}

		return convertView;
	}

}
