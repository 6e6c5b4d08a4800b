/*
 * Full-screen dialog offering up to three doctors to switch to. onCreate builds the views, shows a
 * progress indicator and starts LoadDataTask, which fetches an expert list on a background thread;
 * its onPostExecute appends the results to mListData and calls doctorDisplay to fill the first one
 * to three slots. Clicking a filled slot opens ExpertInfoActivity for the matching list entry, and
 * consulttype_no opens ChangeDoctorListActivity instead. Both carry the talk content, pictures and
 * isTransfer flag, then finish the owning activity.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.Expert4Json;
import com.galvoro.app.entity.Picture;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.ask.ExpertInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeDoctorDlg extends Dialog implements android.view.View.OnClickListener{

	/**
	 * The owning activity, used to host the progress indicator, start the next screen and finish
	 * itself.
	 */
	public Activity context;
	TextView tv_exit;
	Intent expertIntent;
	
	String doctorId;
	String doctorname;
	String talkContent;
	String departSubId = "";
	List<Picture> picList;
	boolean isTransfer = false;
	
	/**
	 * Filters passed to listExperts. Nothing in this class changes them, so they keep these
	 * initial values; orderType is the only one that is not empty.
	 */
	String provinceId  = "";
	String cityId = "";
	String grade = "";
	String hosId = "";
	String diseaseId = "";
	String orderType ="sa";

	String mTypeCode ="";
	/**
	 * Filled only by LoadDataTask.onPostExecute. doctorDisplay and onClick both index it by slot,
	 * so slot one maps to entry 0, slot two to entry 1 and slot three to entry 2.
	 */
	private List<Expert> mListData;
	
	ImageView iv_first_doctor;
	ImageView iv_second_doctor;
	ImageView iv_third_doctor;
	
	TextView tv_first_doctor_name;
	TextView tv_second_doctor_name;
	TextView tv_third_doctor_name;
	
	TextView tv_first_doctor_department;
	TextView tv_second_doctor_department;
	TextView tv_third_doctor_department;
	
	LinearLayout ll_first_doctor;
	LinearLayout ll_second_doctor;
	LinearLayout ll_third_doctor;
	
	TextView consulttype_no;
	
	 /**
	  * Stores the values that onClick forwards to the next screen; setOwnerActivity ties the
	  * dialog to the given activity.
	  */
	 public ChangeDoctorDlg(Activity context,List<Picture> picList, String talkContent, String departSubId,boolean isTransfer) {
			super(context,R.style.Dialog_Fullscreen);
			this.context = context;
			this.picList = picList;
			this.talkContent = talkContent;
			this.departSubId = departSubId;
			this.isTransfer = isTransfer;
			setOwnerActivity(context);
	         
	    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.change_doctor_dialg);
		// The list is created before the task starts so that onPostExecute has a list to append
		// to.
		mListData = new ArrayList<Expert>();
        WindowManager.LayoutParams lp= getWindow().getAttributes();
        // Sets the dialog window to 0.9 alpha, so whatever lies behind shows through slightly.
        lp.alpha=(float) 0.9;
        getWindow().setAttributes(lp);
		initView();	
	
		// The indicator shown here is dismissed in onPostExecute once the query finishes.
		DialogUtil.showProgress(context);
		new LoadDataTask().execute();
	}
	
	public void initView(){
		tv_exit = (TextView)findViewById(R.id.tv_exit);
		tv_exit.setOnClickListener(this);
		
		ll_first_doctor = (LinearLayout)findViewById(R.id.ll_first_doctor);
		ll_second_doctor = (LinearLayout)findViewById(R.id.ll_second_doctor);
		ll_third_doctor = (LinearLayout)findViewById(R.id.ll_third_doctor);
		
		ll_first_doctor.setOnClickListener(this);
		ll_second_doctor.setOnClickListener(this);
		ll_third_doctor.setOnClickListener(this);
		
		iv_first_doctor = (ImageView) findViewById(R.id.iv_first_doctor);
		iv_second_doctor = (ImageView)findViewById(R.id.iv_second_doctor);
		iv_third_doctor = (ImageView)findViewById(R.id.iv_third_doctor);
		
		
		tv_first_doctor_name = (TextView)findViewById(R.id.tv_first_doctor_name);
		tv_second_doctor_name = (TextView)findViewById(R.id.tv_second_doctor_name);
		tv_third_doctor_name = (TextView)findViewById(R.id.tv_third_doctor_name);
		
		tv_first_doctor_department = (TextView)findViewById(R.id.tv_first_doctor_department);
		tv_second_doctor_department = (TextView)findViewById(R.id.tv_second_doctor_department);
		tv_third_doctor_department = (TextView)findViewById(R.id.tv_third_doctor_department);
		
		consulttype_no = (TextView)findViewById(R.id.consulttype_no);
		consulttype_no.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit:
			dismiss();
			break;
		case R.id.ll_first_doctor:	
			// Index 0 matches the first slot, which doctorDisplay fills from the first list entry.
			doctorId = mListData.get(0).doctor_id;
			doctorname = mListData.get(0).name;
			expertIntent = new Intent(context, ExpertInfoActivity.class);
			expertIntent.putExtra("doctorId", doctorId);
			expertIntent.putExtra("doctorname",doctorname);
			expertIntent.putExtra("talkContent", talkContent);
			expertIntent.putExtra("picList",(Serializable)picList);
			expertIntent.putExtra("isTransfer",isTransfer);
			context.startActivity(expertIntent);
			// The owning activity is finished right after the next screen starts, so returning
			// from that screen does not land on it.
			context.finish();
			break;
			
		case R.id.ll_second_doctor:
			doctorId = mListData.get(1).doctor_id;
			doctorname = mListData.get(1).name;
			expertIntent = new Intent(context, ExpertInfoActivity.class);
			expertIntent.putExtra("doctorId", doctorId);
			expertIntent.putExtra("doctorname",doctorname);
			expertIntent.putExtra("talkContent", talkContent);
			expertIntent.putExtra("picList",(Serializable)picList);
			expertIntent.putExtra("isTransfer",isTransfer);
			context.startActivity(expertIntent);
			context.finish();
			break;
			
		case R.id.ll_third_doctor:
			doctorId = mListData.get(2).doctor_id;
			doctorname = mListData.get(2).name;
			expertIntent = new Intent(context, ExpertInfoActivity.class);
			expertIntent.putExtra("doctorId", doctorId);
			expertIntent.putExtra("doctorname",doctorname);
			expertIntent.putExtra("talkContent", talkContent);
			expertIntent.putExtra("picList",(Serializable)picList);
			expertIntent.putExtra("isTransfer",isTransfer);
			context.startActivity(expertIntent);
			context.finish();
			break;
		case R.id.consulttype_no:
			// Opens the full list rather than a single doctor, passing departSubId in place of a
			// chosen doctor's id and name.
			Intent i = new Intent(context, ChangeDoctorListActivity.class);
			i.putExtra("departSubId", departSubId);
			i.putExtra("talkContent", talkContent);
			i.putExtra("picList", (Serializable)picList);
			i.putExtra("isTransfer",isTransfer);
			context.startActivity(i);
			context.finish();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Fills slots according to the list size. Size 0 leaves every slot untouched, 1 fills the
	 * first slot, 2 fills the first two, and any larger size fills all three, ignoring entries
	 * past index 2. For example, 15 results show entries 0, 1 and 2.
	 */
	public void doctorDisplay(){
		int length = mListData.size();
		switch (length) {
		case 0:
			break;
		case 1:
			String url1 = mListData.get(0).upload_attachment_url;

			// A blank URL skips the download and sets the default header image directly; the same
			// drawable is also passed three times to loadImage.
			if (!Validator.isBlank(url1)) {
				try {
					DownloadUtil.loadImage(iv_first_doctor, url1, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_first_doctor.setImageResource(R.drawable.header_doct);
			}
			
			tv_first_doctor_name.setText(mListData.get(0).name);
			tv_first_doctor_department.setText(mListData.get(0).getDeptSubDesc());
			
			// The slot is made visible only after its image and texts are set.
			ll_first_doctor.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			String url2 = mListData.get(0).upload_attachment_url;

			if (!Validator.isBlank(url2)) {
				try {
					DownloadUtil.loadImage(iv_first_doctor, url2, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_first_doctor.setImageResource(R.drawable.header_doct);
			}
			
			tv_first_doctor_name.setText(mListData.get(0).name);
			tv_first_doctor_department.setText(mListData.get(0).getDeptSubDesc());
			
			ll_first_doctor.setVisibility(View.VISIBLE);
			
			String url3 = mListData.get(1).upload_attachment_url;

			if (!Validator.isBlank(url3)) {
				try {
					DownloadUtil.loadImage(iv_second_doctor, url3, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_second_doctor.setImageResource(R.drawable.header_doct);
			}
			
			tv_second_doctor_name.setText(mListData.get(1).name);
			tv_second_doctor_department.setText(mListData.get(1).getDeptSubDesc());
			
			ll_second_doctor.setVisibility(View.VISIBLE);
			
			
			break;
			
		default:
			
			String url4 = mListData.get(0).upload_attachment_url;

			if (!Validator.isBlank(url4)) {
				try {
					DownloadUtil.loadImage(iv_first_doctor, url4, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_first_doctor.setImageResource(R.drawable.header_doct);
			}
			
			tv_first_doctor_name.setText(mListData.get(0).name);
			tv_first_doctor_department.setText(mListData.get(0).getDeptSubDesc());
			
			ll_first_doctor.setVisibility(View.VISIBLE);
			
			String url5 = mListData.get(1).upload_attachment_url;

			if (!Validator.isBlank(url5)) {
				try {
					DownloadUtil.loadImage(iv_second_doctor, url5, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_second_doctor.setImageResource(R.drawable.header_doct);
			}
			
			tv_second_doctor_name.setText(mListData.get(1).name);
			tv_second_doctor_department.setText(mListData.get(1).getDeptSubDesc());
			
			ll_second_doctor.setVisibility(View.VISIBLE);
			
			String url6 = mListData.get(2).upload_attachment_url;

			if (!Validator.isBlank(url6)) {
				try {
					DownloadUtil.loadImage(iv_third_doctor, url6, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_third_doctor.setImageResource(R.drawable.header_doct);
			}
			
			tv_third_doctor_name.setText(mListData.get(2).name);
			tv_third_doctor_department.setText(mListData.get(2).getDeptSubDesc());
			
			ll_third_doctor.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Runs the expert query on a background thread and renders the result on the main thread; ej
	 * carries the result between the two steps.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		Expert4Json ej;

		protected Void doInBackground(Void... params) {
			if (isCancelled())
				return null;
			try {
				Log.d("msg", "加载列表");
				// Queries experts using departSubId and the fixed filter fields, with 1 and 15 as
				// the first two arguments; the null arguments are passed through unchanged.
				ej = AskExpertService.getInstance().listExperts(1, 15, provinceId, cityId, grade,
						hosId, null, departSubId, null, diseaseId,
						orderType, mTypeCode, null, null,null);
				// A null response and a thrown exception both become a failed Expert4Json, so ej
				// is set whenever doInBackground runs past the cancel check.
				if (ej == null) {
					ej = new Expert4Json(false, "接口调用异常！");
				}

			} catch (Exception e) {
				e.printStackTrace();
				ej = new Expert4Json(false, "接口调用异常！");

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The progress indicator is dismissed first, whatever the outcome.
			DialogUtil.dismissProgress();
			try {
				// On failure, or when the first load returns no experts, the slots are left as
				// they are.
				if (!ej.success) {
				} else {
					int totals = ej.data.totals;
					if (ej.data.pageData.size() == 0
							&& mListData.size() == 0) {

					} else {
						// Results are appended rather than replacing the list, so the slots show
						// the first three entries accumulated in mListData.
						mListData.addAll(ej.data.pageData);
						
						doctorDisplay();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}

	}
}
