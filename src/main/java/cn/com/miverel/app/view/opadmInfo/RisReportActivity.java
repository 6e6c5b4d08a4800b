/*
 * Loads and shows one examination report. onCreate takes the RisReportList from the "bean" extra
 * and the current patient, finds the text views, and then calls loadDataThread. A worker thread
 * passes the admission, order-item and study ids, together with the patient and device
 * identifiers, to AdmInfoManager.listRisReport. It sends the first result to myHandler as a
 * RisReport with what 0, or, if anything throws, sends what 1 with mInfo set. handleMessage
 * dismisses the progress dialog and then either fills the views through initUI or toasts mInfo.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.RisReport;
import cn.com.miverel.app.entity.RisReportList;
import cn.com.miverel.app.service.AdmInfoManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;

import java.util.List;

/**
 * 检查报告详细信息
 * 
 */
public class RisReportActivity extends LoginHospitalFilterActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView tv_name, tv_age, tv_dept_type, tv_place, tv_fbxq_name,
			tv_fbxq_time, tv_jc_dignose, tv_jc_result, tv_jc_bz, tv_shxq_name,
			tv_shxq_time;
	private RisReportList RisReportList;
	private RegisterPatient patient;
	/**
	 * Written on the worker thread before the failure message is sent and read in handleMessage.
	 */
	private String mInfo;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_ris_report);
		setTitle("检查报告详情");
		// The extra must be present, because loadDataThread reads studyId, ordItemId and admId
		// from it.
		RisReportList = (RisReportList) getIntent().getSerializableExtra("bean");
		patient = getCurrUserHospital();
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_dept_type = (TextView) findViewById(R.id.tv_dept_type);
		tv_place = (TextView) findViewById(R.id.tv_place);
		tv_jc_dignose = (TextView) findViewById(R.id.tv_jc_dignose);
		tv_jc_result = (TextView) findViewById(R.id.tv_jc_result);
		tv_jc_bz = (TextView) findViewById(R.id.tv_jc_bz);
		tv_fbxq_name = (TextView) findViewById(R.id.tv_fbxq_name);
		tv_fbxq_time = (TextView) findViewById(R.id.tv_fbxq_time);
		tv_shxq_name = (TextView) findViewById(R.id.tv_shxq_name);
		tv_shxq_time = (TextView) findViewById(R.id.tv_shxq_time);
		loadDataThread();
	}

	private void loadDataThread() {
		showProgress();
		// The values are read into finals on the UI thread so the anonymous thread can use them.
		final String phoneNo = patient.getPhoneNo();
		final String terminalId = PhoneUtil.getImei(this);
		final String terminalType = PhoneUtil.getPhoneType();
		final String patientCard = patient.getPatientCard();
		final String patientId = patient.getPatientId();
		final String studyId = RisReportList.studyId;
		final String ordItemId = RisReportList.ordItemId;
		final String admId = RisReportList.admId;
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// Gives the worker thread a Looper without ever running it, so code that needs
					// one on the calling thread can be constructed.
					Looper.prepare();
					List<?> nameinfo = AdmInfoManager.listRisReport(
							phoneNo, terminalId, terminalType,
							PrefManager.getHospitalCodeDefault(RisReportActivity.this),
							patientCard, patientId, admId, ordItemId, studyId);
					// An empty list throws IndexOutOfBoundsException and a null one throws
					// NullPointerException; both are caught below and reported as what 1.
					RisReport ris = (RisReport) nameinfo.get(0);
					msg.what = 0;
					msg.obj = ris;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
					mInfo = e.getMessage();
				} finally {
					// The message is sent in finally, so the progress dialog is always dismissed.
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/** 自定义消息处理 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();// 进度框隐藏
			// obj is null on failure, so ris is used only in the success case.
			RisReport ris = (RisReport) msg.obj;
			switch (msg.what) {
			case 0:
				initUI(ris);
				break;
			default:
				showToastMsg(mInfo);
				break;
			}
			super.handleMessage(msg);
		}

	};

	private void initUI(RisReport ris) {
		tv_name.setText(ris.patName);
		tv_age.setText(ris.age);
		tv_dept_type.setText(ris.admDept);
		// An empty examDept keeps the text already in the layout; any other value, including null,
		// is passed to setText.
		if (!"".equals(ris.examDept)) {
			tv_place.setText(ris.examDept);
		}
		tv_jc_dignose.setText(ris.examDescEx);
		tv_jc_result.setText(ris.resultDescEx);
		tv_jc_bz.setText(ris.memoEx);
		tv_fbxq_name.setText(ris.reportDoc);
		tv_fbxq_time.setText(ris.reportDate);
		tv_shxq_name.setText(ris.verifyDoc);
		tv_shxq_time.setText(ris.verifyDate);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
