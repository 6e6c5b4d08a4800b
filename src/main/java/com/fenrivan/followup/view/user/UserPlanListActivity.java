/*
 * Lists the current user's plans and switches between the list and an empty-state area. onResume
 * calls findDossierPlan each time the screen shows; it fetches plans on a worker thread and passes
 * a successful result to refreshPlanUi on the UI thread. Tapping a row opens the plan web view for
 * that row, and the header button opens the healing record list.
 */
package com.fenrivan.followup.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.entity.UserPlans4Json;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class UserPlanListActivity extends LoginIcareFilterActivity {

	public ListView lv_plans;
	public UserPlanListAdapter adapter; // 适配器
	public TextView tv_rightImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_plan_list);
		setTitle("我的任务");
		tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("就诊记录");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserPlanListActivity.this,
						UserHealingListActivity.class);
				startActivity(intent);
			}
		});
		lv_plans = (ListView) findViewById(R.id.lv_plans);

		// 设置适配器
		adapter = new UserPlanListAdapter(UserPlanListActivity.this, data);
		lv_plans.setAdapter(adapter);

		lv_plans.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(UserPlanListActivity.this,
						PlanInfoWebViewActivity.class);
				// The position indexes data directly, which lines up because the adapter counts
				// rows from the same list.
				intent.putExtra("planId", data.get(position).plan_id);
				intent.putExtra("link", data.get(position).link);
				intent.putExtra("writer", data.get(position).writer);
				intent.putExtra("type_flag", data.get(position).type_flag);

				startActivity(intent);

			}
		});
	}

	/**
	 * Shared with the adapter by reference; refreshPlanUi fills it in place.
	 */
	List<UserPlans4Json.UserPlans> data = new ArrayList<UserPlans4Json.UserPlans>(); // 计划数据

	private void findDossierPlan() {

		// No progress dialog is shown here; the fetch uses the logged-in user's id from
		// getCurrUserICare.
		new Thread() {
			UserPlans4Json userPlansResponse = null;

			public void run() {
				userPlansResponse = HealingService.getInstance().userPlans(
						getCurrUserICare().getId());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (userPlansResponse.success) {
							refreshPlanUi(userPlansResponse);
						} else {
							showToast(userPlansResponse.msg);
							Log.d("msg", userPlansResponse.msg);
						}
					}

				});
			}

		}.start();

	}

	public void refreshPlanUi(UserPlans4Json json) {
		data.clear();
		data.addAll(json.data);
		adapter.notifyDataSetChanged();

		// The check uses the new response, so an empty result hides the content area and shows the
		// no-data view, while one or more plans does the opposite.
		if (json.data.size() == 0) {
			showNodata(true);
		} else {
			showNodata(false);
		}
	}

	protected void showNodata(boolean flag) {

		// Both views are looked up on each call, so ll_nodata and ll_content_area must exist in
		// the user_plan_list layout.
		View ll_nodata = findViewById(R.id.ll_nodata);
		View ll_content_area = findViewById(R.id.ll_content_area);
		if (flag) {
			ll_content_area.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
		} else {
			ll_content_area.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// The fetch runs on every resume, so returning from a plan screen reloads the list; it
		// starts before super.onResume.
		findDossierPlan();
		super.onResume();
	}
}
