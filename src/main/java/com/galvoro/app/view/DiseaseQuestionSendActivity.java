/*
 * Confirmation form shown after a questionnaire. It reads the answer id list, total score and
 * disease id from the intent and pre-fills name, birth date and gender from the logged-in user. A
 * worker thread fetches the risk level and suggestion for the score. Confirming validates the
 * fields, posts TestParams built from the form on another worker thread, and opens the risk record
 * list on success. Cancel returns to HomeActivity with a cleared task, and a missing login
 * redirects to the login screen.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.DateTimePickDialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.DiseaseQuestionResult;
import com.galvoro.app.entity.DiseaseSendResult;
import com.galvoro.app.entity.RiskLevelBean;
import com.galvoro.app.entity.TestParams;
import com.galvoro.app.service.DiseaseService;
import com.galvoro.app.view.my.ListRiskRecordActivity;
import com.ixveren.view.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DiseaseQuestionSendActivity extends LoginIcareFilterActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ArrayList<HashMap<String, Object>> lstImageItem;

	private RadioGroup rg_gwusersex;
	private TextView tv_gwcode, tv_gwuserzpscore, tv_gwuserzplevel;
	private EditText et_gwusername;
	private Button bt_gwusersure, bt_gwuserbirth, bt_gwusercancle;

	private DiseaseQuestionResult mDqr;

	private String idstr = "";
	private String scorenum = "";
	private String diseaseId = "";
	private String valuestr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.questionsend_activity);
		// idstr is sent unchanged as itemDetailIds; scorenum is shown as text and parsed as a
		// double for the risk lookup.
		idstr = getIntent().getStringExtra("idstr");
		scorenum = getIntent().getStringExtra("scorenum");
		diseaseId = getIntent().getStringExtra("diseaseId");
		// mUser comes from the base class; this class name is passed so login can return here.
		if (mUser == null) {
			toLoginActivity(getClass().getName());
			finish();
			return;
		}
		initView();// 初始化

	}

	private void initView() {// 初始化

		et_gwusername = (EditText) findViewById(R.id.et_gwusername);
		tv_gwcode = (TextView) findViewById(R.id.tv_gwcode);
		tv_gwuserzpscore = (TextView) findViewById(R.id.tv_gwuserzpscore);
		tv_gwuserzplevel = (TextView) findViewById(R.id.tv_gwuserzplevel);
		bt_gwuserbirth = (Button) findViewById(R.id.bt_gwuserbirth);
		bt_gwusersure = (Button) findViewById(R.id.bt_gwusersure);
		bt_gwusercancle = (Button) findViewById(R.id.bt_gwusercancle);
		rg_gwusersex = (RadioGroup) findViewById(R.id.rg_gwusersex);

		bt_gwuserbirth.setOnClickListener(this);
		bt_gwusersure.setOnClickListener(this);
		bt_gwusercancle.setOnClickListener(this);

		initShowQuestionView(); // 初始化页面
		getRiskLevel();// 获取评分等级

	}

	private void initShowQuestionView() {// 初始化
		if (mUser != null) {
			tv_gwuserzpscore.setText(scorenum);
			et_gwusername.setText(mUser.getName());
			bt_gwuserbirth.setText(mUser.getBirthDate());

			// Gender code "1" selects the first radio button and any other value selects the
			// second, so the group needs at least two buttons.
			if ("1".equals(mUser.getGenderCode()))
				((RadioButton) (rg_gwusersex.getChildAt(0))).setChecked(true);
			else
				((RadioButton) (rg_gwusersex.getChildAt(1))).setChecked(true);
		}
	}

	/**
	 * A parse failure or service exception leaves rb null; the labels then stay unchanged, but the
	 * progress dialog is still dismissed.
	 */
	public void getRiskLevel() {// 获取评分等级
		showProgress();

		new Thread() {
			RiskLevelBean rb;

			public void run() {

				try {
					rb = DiseaseService.getInstance()
							.getRiskLevel(diseaseId, Double.parseDouble(scorenum));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (rb != null && rb.getSuccess()) {
							tv_gwcode.setText(rb.getData().getSuggestion());
							tv_gwuserzplevel.setText(rb.getData()
									.getLevel_desc());
						}
						dismissProgress();
					}
				});
			};
		}.start();
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

	}

	@Override
	public void onClick(View v) {

		// The picker starts from the button's current text, and the chosen date replaces it.
		if (v == bt_gwuserbirth) {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this);
			dateTimePicKDialog.datePicKDialog(bt_gwuserbirth.getText()
					.toString(), new MyCallback() {
				@Override
				public void onCallback(Object object) {
					bt_gwuserbirth.setText(object.toString());
				}
			}).show();
		}
		if (v == bt_gwusersure) {

			String genderCode = "";
			String userName = "";

			final RadioButton radioButton = (RadioButton) findViewById(rg_gwusersex
					.getCheckedRadioButtonId());

			// "男" maps to code "1" and any other label to "2".
			if (radioButton.getText().toString().equals("男")) {
				genderCode = "1";
			} else {
				genderCode = "2";
			}

			if (et_gwusername.getText() == null) {
				userName = "";
			} else {
				userName = et_gwusername.getText().toString().trim();
			}

			// An empty name field falls back to the profile name.
			if (userName.equals("")) {
				if (mUser.getName() != null) {
					userName = mUser.getName();
				}
			}

			if (Validator.isBlank(genderCode)) {
				showToast("性别不能为空!");
				return;
			}
			if (Validator.isBlank(userName)) {
				showToast("用户姓名不能为空!");
				return;
			}
			if (Validator.isBlank(bt_gwuserbirth.getText().toString())) {
				showToast("生日不能为空!");
				return;
			}

			final TestParams t = new TestParams();

			// The date text gets " 00:00:00" appended to form a date-time.
			t.birthDate = bt_gwuserbirth.getText().toString().trim()
					+ " 00:00:00";
			t.diseaseId = diseaseId;
			t.genderCode = genderCode;
			t.itemDetailIds = idstr;
			t.name = userName;
			t.telephone = mUser.getTelephone();
			t.unifiedUserId = mUser.getUnifiedUserId();

			showProgress();
			new Thread() {
				DiseaseSendResult dsr;

				public void run() {

					dsr = DiseaseService.getInstance()
							.sendDiseaseQuestionResult(t);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgress();
							Toast.makeText(getApplicationContext(), dsr.getMsg(),
									Toast.LENGTH_LONG).show();
							// On failure the form stays open with the server message.
							if (dsr.getSuccess()) {
								Intent intent = new Intent(
										DiseaseQuestionSendActivity.this,
										ListRiskRecordActivity.class);
								startActivity(intent);
								DiseaseQuestionSendActivity.this.finish();
							}
						}
					});
				};
			}.start();
		}
		if (v == bt_gwusercancle) {
	        Intent intent = new Intent(DiseaseQuestionSendActivity.this , HomeActivity.class);  
	        // These flags clear the back stack so that home becomes the only activity.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(intent);
	        finish();
		}
	}
}
