/*
 * Shows one outpatient registration from the "bean" extra as label/value rows, with buttons to
 * cancel it or to open its lab or imaging reports. onCreate fills the rows with copyDataToList and
 * sets the buttons' visibility from the status code. onClick needs a logged-in user. Cancel goes
 * through showAppointConfirm, then ConfirmDlg, then deal on a worker thread, and the result is
 * shown back on the UI thread. The report buttons forward the same registration to
 * LisReportQueryActivity or RisReportListActivity.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.miverel.app.entity.LabelValue;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.view.OneRowListAdapter;
import cn.com.miverel.app.view.component.ConfirmDlg;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 门诊挂号信息
 */
public class OPRegisterDetailActivity extends LoginHospitalFilterActivity
		implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView;
	private OneRowListAdapter mAdapter;
	private List<LabelValue> mListData = new ArrayList<LabelValue>();
	private OPRegisterInfo registerInfo;
	private Button btn_cancel;
	private Button btn_risReport;
	private Button btn_lisReport;
	private RegisterPatient mLogin;

	/**
	 * Rows are added in a fixed display order. The session row combines name and time range:
	 * session "AM" with range "08:00-12:00" gives "AM(08:00-12:00)", while a blank or
	 * whitespace-only range gives just "AM".
	 */
	private void copyDataToList(List<LabelValue> list, OPRegisterInfo obj) {
		list.add(new LabelValue("排队序号：", obj.getSeqCode()));
		list.add(new LabelValue("挂号类型：", obj.getDoctorSessType()));
		list.add(new LabelValue("当前状态：", obj.getRegisterState()));
		list.add(new LabelValue("挂号日期：", obj.getRegisterDate()));
		list.add(new LabelValue("挂号科室：", obj.getDepartmentName()));
		list.add(new LabelValue("挂号医生：", obj.getDoctorName()));
		list.add(new LabelValue("就诊日期：", obj.getAdmitDate()));
		String session = obj.getSessionName();
		String sessionDate = obj.getAdmitTimeRange();
		String sessionTime = "";
		if (!"".equals(sessionDate.trim())) {
			sessionTime = session + "(" + sessionDate + ")";
		} else {
			sessionTime = session;
		}
		list.add(new LabelValue("就诊时段：", sessionTime));
		list.add(new LabelValue("就诊地点：", obj.getAdmitAddress()));

		list.add(new LabelValue("挂号总费用：", obj.getFeeSum()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_reginfo_detail);
		setTitle("挂号信息");

		final Intent intent = getIntent();
		// registerInfo is used both to build the rows and to pick button visibility, and it is
		// passed on to the report screens and the cancel call.
		registerInfo = (OPRegisterInfo) intent.getSerializableExtra("bean");
		mLogin = getCurrUserHospital();

		OPRegisterInfo obj = registerInfo;
		copyDataToList(mListData, obj);

		int titleId = intent.getIntExtra("titleId", 0);

		mListView = (ListView) findViewById(R.id.lv_data);
		mAdapter = new OneRowListAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);

		btn_cancel = (Button) super.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);

		btn_lisReport = (Button) super.findViewById(R.id.btn_lisReport);
		btn_lisReport.setOnClickListener(this);

		btn_risReport = (Button) super.findViewById(R.id.btn_risReport);
		btn_risReport.setOnClickListener(this);
		// The cancel button is hidden for any status code other than "A".
		if (!"A".equals(registerInfo.getStatusCode())) {
			btn_cancel.setVisibility(View.GONE);
		}

		LogMe.d(">>>>obj.getStatusCode()>>>>>", registerInfo.getStatusCode());
		// Both report buttons are made visible only for status codes "F" or "D".
		if ("F".equals(registerInfo.getStatusCode()) || "D".equals(registerInfo.getStatusCode())) {
			btn_lisReport.setVisibility(View.VISIBLE);
			btn_risReport.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This marks the tapped row as selected, and invalidating the data set makes the list
		// redraw so the highlight moves.
		mAdapter.setSelectItem(position);
		mAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onClick(View v) {
		// Every button needs a current user, so without one the user is sent to the binding screen
		// before any request parameters are read.
		if (mLogin == null) {
			toBindUserActivity();
			return;
		}
		// The terminal id here comes from the IMEI, while the lab report query uses the Android
		// ID.
		String terminalId = PhoneUtil.getImei(this);
		String terminalType = PhoneUtil.getPhoneType();
		String hospitalId = PrefManager.getHospitalCodeDefault(this);
		final String patientCard = mLogin.getPatientCard();
		final String patientId = mLogin.getPatientId();
		final String phoneNo = mLogin.getPhoneNo();
		Intent intent;
		switch (v.getId()) {
		// Cancelling does not call the server directly; it first asks for confirmation, passing
		// the registration id as the record to cancel.
		case R.id.btn_cancel:
			try {
				showAppointConfirm("您确定要退号吗？", phoneNo, terminalId, terminalType, hospitalId, patientCard, patientId,
						registerInfo.getRegisterId());
			} catch (Exception e) {
				DialogUtil.showAlertOnUIThread(this, e.getMessage(), null);
				e.printStackTrace();
			}

			break;
		case R.id.btn_lisReport:
			intent = new Intent(this, LisReportQueryActivity.class);
			intent.putExtra("isDateVisible", View.GONE);
			// LisReportQueryActivity and RisReportListActivity read this "bean" extra to get the
			// admission id.
			intent.putExtra("bean", registerInfo);
			startActivity(intent);
			break;
		case R.id.btn_risReport:
			intent = new Intent(this, RisReportListActivity.class);
			intent.putExtra("isDateVisible", View.GONE);
			intent.putExtra("bean", registerInfo);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 退号弹出框
	 */
	private void showAppointConfirm(final String msg, final String phoneNo, final String terminalId,
			final String terminalType, final String hospitalId, final String patientCard, final String patientId, 
			final String appid) {
		// deal runs only when the dialog returns true, so dismissing or declining leaves the
		// registration unchanged.
		new ConfirmDlg(this, msg, new MyCallback<Boolean>() {
			@Override
			public void onCallback(Boolean ok) {
				if (ok) {
					deal(msg, phoneNo, terminalId, terminalType, hospitalId, patientCard, patientId, 
							appid);
				}
			}
		}).show();
	}

	/**
	 * 退号
	 */
	private void deal(String msg, final String phoneNo, final String terminalId, final String terminalType,
			final String hospitalId, final String patientCard, final String patientId, final String appid) {
		// mInfo belongs to this thread object; run writes it and the UI runnable below reads it
		// after the call finishes.
		Thread thread = new Thread() {
			private String mInfo;

			@Override
			public void run() {
				try {
					mInfo = BusyManager.cancelOPRegisterInfo(phoneNo, terminalId, terminalType, hospitalId, patientCard, patientId, 
							appid).getResultDesc();

				} catch (DocumentException e) {
					mInfo = "服务器返回数据格式有误！";
					e.printStackTrace();
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
				} finally {
					// Because this runs in finally, the toast always appears and the cancel button
					// is hidden whichever branch set mInfo.
					runOnUiThread(new Runnable() {
						public void run() {
							mAdapter.notifyDataSetChanged();
							btn_cancel.setVisibility(View.GONE);
							showToast(mInfo);
						}
					});
				}
			}
		};
		thread.start();
	}
}
