/*
 * Runs a disease health questionnaire one question at a time. A worker thread fetches the
 * questions, and each question is drawn as radio buttons built from its option items. Choosing an
 * option stores that option's detail id and score in arrays indexed by question number, then
 * advances after a half-second pause; the back link steps one question back. The next button
 * totals the stored scores and compares the total with the threshold passed in the intent, showing
 * either a healthy-score toast or DiseaseSendDlg. SendQuestionScore posts the collected ids with
 * the user's profile and opens the risk record list on success.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.DiseaseQuestion;
import com.galvoro.app.entity.DiseaseQuestionItem;
import com.galvoro.app.entity.DiseaseQuestionResult;
import com.galvoro.app.entity.DiseaseSendResult;
import com.galvoro.app.entity.TestParams;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.DiseaseService;
import com.galvoro.app.view.my.ListRiskRecordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进行问卷调查的界面
 * 
 */
public class DiseaseQuestionActivity extends LoginIcareFilterActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ArrayList<HashMap<String, Object>> lstImageItem;

	private RadioGroup rg_questiongroup;
	/**
	 * bt_question_next is a TextView acting as the finish button; all three views route clicks to
	 * onClick.
	 */
	private TextView tv_question_text, bt_question_next,
			tv_question_upquestion;
	/**
	 * Option items of the question currently shown; replaced each time initShowQuestionView runs.
	 */
	private List<DiseaseQuestionItem> lstItemDetail;

	private DiseaseQuestion dq;
	private DiseaseQuestionResult dqr;
	private UserInfo userinfo;

	/**
	 * Score threshold from the intent, parsed with Integer.parseInt when the next button is
	 * clicked.
	 */
	private String judgescore = "";
	private String diseasetext = "";
	private String diseaseId = "";
	/**
	 * Index of the current question into dqr.getData(); it also indexes answer and score.
	 */
	private int qustionnum = 0;
	private int radioid = 0;
	private int scorenum = 0;
	/**
	 * Comma-joined detail ids of answered questions, rebuilt on each next-button click and read by
	 * SendQuestionScore.
	 */
	private String idstr = "";
	/**
	 * Set while a delayed advance is pending, so repeated option clicks during the pause schedule
	 * only one move to the next question.
	 */
	private boolean advancing = false;

	/**
	 * answer[i] holds the chosen detail id for question i and score[i] its score string; null
	 * means unanswered. Both are sized once the fetch succeeds.
	 */
	private String[] answer;
	private String[] score;

	/**
	 * Cleared and refilled whenever a question is shown, so it only holds the current question's
	 * options.
	 */
	private Map<String, String> valueMap = new HashMap<String, String>();// 值的集合：detailName对应itemDetailId，itemDetailId对应detailScore

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.disease_question);
		setTitle("健康评估问卷");
		userinfo = getCurrUserICare();
		diseaseId = getIntent().getStringExtra("diseaseId");
		judgescore = getIntent().getStringExtra("judgescore");
		// An empty threshold becomes "0", so the later parseInt gets a number and any total of
		// zero or more opens the dialog.
		if ("".equals(judgescore)) {
			judgescore = "0";
		}
		// Without a current user, the layout stays empty and no questions are loaded.
		if (userinfo == null) {
			return;
		} else {
			initView();// 初始化
		}
	}

	private void initView() {// 初始化

		tv_question_text = (TextView) findViewById(R.id.tv_question_text);
		tv_question_upquestion = (TextView) findViewById(R.id.tv_question_upquestion);
		bt_question_next = (TextView) findViewById(R.id.bt_question_next);
		rg_questiongroup = (RadioGroup) findViewById(R.id.rg_questiongroup);

		bt_question_next.setOnClickListener(this);
		tv_question_upquestion.setOnClickListener(this);
		
		DialogUtil.showProgress(this);
		
		new Thread(){
			@Override
			public void run() {
				// The network call runs off the main thread; its result is applied inside
				// runOnUiThread.
				dqr = DiseaseService.getInstance().getDiseaseQuestionResult(diseaseId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// The arrays are created only when the fetch reports "true" with data;
						// otherwise the server message is shown and no question is drawn.
						if (dqr.success.equals("true")&&dqr.getData()!=null) {
							answer = new String[dqr.getData().size()];
							score = new String[dqr.getData().size()];
							initShowQuestionView(); // 初始化页面
						} else {
							Toast.makeText(getApplicationContext(), dqr.getMsg(), Toast.LENGTH_LONG).show();
						}
					}
				});
			};
		}.start();
		
		
	}

	private void initShowQuestionView() {// 初始化

		radioid = 0;
		// An empty question list shows a toast and closes the screen.
		if (dqr.getSuccess().equals("true") && dqr.getData().size() > 0) {

			// The back link is hidden on the first question.
			if (qustionnum == 0)
				tv_question_upquestion.setVisibility(View.GONE);
			else
				tv_question_upquestion.setVisibility(View.VISIBLE);

			dq = dqr.getData().get(qustionnum);
			tv_question_text.setText(dq.getItemName());
			lstItemDetail = dq.getLstItemDetail();
			for (int i = 0; i < lstItemDetail.size(); i++) {

				final RadioButton radio_bt = new RadioButton(this);
				radio_bt.setPadding(35, 8, 0, 8);
				radio_bt.setTextColor(getResources().getColor(
						R.color.base_text_black));
				radio_bt.setText(lstItemDetail.get(i).getDetailName());

				// This tag lets onClick tell option buttons apart from the back and next controls.
				radio_bt.setTag("radiobutton");

				radio_bt.setButtonDrawable(R.drawable.radiobuttonbg);

				// Each option adds two entries, display name to id and id to score, so clicked
				// text resolves to an id and then to a score. For example, option "A" with id "17"
				// and score "3" gives {"A":"17","17":"3"}.
				valueMap.put(lstItemDetail.get(i).getDetailName(),
						lstItemDetail.get(i).getId());
				valueMap.put(lstItemDetail.get(i).getId(), lstItemDetail.get(i)
						.getDetailScore());

				rg_questiongroup.addView(radio_bt);
			}


			// Revisiting a question re-checks the option whose id matches the stored answer.
			// Clicks are handled in onClick, not through the group's change listener.
			for (int i = 0; i < rg_questiongroup.getChildCount(); i++) {
				
				RadioButton radioButton = (RadioButton) rg_questiongroup.getChildAt(i);
				if (answer[qustionnum]!=null) {
					if (valueMap.get(radioButton.getText().toString()).equals(answer[qustionnum])) {
						radioButton.setChecked(true);
					}
				}
				radioButton.setOnClickListener(this);
			}

		} else {
			Toast.makeText(getApplicationContext(), "没有找到相关问卷信息",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

	}

	@Override
	public void onClick(View v) {

		if (v == bt_question_next) {
			// The total is recomputed from scratch and skips unanswered questions. For example,
			// scores "2" and "5" give 7; with judgescore "6", 7 ≥ 6 opens the dialog, and idstr
			// becomes "id1,id2,".
			scorenum = 0;
			idstr = "";
			for (int i = 0; i < answer.length; i++) {
				if (answer[i]!=null&&answer[i].length() > 0) {
					scorenum += Integer.parseInt(score[i]);
					idstr += answer[i] + ",";
				}
			}
			if (scorenum < Integer.parseInt(judgescore)) {
				Toast.makeText(getApplicationContext(),
						"您的健康评分为：" + scorenum + " 分，您很健康！", Toast.LENGTH_LONG)
						.show();
			} else {
				new DiseaseSendDlg(DiseaseQuestionActivity.this, ""+scorenum).show();
			}
		}
		

		if (v == tv_question_upquestion) {
			// Views and map are cleared before redrawing so options of different questions don't
			// pile up in the group.
			qustionnum--;
			rg_questiongroup.removeAllViews();
			valueMap.clear();
			initShowQuestionView();
		}

		if ((v.getTag() != null && v.getTag().equals("radiobutton"))) {
			// By the time the click reaches here, the group has already checked the tapped button,
			// so the checked id names it.
			final RadioButton radioButton = (RadioButton) findViewById(rg_questiongroup
					.getCheckedRadioButtonId());
			String value=valueMap.get(radioButton.getText().toString().trim());
			answer[qustionnum]=value;
			score[qustionnum]=valueMap.get(value);

			// On the last question the choice is only recorded. Finishing goes through the next
			// button.
			// While the pause runs, a changed choice replaces this question's answer without
			// advancing again.
			if (!advancing && qustionnum < dqr.getData().size()-1) {
				advancing = true;
				// 稍作停顿后显示下一题
				new Thread(){
					@Override
					public void run() {
						try {
							// Pause of 500 ms before the next question appears.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The flag is cleared on the UI thread before the index moves, so
								// a click on the next question can schedule its own advance.
								advancing = false;
								qustionnum++;
								rg_questiongroup.removeAllViews();
								valueMap.clear();
								initShowQuestionView();
							}
						});
					}
				}.start();
			}
			

		}
	}

	/**
	 * Needs idstr from a next-button click that found at least one answer, since the trailing
	 * comma is cut off. A null or empty birth date is sent as "", otherwise " 00:00:00" is
	 * appended. On success it opens ListRiskRecordActivity and closes this screen; on failure only
	 * the message is shown.
	 */
	public void SendQuestionScore() {
		final TestParams t = new TestParams();
		t.diseaseId = diseaseId;
		t.genderCode = userinfo.getGenderCode();
		t.itemDetailIds = idstr.substring(0, idstr.length() - 1);
		t.name = userinfo.getName();
		t.telephone = userinfo.getTelephone();
		if (userinfo.getBirthDate() == null
				|| "".equals(userinfo.getBirthDate()))
			t.birthDate = "";
		else
			t.birthDate = userinfo.getBirthDate() + " 00:00:00";
		t.unifiedUserId = getCurrUserICare().getUnifiedUserId();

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
						if (dsr.getSuccess()) {
							Intent intent = new Intent(
									DiseaseQuestionActivity.this,
									ListRiskRecordActivity.class);
							startActivity(intent);
							DiseaseQuestionActivity.this.finish();
						}
					}
				});
			};
		}.start();
	}
}
