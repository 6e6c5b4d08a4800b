/*
 * Runs a screen for rating an order: it loads the order's evaluation form on a background thread,
 * then either shows a saved evaluation read-only or lets the user pick a star rating, tap
 * descriptive tags and type a remark before posting all of it. The star value picks which answer
 * option and which tag list fill the six tag views, and tag taps append numeric ids to a comma
 * string. submitData then rebuilds the id list from that string and posts it with the rating
 * fields. The doctor header comes from intent extras, or from a fetch by doctor id when all four
 * display extras are absent. Network calls run on plain threads and apply their results through
 * runOnUiThread.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.getOrderEvaluation4json;
import com.galvoro.app.service.ExpertInfoService;
import com.galvoro.app.service.OrderProcessService;

import java.util.ArrayList;

public class ExpertEvaluteActivity extends LoginIcareFilterActivity implements View.OnClickListener{

	private LinearLayout ll_evalute_items;
	private LayoutInflater mLayoutInflater;
	public TextView tv_evaluate_1,tv_evaluate_2,tv_evaluate_3,tv_evaluate_4,tv_evaluate_5,tv_evaluate_6,tv_evaluate_7,tv_evaluate_8,tv_evaluate_9;
	private EditText et_remark;
	private TextView btn_ok;
	public TextView tv_help_value;
	/**
	 * score, quesId and itemId are set by the star listener or by the defaults in loadDataThread,
	 * and submitData copies them into the single Result it posts.
	 */
	String score = "";
	String quesId = "";
	String itemId = "";
	/**
	 * Keeps a leading comma and each tapped id followed by a comma, so every id is wrapped in
	 * commas and can be found with indexOf; e.g. tapping the first and third tags at four stars
	 * gives ",11,13,".
	 */
	String testLabelIds = ",";
	/**
	 * Filled only inside submitData from testLabelIds, as a comma list with no trailing comma,
	 * such as "11,13".
	 */
	String labelIds = "";
	private String mOrderNo;
	private RatingBar rb_score;
	getOrderEvaluation4json orderEvaluation;
	/**
	 * Reused for every submit attempt; content and labelIds are overwritten and the result list is
	 * replaced each time, so a retry never carries an earlier Result.
	 */
	ExpertEvalute evaluation = new ExpertEvalute();
	LinearLayout ll_doctor;
	public TextView tv_doctor_name;
	public TextView tv_doctor_dept;
	public TextView tv_doctor_title;
	public TextView tv_doctor_hos;
	private String mEvaluteStatus;
	
	String doctor_id , doctor_hos, doctor_name,doctor_title,doctor_dept;
	String userId ;
	ExpertNewDetail4Json mExpertNewDetail4j;
	private UserInfo mUserinfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_form_evalute);
		setTitle("评价");
		mUserinfo = getCurrUserICare();
		Intent i = this.getIntent();
		mOrderNo = i.getStringExtra("orderNo");
		doctor_id = i.getStringExtra("doctor_id");
		mOrderNo = i.getStringExtra("orderNo");
		doctor_title = i.getStringExtra("doctor_title");
		doctor_hos = i.getStringExtra("doctor_hos");
		doctor_name = i.getStringExtra("doctor_name");
		doctor_dept = i.getStringExtra("doctor_dept");
		
		// init must run before the branches below, because they write to the header views it looks
		// up.
		init();

		// The fetch runs only when none of the four display extras were passed; if even one is
		// present the header shows the extras as given, and any missing one is set as null text.
		if (doctor_title == null && doctor_hos == null
				&& doctor_name == null && doctor_dept == null) {

			if (doctor_id  != null) {
				loadNewExpert();
			}
		} else {
			ll_doctor.setVisibility(View.VISIBLE);
			tv_doctor_name.setText(doctor_name);
			tv_doctor_dept.setText(doctor_dept);
			tv_doctor_title.setText(doctor_title);
			tv_doctor_hos.setText(doctor_hos);
		}
		// The evaluation form is loaded only for a logged-in user, so without one orderEvaluation
		// stays null and the star listener ignores every change.
		mUser = getCurrUserICare();
		if (mUser != null) {
			loadDataThread();
		}
	}

	/**
	 * Looks up the views and wires the listeners; only tags one to six get the tap handler and
	 * appear in the star and tag logic below.
	 */
	public void init(){
		ll_doctor = (LinearLayout)findViewById(R.id.ll_doctor);
		tv_doctor_name = (TextView)findViewById(R.id.tv_doctor_name);
		tv_doctor_dept = (TextView)findViewById(R.id.tv_doctor_dept);
		tv_doctor_title = (TextView)findViewById(R.id.tv_doctor_title);
		tv_doctor_hos = (TextView)findViewById(R.id.tv_doctor_hos);
		
		tv_help_value = (TextView)findViewById(R.id.tv_help_value);
		tv_evaluate_6 = (TextView)findViewById(R.id.tv_evaluate_6);
		tv_evaluate_5 = (TextView)findViewById(R.id.tv_evaluate_5);
		tv_evaluate_4 = (TextView)findViewById(R.id.tv_evaluate_4);
		tv_evaluate_3 = (TextView)findViewById(R.id.tv_evaluate_3);
		tv_evaluate_2 = (TextView)findViewById(R.id.tv_evaluate_2);
		tv_evaluate_1 = (TextView)findViewById(R.id.tv_evaluate_1);
		tv_evaluate_1.setOnClickListener(this);
		tv_evaluate_2.setOnClickListener(this);
		tv_evaluate_3.setOnClickListener(this);
		tv_evaluate_4.setOnClickListener(this);
		tv_evaluate_5.setOnClickListener(this);
		tv_evaluate_6.setOnClickListener(this);
		ll_evalute_items = (LinearLayout)findViewById(R.id.ll_evalute_items);
		mLayoutInflater = LayoutInflater.from(this);
		et_remark = (EditText)findViewById(R.id.et_remark);
		btn_ok = (TextView)findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clicks are blocked right away so a double tap cannot post twice; submitData
				// re-enables the button on every path that does not finish the screen.
				btn_ok.setClickable(false);
				submitData();
			}
		});
		rb_score = (RatingBar)findViewById(R.id.rb_score);
		// For stars 1 to 5 the listener uses answer option stars minus one, clears any tapped tags
		// and shows that option's description. Stars 1 and 2 fill six tags from positive_labels, 3
		// fills four from neutral_labels and hides tags five and six, and 4 and 5 fill six from
		// negative_labels.
		rb_score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
				// The disabled check also stops this listener when loadEvalution sets the saved
				// rating on the read-only bar.
				if (!ratingBar.isEnabled() || orderEvaluation == null || !orderEvaluation.success) return;
				// The cast truncates, so a half-star value such as 3.5 acts as 3.
				int i = (int) rating;
				score = Integer.toString(i);
				// This read sits outside the try blocks; the check above returns until
				// orderEvaluation has loaded, and for the disabled read-only bar.
				quesId = orderEvaluation.data.items.get(0).id;
				switch(i){
					case 0:
						break;
					case 1:
						try {
							setVisible();
							setAllBackground();
							// If any lookup in this block throws, the catch skips the rest of the
							// block, so itemId, the description or later tags keep their last
							// values.
							itemId = orderEvaluation.data.items.get(0).lstItemOption.get(0).id;
							tv_help_value.setText(orderEvaluation.data.items.get(0).lstItemOption.get(0).description);
							tv_evaluate_1.setText(orderEvaluation.data.positive_labels.get(0).labelDesc);
							tv_evaluate_2.setText(orderEvaluation.data.positive_labels.get(1).labelDesc);
							tv_evaluate_3.setText(orderEvaluation.data.positive_labels.get(2).labelDesc);
							tv_evaluate_4.setText(orderEvaluation.data.positive_labels.get(3).labelDesc);
							tv_evaluate_5.setText(orderEvaluation.data.positive_labels.get(4).labelDesc);
							tv_evaluate_6.setText(orderEvaluation.data.positive_labels.get(5).labelDesc);
						} catch (Exception e) {
							// missing labels are ignored
						}
						break;
					case 2:
						try {
							setVisible();
							setAllBackground();
							itemId = orderEvaluation.data.items.get(0).lstItemOption.get(1).id;
							tv_help_value.setText(orderEvaluation.data.items.get(0).lstItemOption.get(1).description);
							tv_evaluate_1.setText(orderEvaluation.data.positive_labels.get(0).labelDesc);
							tv_evaluate_2.setText(orderEvaluation.data.positive_labels.get(1).labelDesc);
							tv_evaluate_3.setText(orderEvaluation.data.positive_labels.get(2).labelDesc);
							tv_evaluate_4.setText(orderEvaluation.data.positive_labels.get(3).labelDesc);
							tv_evaluate_5.setText(orderEvaluation.data.positive_labels.get(4).labelDesc);
							tv_evaluate_6.setText(orderEvaluation.data.positive_labels.get(5).labelDesc);
						} catch (Exception e) {
							// missing labels are ignored
						}
						break;
					// Three stars uses only four tags, so tags five and six are hidden here and
					// their taps add no id at this rating.
					case 3:
						try {
							setInVisible();
							setAllBackground();
							itemId = orderEvaluation.data.items.get(0).lstItemOption.get(2).id;
							tv_help_value.setText(orderEvaluation.data.items.get(0).lstItemOption.get(2).description);
							tv_evaluate_1.setText(orderEvaluation.data.neutral_labels.get(0).labelDesc);
							tv_evaluate_2.setText(orderEvaluation.data.neutral_labels.get(1).labelDesc);
							tv_evaluate_3.setText(orderEvaluation.data.neutral_labels.get(2).labelDesc);
							tv_evaluate_4.setText(orderEvaluation.data.neutral_labels.get(3).labelDesc);
						} catch (Exception e) {
							// missing labels are ignored
						}
						break;
					// Four and five stars share the same tag list and differ only in the answer
					// option used, index 3 or 4.
					case 4:
						try {
							setVisible();
							setAllBackground();
							itemId = orderEvaluation.data.items.get(0).lstItemOption.get(3).id;
							tv_help_value.setText(orderEvaluation.data.items.get(0).lstItemOption.get(3).description);
							tv_evaluate_1.setText(orderEvaluation.data.negative_labels.get(0).labelDesc);
							tv_evaluate_2.setText(orderEvaluation.data.negative_labels.get(1).labelDesc);
							tv_evaluate_3.setText(orderEvaluation.data.negative_labels.get(2).labelDesc);
							tv_evaluate_4.setText(orderEvaluation.data.negative_labels.get(3).labelDesc);
							tv_evaluate_5.setText(orderEvaluation.data.negative_labels.get(4).labelDesc);
							tv_evaluate_6.setText(orderEvaluation.data.negative_labels.get(5).labelDesc);
						} catch (Exception e) {
							// missing labels are ignored
						}
						break;
					case 5:
						try {
							setVisible();
							setAllBackground();
							itemId = orderEvaluation.data.items.get(0).lstItemOption.get(4).id;
							tv_help_value.setText(orderEvaluation.data.items.get(0).lstItemOption.get(4).description);
							tv_evaluate_1.setText(orderEvaluation.data.negative_labels.get(0).labelDesc);
							tv_evaluate_2.setText(orderEvaluation.data.negative_labels.get(1).labelDesc);
							tv_evaluate_3.setText(orderEvaluation.data.negative_labels.get(2).labelDesc);
							tv_evaluate_4.setText(orderEvaluation.data.negative_labels.get(3).labelDesc);
							tv_evaluate_5.setText(orderEvaluation.data.negative_labels.get(4).labelDesc);
							tv_evaluate_6.setText(orderEvaluation.data.negative_labels.get(5).labelDesc);
						} catch (Exception e) {
							// missing labels are ignored
						}
						break;
				}
			}
		});
	}
	
	/**
	 * Checks the remark and the tag choice, builds the request in evaluation and posts it on a new
	 * thread; either check failing shows a message and re-enables the button without any network
	 * call.
	 */
	private void submitData(){
		String content = et_remark.getText().toString();
		// The remark is trimmed before counting, so "  ab  " counts as 2 characters and is
		// rejected.
		if(content == null || content.trim().length() < 5) {
			showToast("评价内容不能为空或少于5个字！");
			btn_ok.setClickable(true);
			return;
		}
		// rebuild the label list from the current selection on every attempt
		labelIds = "";
		// Each test includes the commas on both sides, so ",1," does not match inside ",11,". Ids
		// tapped more than once, as in ",11,11,", are emitted once, and the output always runs in
		// ascending order from 1 to 16.
		if(testLabelIds.indexOf(",1,") > -1){
			labelIds += "1,";
			
		}
		if(testLabelIds.indexOf(",2,") > -1){
			labelIds += "2,";
		}
		if(testLabelIds.indexOf(",3,") > -1){
			labelIds += "3,";
		}
		if(testLabelIds.indexOf(",4,") > -1){
			labelIds += "4,";
		}
		if(testLabelIds.indexOf(",5,") > -1){
			labelIds += "5,";
		}
		if(testLabelIds.indexOf(",6,") > -1){
			labelIds += "6,";
		}
		if(testLabelIds.indexOf(",7,") > -1){
			labelIds += "7,";
			
		}
		if(testLabelIds.indexOf(",8,") > -1){
			labelIds += "8,";
		}
		if(testLabelIds.indexOf(",9,") > -1){
			labelIds += "9,";
		}
		if(testLabelIds.indexOf(",10,") > -1){
			labelIds += "10,";
		}
		if(testLabelIds.indexOf(",11,") > -1){
			labelIds += "11,";
		}
		if(testLabelIds.indexOf(",12,") > -1){
			labelIds += "12,";
		}
		if(testLabelIds.indexOf(",13,") > -1){
			labelIds += "13,";
		}
		if(testLabelIds.indexOf(",14,") > -1){
			labelIds += "14,";
		}
		if(testLabelIds.indexOf(",15,") > -1){
			labelIds += "15,";
		}
		if(testLabelIds.indexOf(",16,") > -1){
			labelIds += "16,";
		}
		// An empty list means no tag was tapped since the last star change, because
		// setAllBackground resets the selection.
		if(labelIds.length() == 0){
			showToast("请对医生的本次服务描述进行选择");
			btn_ok.setClickable(true);
			return;
		}
		// Drops the trailing comma, e.g. "11,13," becomes "11,13".
		labelIds = labelIds.substring(0, labelIds.length() - 1);
		evaluation.content = content;
		evaluation.labelIds = labelIds;
		evaluation.result = new ArrayList<Result>();
		Result result = new Result();
		result.quesId = quesId;
		result.itemId = itemId;
		result.score = score;
		evaluation.result.add(result);
		
		// postData runs off the UI thread, and bb is read only inside the runOnUiThread block
		// after the call has returned.
		new Thread() {
			BaseBeanMy bb;
			@Override
			public void run() {
				bb = OrderProcessService.getInstance().postData(mUser.getId(),mOrderNo,evaluation);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// On success the server message is shown and the screen closes; on failure
						// the button is re-enabled so the user can retry with the same input.
						if(bb.success) {
							showToast(bb.msg);
							finish();
						} else {
							btn_ok.setClickable(true);
							showToast(bb.msg);
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Stores the response in orderEvaluation, which the star listener and loadEvalution both read
	 * once it is in place.
	 */
	private void loadDataThread() {
		DialogUtil.showProgress(this);
		new Thread(){
			public void run() {
				orderEvaluation = OrderProcessService.getInstance().loadorderEvalute4json(mOrderNo);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// An is_evaluate value of exactly "1" switches the screen to read-only;
						// any other value sets up a new evaluation.
						if(orderEvaluation.success) {
							if("1".equals(orderEvaluation.data.is_evaluate)){
								loadEvalution(orderEvaluation.data);
							} else {
								// These defaults match a five-star choice, answer option index 4,
								// so a submit without moving the stars sends a five-star result.
								score = "5";
								quesId = orderEvaluation.data.items.get(0).id;
								itemId = orderEvaluation.data.items.get(0).lstItemOption.get(4).id;
							}
						} else {
							showToast(orderEvaluation.msg);
						}
					}
				});
			};
		}.start();
	}
	
	/**
	 * Puts the screen in read-only mode: the button is hidden, the remark and stars are disabled,
	 * and only the tags that were saved are shown as selected.
	 */
	public void loadEvalution(getOrderEvaluation4json.getOrderEvaluation evaluation){
		setAllInVisible();
		btn_ok.setVisibility(View.INVISIBLE);
		et_remark.setEnabled(false);
		et_remark.setText(evaluation.evaluate_result);
		// Disabling the bar before setRating makes the star listener return at once, so the saved
		// tags it shows below are not replaced.
		rb_score.setEnabled(false);
		// Takes the first of the first five options flagged defaultValue; if none is flagged, the
		// stars and description keep their current state.
		for(int i=0;i<5;i++){
			if(evaluation.items.get(0).lstItemOption.get(i).defaultValue){
				rb_score.setRating(evaluation.items.get(0).lstItemOption.get(i).score);
				tv_help_value.setText(evaluation.items.get(0).lstItemOption.get(i).description);
				break;
			}
		}
		// falls through so that every label up to the count is shown
		switch(evaluation.evaluate_labels.size()){
			// With three saved labels, entry starts at case 3 and falls through 2 and 1, showing
			// tags three, two and one with saved entries 2, 1 and 0.
			case 6:
				tv_evaluate_6.setVisibility(View.VISIBLE);
				setBackground(tv_evaluate_6);
				tv_evaluate_6.setText(evaluation.evaluate_labels.get(5).labelDesc);
			case 5:
				tv_evaluate_5.setVisibility(View.VISIBLE);
				setBackground(tv_evaluate_5);
				tv_evaluate_5.setText(evaluation.evaluate_labels.get(4).labelDesc);
			case 4:
				tv_evaluate_4.setVisibility(View.VISIBLE);
				setBackground(tv_evaluate_4);
				tv_evaluate_4.setText(evaluation.evaluate_labels.get(3).labelDesc);
			case 3:
				tv_evaluate_3.setVisibility(View.VISIBLE);
				setBackground(tv_evaluate_3);
				tv_evaluate_3.setText(evaluation.evaluate_labels.get(2).labelDesc);
			case 2:
				tv_evaluate_2.setVisibility(View.VISIBLE);
				setBackground(tv_evaluate_2);
				tv_evaluate_2.setText(evaluation.evaluate_labels.get(1).labelDesc);
				
			case 1:
				tv_evaluate_1.setVisibility(View.VISIBLE);
				setBackground(tv_evaluate_1);
				tv_evaluate_1.setText(evaluation.evaluate_labels.get(0).labelDesc);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag id depends on the current star count: tag n adds n at 1 or 2 stars, n + 6 at 3
		// stars, and n + 10 at 4 or 5 stars. Zero stars adds nothing.
		int i = (int)rb_score.getRating();
		switch(v.getId()){
			case R.id.tv_evaluate_1:
				setBackground(tv_evaluate_1);
				// Taps only add ids and mark the tag as chosen; tapping again appends a duplicate
				// rather than clearing it, and only a star change resets the selection.
				switch (i) {
					case 0:
						break;
					case 1:
					case 2:
						testLabelIds = testLabelIds + "1,";
						break;
					case 3:
						testLabelIds = testLabelIds + "7,";
						break;
					case 4:
					case 5:
						testLabelIds = testLabelIds + "11,";
						break;
				}
				break;
			case R.id.tv_evaluate_2:
				setBackground(tv_evaluate_2);
				switch (i) {
					case 0:
						break;
					case 1:
					case 2:
						testLabelIds = testLabelIds + "2,";
						break;
					case 3:
						testLabelIds = testLabelIds + "8,";
						break;
					case 4:
					case 5:
						testLabelIds = testLabelIds + "12,";
						break;
				}
				break;
			case R.id.tv_evaluate_3:
				setBackground(tv_evaluate_3);
				switch (i) {
					case 0:
						break;
					case 1:
					case 2:
						testLabelIds = testLabelIds + "3,";
						break;
					case 3:
						testLabelIds = testLabelIds + "9,";
						break;
					case 4:
					case 5:
						testLabelIds = testLabelIds + "13,";
						break;
				}
				break;
			case R.id.tv_evaluate_4:
				setBackground(tv_evaluate_4);
				switch (i) {
					case 0:
						break;
					case 1:
					case 2:
						testLabelIds = testLabelIds + "4,";
						break;
					case 3:
						testLabelIds = testLabelIds + "10,";
						break;
					case 4:
					case 5:
						testLabelIds = testLabelIds + "14,";
						break;
				}
				break;
			case R.id.tv_evaluate_5:
				setBackground(tv_evaluate_5);
				switch (i) {
					case 0:
						break;
					case 1:
					case 2:
						testLabelIds = testLabelIds + "5,";
						break;
					// At three stars tags five and six are hidden, so this branch adds no id.
					case 3:
						
						break;
					case 4:
					case 5:
						testLabelIds = testLabelIds + "15,";
						break;
				}
				break;
			case R.id.tv_evaluate_6:
				setBackground(tv_evaluate_6);
				switch (i) {
					case 0:
						break;
					case 1:
					case 2:
						testLabelIds = testLabelIds + "6,";
						break;
					case 3:
						
						break;
					case 4:
					case 5:
						testLabelIds = testLabelIds + "16,";
						break;
				}
				break;
		}
	}
	
	/**
	 * Gives a tag the chosen look; setAllBackground restores the unselected look.
	 */
	public void setBackground(TextView tv){
		tv.setBackgroundResource(R.drawable.evalute_p);
		tv.setTextColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Shows tags five and six for the six-tag sets; setInVisible hides them for the four-tag set.
	 */
	public void setVisible(){
			tv_evaluate_5.setVisibility(View.VISIBLE);
			tv_evaluate_6.setVisibility(View.VISIBLE);
	}
	
	public void setInVisible(){
			tv_evaluate_5.setVisibility(View.INVISIBLE);
			tv_evaluate_6.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Hides all six tags; loadEvalution then shows back only as many as were saved.
	 */
	public void setAllInVisible(){
		tv_evaluate_1.setVisibility(View.INVISIBLE);
		tv_evaluate_2.setVisibility(View.INVISIBLE);
		tv_evaluate_3.setVisibility(View.INVISIBLE);
		tv_evaluate_4.setVisibility(View.INVISIBLE);
		tv_evaluate_5.setVisibility(View.INVISIBLE);
		tv_evaluate_6.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Called on every star change before new tag text is set, so a selection made at one star
	 * value never carries over to the next.
	 */
	public void setAllBackground(){
		// The reset keeps one leading comma, so the first id appended is still wrapped as ",N,"
		// for the checks in submitData.
		testLabelIds = ",";
		tv_evaluate_1.setBackgroundResource(R.drawable.evalute);
		tv_evaluate_1.setTextColor(getResources().getColor(R.color.black));
		tv_evaluate_2.setBackgroundResource(R.drawable.evalute);
		tv_evaluate_2.setTextColor(getResources().getColor(R.color.black));
		tv_evaluate_3.setBackgroundResource(R.drawable.evalute);
		tv_evaluate_3.setTextColor(getResources().getColor(R.color.black));
		tv_evaluate_4.setBackgroundResource(R.drawable.evalute);
		tv_evaluate_4.setTextColor(getResources().getColor(R.color.black));
		tv_evaluate_5.setBackgroundResource(R.drawable.evalute);
		tv_evaluate_5.setTextColor(getResources().getColor(R.color.black));
		tv_evaluate_6.setBackgroundResource(R.drawable.evalute);
		tv_evaluate_6.setTextColor(getResources().getColor(R.color.black));
	}
	
	/**
	 * Fetches doctor details by doctor_id and passes the data to refreshDoctAndServicesUI on the
	 * UI thread, or shows the server message on failure.
	 */
	private void loadNewExpert() {

		new Thread() {
			public void run() {
				// Without a logged-in user, userId stays unset and the fetch is made with that
				// value.
				if(mUserinfo != null){
					 userId = mUserinfo.getId();
				}
				
				mExpertNewDetail4j = ExpertInfoService.getInstance()
						.loadExpertDetailNew(doctor_id, userId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (mExpertNewDetail4j.success) {

							refreshDoctAndServicesUI(mExpertNewDetail4j.data);

						} else {
							showToast(mExpertNewDetail4j.msg);
						}
					}
				});
			};
		}.start();
	}
	/**
	 * Shows the doctor header and fills each field only when the returned value is not null, so a
	 * null field leaves that view's earlier text as it was.
	 */
	public void refreshDoctAndServicesUI(ExpertNewDetail4Json.ExpertData data){

		ll_doctor.setVisibility(View.VISIBLE);

		if (data.doctor.title_name != null) {
			tv_doctor_title.setText(data.doctor.title_name);
		}
		if (data.doctor.desc_sub != null) {
			tv_doctor_dept.setText(data.doctor.desc_sub);
		}

		if (data.doctor.name != null) {
			tv_doctor_name.setText(data.doctor.name);
		}
		
		if (data.doctor.hos_name != null) {
			tv_doctor_hos.setText(data.doctor.hos_name);
		}
	}
}
