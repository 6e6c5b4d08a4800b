/*
 * Shows the current user's name, gender and age, plus a list of their visit records that is
 * reloaded in the background each time the screen resumes. Tapping the header opens the read-only
 * profile, and tapping a record opens `UserPlanActivity` with that record.
 */
package com.fenrivan.followup.view.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.entity.user.UserHealingList4Json;
import com.fenrivan.followup.service.IllRecordService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊信息
 */
public class UserHealingListActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {
	private UserHealingList4Json healingResponse;

	public ListView lv_data;
	public UserHealingListAdapter mAdapter;
	/**
	 * `mAdapter` holds this same list object, so it is refilled in place and never replaced.
	 */
	public List<UserHealingList4Json.Healings> mListData = new ArrayList<>();

	private LinearLayout ll_basic_info;
	private TextView tv_patient_name, tv_patient_gender, tv_diag_time;

	private String patientName;
	private String genderCode;
	private String birthDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_healing_list);
		setTitle("就诊信息");

		// These values come from the inherited `mUser` and are read once in `onCreate`, so a
		// changed profile only shows after the screen is recreated.
		patientName = mUser.getName();
		genderCode = mUser.getGenderCode();// 1为男，2为女
		birthDate = mUser.getBirthDate();

		ll_basic_info = (LinearLayout) findViewById(R.id.ll_basic_info);
		ll_basic_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i =new Intent(UserHealingListActivity.this,PatientInfoActivity.class);
				startActivity(i);
			}
		});

		//初始化病人信息
		tv_patient_name = (TextView) findViewById(R.id.tv_patient_name);
		tv_patient_name.setText(patientName);

		tv_patient_gender = (TextView) findViewById(R.id.tv_patient_gender);
		// Example: "1" gives 男, "2" gives 女, and null or any other code gives an empty label.
		tv_patient_gender.setText(("1".equals(genderCode)) ? "男" : (("2".equals(genderCode)) ? "女" : ""));

		tv_diag_time = (TextView) findViewById(R.id.tv_diag_time);
		// Age is computed only for a non-empty birth date; otherwise the field is cleared.
		if(birthDate != null && !birthDate.equals("")) {//有生日
			int age = CommonlyUsedTools.getAgeByBirthday(birthDate);
			tv_diag_time.setText(age + "岁");
		} else {
			tv_diag_time.setText("");
		}
		
		//初始化表单列表
		lv_data = (ListView) findViewById(R.id.lv_data_swip);
		mAdapter = new UserHealingListAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);

		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//下钻到第2级
				Intent intent = new Intent(UserHealingListActivity.this, UserPlanActivity.class);
				// The whole record object goes into the intent, so `Healings` must be Serializable
				// or Parcelable.
				intent.putExtra("healings", mListData.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		//每次都加载最新数据
		DialogUtil.showProgress(this);
		// A fresh task is created on each resume because an AsyncTask instance can run only once.
		// This also refreshes the list after returning from a detail screen.
		new LoadDataTask().execute();
	}

	@Override
	public void onClick(View v) {

	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// A task cancelled before it starts skips the network call.
			if (this.isCancelled())
				return null;

			try {
				// Any exception is turned into a failed response carrying its message, so
				// `onPostExecute` shows a toast instead of crashing.
				healingResponse = IllRecordService.getInstance().getUserHealing(mUser.getId());
			} catch (Exception e) {
				e.printStackTrace();
				healingResponse = new UserHealingList4Json(false, "调用接口异常！" + e.getMessage());
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Closes the progress dialog opened in `onResume`, whether the load succeeded or
			// failed.
			DialogUtil.dismissProgress();
			if (healingResponse.success) {
				//重置
				mListData.clear();
				// Clearing before adding replaces the old records instead of appending duplicates
				// on each resume.
				mListData.addAll(healingResponse.data);
				mAdapter.notifyDataSetChanged();

			} else {
				// On failure the previous list stays on screen and only the message is shown.
				showToast(healingResponse.msg);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {

		}
	}

}
