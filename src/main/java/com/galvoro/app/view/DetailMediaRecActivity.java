/*
 * Shows one MediaRec record read-only. onCreate takes the record from the launching Intent's
 * "MediaRec" serializable extra. initUI then binds the thirteen TextViews from content_mediarec,
 * and initUIValue copies each record field into the view of the same name. The views must be bound
 * before any value is set, so initUI always runs before initUIValue.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.MediaRec;

public class DetailMediaRecActivity extends BaseActivity {
	/**
	 * Record handed in by the caller; stays null when the Intent carries no "MediaRec" extra.
	 */
	private MediaRec mBean = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_mediarec);
		setTitle("DetailMediaRecActivity");
		Intent intent = getIntent();
		// If the cast or deserialization throws, onCreate ends early: the layout is shown, but no
		// views are bound or filled.
		try {
			mBean = (MediaRec) intent.getSerializableExtra("MediaRec");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		initUI();
		// With no extra, the views are bound but keep their layout defaults.
		if (mBean != null) {
			initUIValue(mBean);
		}
	}

	private TextView tv_ageYear = null;
	private TextView tv_chiefComplaint = null;
	private TextView tv_departName = null;
	private TextView tv_diagTime = null;
	private TextView tv_diagTypeCode = null;
	private TextView tv_doctName = null;
	private TextView tv_hospitalDesc = null;
	private TextView tv_mediHisRelatorName = null;
	private TextView tv_patNo = null;
	private TextView tv_patSpeakerRelateCode = null;
	private TextView tv_tcmMark = null;
	private TextView tv_testDate = null;
	private TextView tv_spinnerTest = null;

	private void initUI() {
		tv_ageYear = ((TextView) findViewById(R.id.tv_ageYear));
		tv_chiefComplaint = ((TextView) findViewById(R.id.tv_chiefComplaint));
		tv_departName = ((TextView) findViewById(R.id.tv_departName));
		tv_diagTime = ((TextView) findViewById(R.id.tv_diagTime));
		tv_diagTypeCode = ((TextView) findViewById(R.id.tv_diagTypeCode));
		tv_doctName = ((TextView) findViewById(R.id.tv_doctName));
		tv_hospitalDesc = ((TextView) findViewById(R.id.tv_hospitalDesc));
		tv_mediHisRelatorName = ((TextView) findViewById(R.id.tv_mediHisRelatorName));
		tv_patNo = ((TextView) findViewById(R.id.tv_patNo));
		tv_patSpeakerRelateCode = ((TextView) findViewById(R.id.tv_patSpeakerRelateCode));
		tv_tcmMark = ((TextView) findViewById(R.id.tv_tcmMark));
		tv_testDate = ((TextView) findViewById(R.id.tv_testDate));
		tv_spinnerTest = ((TextView) findViewById(R.id.tv_spinnerTest));
	}

	/**
	 * Each setText pairs one record field with one view. Adding a field takes a TextView field,
	 * its lookup in initUI and a line here.
	 */
	private void initUIValue(MediaRec aBean) {
		if (aBean == null)
			return;
		tv_ageYear.setText(aBean.ageYear);
		tv_chiefComplaint.setText(aBean.chiefComplaint);
		tv_departName.setText(aBean.departName);
		tv_diagTime.setText(aBean.diagTime);
		tv_diagTypeCode.setText(aBean.diagTypeCode);
		tv_doctName.setText(aBean.doctName);
		tv_hospitalDesc.setText(aBean.hospitalDesc);
		tv_mediHisRelatorName.setText(aBean.mediHisRelatorName);
		tv_patNo.setText(aBean.patNo);
		tv_patSpeakerRelateCode.setText(aBean.patSpeakerRelateCode);
		tv_tcmMark.setText(aBean.tcmMark);
		tv_testDate.setText(aBean.testDate);
		tv_spinnerTest.setText(aBean.spinnerTest);
	}

}
