/*
 * Form screen for a MediaRec record, made of text fields, a date label and a spinner. onCreate
 * binds the views. When a non-blank "id" extra is present, loadData fetches the record on a worker
 * thread and fills the views through refreshUI. getValueBean reads the views back into a new
 * MediaRec, and submit sends that bean to MediaRecService on a worker thread. Each request shows a
 * progress dialog first, then dismisses it and toasts the service message on the UI thread.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.Validator;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MediaRec;
import com.galvoro.app.entity.MediaRec4Json;
import com.galvoro.app.service.MediaRecService;

public class FormMediaRecActivity extends BaseActivity{
 
	/****************************控件绑定*****************************/
	private EditText et_ageYear = null;
	private EditText et_chiefComplaint = null;
	private EditText et_departName = null;
	private EditText et_diagTime = null;
	private EditText et_diagTypeCode = null;
	private EditText et_doctName = null;
	private EditText et_hospitalDesc = null;
	private EditText et_mediHisRelatorName = null;
	private EditText et_patNo = null;
	private EditText et_patSpeakerRelateCode = null;
	private EditText et_tcmMark = null;
	private TextView tv_testDate = null;
	private Spinner sp_spinnerTest = null;
	  
	/************************初始化操作***************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_mediarec);
		initUI();
		
		String id = getIntent().getStringExtra("id");
		// With no id the form opens empty, for entering a new record.
		if(!Validator.isBlank(id)){
			loadData(id);
		}

	}
    
	
	private void initUI(){
	    et_ageYear = (EditText) findViewById(R.id.et_ageYear);
	    et_chiefComplaint = (EditText) findViewById(R.id.et_chiefComplaint);
	    et_departName = (EditText) findViewById(R.id.et_departName);
	    et_diagTime = (EditText) findViewById(R.id.et_diagTime);
	    et_diagTypeCode = (EditText) findViewById(R.id.et_diagTypeCode);
	    et_doctName = (EditText) findViewById(R.id.et_doctName);
	    et_hospitalDesc = (EditText) findViewById(R.id.et_hospitalDesc);
	    et_mediHisRelatorName = (EditText) findViewById(R.id.et_mediHisRelatorName);
	    et_patNo = (EditText) findViewById(R.id.et_patNo);
	    et_patSpeakerRelateCode = (EditText) findViewById(R.id.et_patSpeakerRelateCode);
	    et_tcmMark = (EditText) findViewById(R.id.et_tcmMark);
		tv_testDate = (TextView) findViewById(R.id.tv_testDate);
		// Tapping the date label opens a date dialog that writes the chosen date back into this
		// same label.
		tv_testDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateDialogUtil.allDateAutoSetTextView(FormMediaRecActivity.this, tv_testDate);
			}
		});
		sp_spinnerTest = (Spinner) findViewById(R.id.sp_spinnerTest);

	}
    
    
    /**
     * Copies each bean field into its matching view. The spinner is looked up again but not set
     * from the bean.
     */
    private void refreshUI(MediaRec bean){
        et_ageYear.setText(bean.ageYear);
        et_chiefComplaint.setText(bean.chiefComplaint);
        et_departName.setText(bean.departName);
        et_diagTime.setText(bean.diagTime);
        et_diagTypeCode.setText(bean.diagTypeCode);
        et_doctName.setText(bean.doctName);
        et_hospitalDesc.setText(bean.hospitalDesc);
        et_mediHisRelatorName.setText(bean.mediHisRelatorName);
        et_patNo.setText(bean.patNo);
        et_patSpeakerRelateCode.setText(bean.patSpeakerRelateCode);
        et_tcmMark.setText(bean.tcmMark);
        tv_testDate.setText(bean.testDate);
        sp_spinnerTest = (Spinner) findViewById(R.id.sp_spinnerTest);
     }
	
	
	
	/**
	 * Builds a fresh bean from the current text of each view. spinnerTest is always the empty
	 * string, because the spinner's selection is not read.
	 */
	private MediaRec getValueBean(){

		MediaRec bean = new MediaRec();
        bean.ageYear = et_ageYear.getText().toString();
        bean.chiefComplaint = et_chiefComplaint.getText().toString();
        bean.departName = et_departName.getText().toString();
        bean.diagTime = et_diagTime.getText().toString();
        bean.diagTypeCode = et_diagTypeCode.getText().toString();
        bean.doctName = et_doctName.getText().toString();
        bean.hospitalDesc = et_hospitalDesc.getText().toString();
        bean.mediHisRelatorName = et_mediHisRelatorName.getText().toString();
        bean.patNo = et_patNo.getText().toString();
        bean.patSpeakerRelateCode = et_patSpeakerRelateCode.getText().toString();
        bean.tcmMark = et_tcmMark.getText().toString();
        bean.testDate = tv_testDate.getText().toString();
        sp_spinnerTest = (Spinner) findViewById(R.id.sp_spinnerTest);
        bean.spinnerTest = "";
        return bean;
    }
	
	/**
	 * Fetches the record by id off the main thread. The service message is toasted whether the
	 * load succeeded or not.
	 */
	private void loadData(final String id){
		DialogUtil.showProgress(this);
		new Thread(){
			MediaRec4Json result;
			@Override
			public void run() {
				result = MediaRecService.getInstance().loadMediaRec(id);
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();	
						if(result.success){
							// Only the first entry of pageData is shown in the form.
							refreshUI(result.data.pageData.get(0));
						}
						DialogUtil.showToasMsg(FormMediaRecActivity.this, result.msg);
					}
				});
				
				
			}
		}.start();
	}
	
	
	
	/**
	 * The values are read here on the UI thread, before the worker starts, so the thread only does
	 * the network call and never touches the views.
	 */
	private void submit(){
		DialogUtil.showProgress(this);
        final MediaRec rec = getValueBean();
		
		new Thread(){
			private BaseBeanMy response;
			@Override
			public void run() {
				response = MediaRecService.getInstance().submit(rec);
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// The success branch adds nothing, so the form stays open and only the
						// message is shown.
						if(response.success){
							
						}
						DialogUtil.showToasMsg(FormMediaRecActivity.this, response.msg);
					}
				});
				
				
			}
		}.start();
	}
	
	  
	
}
