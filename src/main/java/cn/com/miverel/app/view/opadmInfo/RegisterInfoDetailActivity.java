/*
 * Shows one appointment or registration, taken from the "OPRegisterInfo" extra, and offers at most
 * one action chosen by the "flag" extra. With "YY", an appointment whose appStatusCode is "I" can
 * be cancelled; with any other flag, a registration whose statusCode is "A" can be refunded;
 * otherwise the action view is hidden. Each action first asks for yes/no confirmation. On yes, one
 * of the two deal overloads reads the login and device identifiers, calls BusyManager on a new
 * thread, and posts back to the UI thread to toast the result and finish.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;

import org.dom4j.DocumentException;

/**
 * 挂号详细信息
 * 
 */
public class RegisterInfoDetailActivity extends LoginHospitalFilterActivity {
	public TextView tv_doctorName, tv_registerState, tv_hosname, tv_feeSum,
			tv_schduledetail, tv_departmentname, tv_action;
	public OPRegisterInfo registerInfo;
	public String flag;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reginfo_detail);
		setTitle("订单详情");
		// Both extras are required: registerInfo is dereferenced below, and a missing flag makes
		// flag.equals throw NullPointerException.
		registerInfo = (OPRegisterInfo) super.getIntent()
				.getSerializableExtra("OPRegisterInfo");
		flag = super.getIntent().getStringExtra("flag");

		tv_doctorName = (TextView) super.findViewById(R.id.tv_doctorName);
		tv_registerState = (TextView) super
				.findViewById(R.id.tv_registerState);
		tv_hosname = (TextView) super.findViewById(R.id.tv_hosname);
		tv_departmentname = (TextView) super
				.findViewById(R.id.tv_departmentname);
		tv_schduledetail = (TextView) super
				.findViewById(R.id.tv_schduledetail);
		tv_feeSum = (TextView) super.findViewById(R.id.tv_feeSum);
		tv_action = (TextView) super.findViewById(R.id.tv_action);

		tv_doctorName.setText(registerInfo.getDoctorName());
		tv_departmentname.setText(registerInfo.getDepartmentName() + " "
				+ registerInfo.getDoctorSessType());
		tv_hosname.setText(PrefManager.getHospitalNameDefault(this));
		tv_schduledetail.setText(registerInfo.getAdmitDate() + " "
				+ registerInfo.getSessionName());
		tv_feeSum.setText("¥" + registerInfo.getFeeSum());
		// "YY" selects the appointment branch; every other flag value falls through to the
		// registration branch.
		if (flag.equals("YY")) {
			// 预约 statuscode 为I can cancel
			if ("I".equals(registerInfo.getAppStatusCode())) {
				tv_action.setText("取消预约");
				tv_registerState.setText(registerInfo.getAppStatus());
				tv_action.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						choiceDone(registerInfo);
					}
				});
			} else {
				tv_action.setVisibility(View.GONE);
			}
		} else {// 指挂号
			if ("A".equals(registerInfo.getStatusCode())) {
				tv_action.setText("申请退号");
				tv_registerState.setText(registerInfo.getRegisterState());
				tv_action.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The registration id is what the refund request sends as its appId
						// argument.
						deleteSch(registerInfo.getRegisterId());
					}
				});
			} else {
				tv_action.setVisibility(View.GONE);
			}
		}

	}

	// 取消预约
	public void choiceDone(OPRegisterInfo registerInfo) {
		// The identifiers are read on the UI thread before the dialog opens and captured as finals
		// so the callback and worker thread can use them.
		final OPRegisterInfo op = registerInfo;
		final String terminalId = PhoneUtil.getImei(this);
		final String terminalType = PhoneUtil.getPhoneType();
		final String hospitalId = PrefManager.getHospitalCodeDefault(this);
		final String patientCard = mLogin.getPatientCard();
		final String patientId = mLogin.getPatientId();
		final String phoneNo = mLogin.getPhoneNo();
		DialogUtil.showAlertYesOrNoOnUIThread(this, "您确定要取消预约吗?",
				new DialogUtil.MyCallback() {
					@Override
					public void onCallback(boolean yesOrNo) {
						// Only a "yes" answer starts the request; "no" leaves the screen as it is.
						if (yesOrNo)
							deal(phoneNo, terminalId, terminalType, hospitalId,
									patientCard, patientId, op.getAppId());
					}
				});
	}

	/**
	 * Cancels an appointment off the UI thread, because BusyManager makes the network call
	 * synchronously.
	 */
	private void deal(final String phoneNo, final String terminalId,
			final String terminalType, final String hospitalId,
			final String patientCard, final String patientId,
			final String appid) {
		new Thread() {
			private String mInfo;

			@Override
			public void run() {
				try {
					BaseBean b = BusyManager.cancelAppointment(phoneNo,
							terminalId, terminalType, hospitalId, patientCard,
							patientId, appid);
					mInfo = b.getResultDesc();
				} catch (DocumentException e) {
					mInfo = "服务器返回数据格式有误！";
					e.printStackTrace();
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
				} finally {
					// Posting from finally means the toast is shown and the activity finishes
					// whether the call succeeded or threw.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showToast(mInfo);
							finish();
						}
					});
				}
			}
		}.start();
	}

	public void deleteSch(String appid) {
		final String id = appid;
		DialogUtil.showAlertYesOrNoOnUIThread(this, "确定要退号吗？", new DialogUtil.MyCallback() {
			@Override
			public void onCallback(boolean yesOrNo) {
				if (yesOrNo)
					deal(id);
			}
		});
	}

	/**
	 * Refunds a registration. Unlike the appointment overload, it reads the identifiers itself at
	 * the moment the user confirms.
	 */
	private void deal(String appid) {
		final String terminalId = PhoneUtil.getImei(this);
		final String terminalType = PhoneUtil.getPhoneType();
		final String hospitalId = PrefManager.getHospitalCodeDefault(this);
		final String patientCard = mLogin.getPatientCard();
		final String patientId = mLogin.getPatientId();
		final String phoneNo = mLogin.getPhoneNo();
		final String appId = appid;
		new Thread() {
			private String mInfo;
			// This stays null when cancelOPRegisterInfo throws, and the UI callback checks for
			// that before reading the result code.
			BaseBean b = null;

			@Override
			public void run() {
				try {
					b = BusyManager.cancelOPRegisterInfo(phoneNo, terminalId,
							terminalType, hospitalId, patientCard, patientId,
							appId);
					mInfo = b.getResultDesc();
				} catch (DocumentException e) {
					mInfo = "服务器返回数据格式有误！";
					e.printStackTrace();
				} catch (Exception e) {
					mInfo = "系统异常！" + e.getMessage();
					e.printStackTrace();
				}
				// The result is delivered to the UI thread because the toast and finish must run
				// there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// b is null when the request failed
						if (b != null && "0".equals(b.getResultCode())) {
							// Success is result code "0"; any other code shows the server's
							// description, and an exception shows the error text.
							showToast("退号成功，费用已退回支付账户");
						} else
							showToast(mInfo);
						finish();
					}
				});
			}
		}.start();
	}

}
