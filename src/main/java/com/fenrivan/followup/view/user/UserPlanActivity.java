/*
 * Shows the follow-up plans of one healing record, passed in the intent as the serializable extra
 * "healings", grouped by kind with child plans. onCreate binds the adapter to the data list and
 * starts findDossierPlan only when the extra is present. That method's worker thread fetches plans
 * by the record id and hands a successful result to refreshPlanUi on the UI thread.
 */
package com.fenrivan.followup.view.user;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.entity.Plans4Json;
import com.fenrivan.followup.entity.user.UserHealingList4Json;
import com.fenrivan.followup.service.IllRecordService;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class UserPlanActivity extends LoginIcareFilterActivity {

	public ListView lv_plans;
	public UserPlanAdapter adapter; // 适配器
	public UserHealingList4Json.Healings healings;
	public TextView topicname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_plan);
		setTitle("随访计划");
		healings = (UserHealingList4Json.Healings) this.getIntent()
				.getSerializableExtra("healings");
		lv_plans = (ListView) findViewById(R.id.lv_plans);
		topicname = (TextView) findViewById(R.id.topicname);

		if (healings != null) {
			topicname.setText(healings.topic_name);
		}

		// 设置适配器
		adapter = new UserPlanAdapter(UserPlanActivity.this, data);
		lv_plans.setAdapter(adapter);
		if (healings != null) {
			findDossierPlan();
		}

	}

	/**
	 * Initialised at declaration, so it already exists when onCreate hands it to the adapter, even
	 * though it is declared below onCreate.
	 */
	List<Plans4Json.FartherPlans> data = new ArrayList<Plans4Json.FartherPlans>(); // 计划数据

	private void findDossierPlan() {

		showProgress();
		new Thread() {
			Plans4Json plansResponse = null;

			public void run() {
				plansResponse = IllRecordService.getInstance().findDossierPlan(
						healings.id, "0");
				UserPlanActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (plansResponse.success) {
							refreshPlanUi(plansResponse);
						} else {
							showToast(plansResponse.msg);
							Log.d("msg", plansResponse.msg);
						}
					}

				});
			}

		}.start();

	}

	public void refreshPlanUi(Plans4Json json) {
		// Replaces the contents in place rather than swapping the reference, since the adapter
		// holds this same list object.
		data.clear();
		data.addAll(json.data);
		adapter.notifyDataSetChanged();

	}

}
