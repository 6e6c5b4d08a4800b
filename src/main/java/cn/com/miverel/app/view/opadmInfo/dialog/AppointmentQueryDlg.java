/*
 * Shows a two-button dialog over the registration query list that lets the patient either cancel
 * an appointment or take its queue number. onCreate reads the terminal, hospital and patient
 * identifiers once and hands them to both button listeners. Each button first asks for
 * confirmation through ConfirmDlg and only on a true answer starts a background thread that calls
 * BusyManager. Results come back through the shared mInfo field: the take-number path posts a
 * Message to mGetNoHandler, the cancel path uses runOnUiThread, and both end by showing mInfo and
 * refreshing the parent list.
 */
package cn.com.miverel.app.view.opadmInfo.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.view.component.ConfirmDlg;
import cn.com.miverel.app.view.opadmInfo.OPRegisterQueryListActivity;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.ytx.ToastUtil;

import org.dom4j.DocumentException;

public class AppointmentQueryDlg extends com.galvoro.app.base.BaseDialog {
	/** 放弃按扭 */
	private Button btn_cancel;
	/** 取号按扭 */
	private Button btn_getNo;
	/** 提示信息 */
	private String mInfo = "msg";
	/** 父 Activity */
	private OPRegisterQueryListActivity context;
	/** 信息对象 */
	private RegisterPatient mLogin;
	/**
	 * Registration record whose appointment id is sent by both the cancel and the take-number
	 * requests.
	 */
	private OPRegisterInfo mOPRegInfo;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param mOPRegInfo
	 * @param Login
	 */
	public AppointmentQueryDlg(OPRegisterQueryListActivity context,
			OPRegisterInfo mOPRegInfo, RegisterPatient Login) {
		super(context);
		// The parent is kept as its concrete activity type so the result code can call refresh on
		// it after each request.
		this.context = context;
		this.mOPRegInfo = mOPRegInfo;
		this.mLogin = Login;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.appquery_dlg);

		super.initTitle(0, "请选择", 4);
		this.btn_cancel = (Button) super.findViewById(R.id.btn_cancel);
		this.btn_getNo = (Button) super.findViewById(R.id.btn_getNo);
		// These values are read once here and captured as finals by both listeners, so every
		// request started from this dialog uses the values as they were at creation.
		final String terminalId = PhoneUtil.getImei(context);
		final String terminalType = PhoneUtil.getPhoneType();
		final String hospitalId = PrefManager.getHospitalCodeDefault(context);
		final String patientCard = mLogin.getPatientCard();
		final String patientId = mLogin.getPatientId();
		final String phoneNo = mLogin.getPhoneNo();

		// 放弃按扭
		this.btn_cancel.setOnClickListener(new View.OnClickListener() {
			/*
			 * (non Javadoc)
			 * 
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				try {
					new ConfirmDlg(context, "您确定要取消预约吗？",
							new MyCallback<Boolean>() {
								@Override
								public void onCallback(Boolean obj) {
									// A false answer ends here without any request; a null Boolean
									// would throw on unboxing.
									if (!obj)
										return;
									deal(phoneNo, terminalId, terminalType,
											hospitalId, patientCard, patientId,
											mOPRegInfo.getAppId());
								}
							}).show();

				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showAlert(context, e.getMessage(), null);
				}

				// Dismissal runs right after the confirmation is shown, whatever the answer, so
				// the request and the later button updates all happen after this dialog has
				// closed.
				dismiss();
			}
		});

		// 取号按扭
		this.btn_getNo.setOnClickListener(new View.OnClickListener() {
			/*
			 * (non Javadoc)
			 * 
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				try {
					new ConfirmDlg(context, "您确定要取号吗？",
							new MyCallback<Boolean>() {
								@Override
								public void onCallback(Boolean obj) {
									if (!obj)
										return;
									getNOAsyn(terminalId, terminalType,
											hospitalId, patientCard, patientId,
											phoneNo);
								}
							}).show();

				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showAlert(context, e.getMessage(), null);
				}

				// As with cancel, the dialog closes before the user answers the confirmation.
				dismiss();
			}
		});
	}

	/**
	 * 取号
	 */
	Handler mGetNoHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Codes come from getNOAsyn: 0 for success, 1 for any non-parse exception, -1 for a
			// DocumentException. Only 0 and 1 disable the take-number button, while every code
			// shows mInfo and refreshes the list.
			switch (msg.what) {
			case 0:
				btn_getNo.setEnabled(false);
				DialogUtil.showAlertOnUIThread(context,
						mInfo, null);
				context.refresh();
				break;
			case 1:
				btn_getNo.setEnabled(false);
				DialogUtil.showAlertOnUIThread(context, mInfo, null);
				context.refresh();
				break;
			default:
				DialogUtil.showAlertOnUIThread(context, mInfo, null);
				context.refresh();
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 取号
	 * 
	 * @param phoneNo
	 * @param terminalId
	 * @param terminalType
	 * @param hospitalId
	 * @param patientCard
	 * @param patientId
	 */
	private void getNOAsyn(final String terminalId, final String terminalType,
			final String hospitalId, final String patientCard,
			final String patientId, final String phoneNo) {
		new Thread() {
			public void run() {
				// The message is obtained before the try so the finally block can always send it,
				// whichever branch set what and mInfo.
				Message msg = mGetNoHandler.obtainMessage();
				try {
					Looper.prepare();// 调用Looper的prepare()方法为当前线程创建一个Looper
					// Only the first returned record is read; an empty list throws
					// IndexOutOfBoundsException, which lands in the generic catch with code 1 and
					// the exception message as mInfo.
					OPRegisterInfo opInfo = BusyManager.getAppointmentNo(phoneNo,
							terminalId, terminalType, hospitalId, patientCard,
							patientId, mOPRegInfo.getAppId()).get(0);
					mInfo = "取号成功 ! ";
					msg.what = 0;
				} catch (DocumentException e) {
					mInfo = "服务器数据格式不对,请联系管理员!\n" + e.getMessage();
					e.printStackTrace();
					msg.what = -1;
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
					msg.what = 1;
				} finally {
					msg.sendToTarget();
				}

			}
		}.start();
	}

	/**
	 * 预约查询
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DialogUtil.dismissProgress();
			ToastUtil.showMessage(mInfo, 1);
			dismiss();
			super.handleMessage(msg);
		}
	};

	/**
	 * 取消预约
	 */
	private void deal(final String phoneNo, final String terminalId,
			final String terminalType, final String hospitalId,
			final String patientCard, final String patientId, final String appid) {
		new Thread() {
			public void run() {
				try {
					BaseBean bb = BusyManager.cancelAppointment(phoneNo, terminalId,
							terminalType, hospitalId, patientCard, patientId,
							appid);
					// A result code of "0" counts as success; any other code shows the server's
					// description instead. A null result throws NullPointerException, caught
					// below, leaving that exception's message in mInfo.
					mInfo = "0".equals(bb.getResultCode()) ? "取消预约成功！" : bb.getResultDesc();
				} catch (DocumentException e) {
					mInfo = "服务器返回数据格式有误！";
					e.printStackTrace();
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
				} finally {
					// The finally block switches to the UI thread because the buttons and the
					// alert must be touched there. Both buttons are disabled whatever the outcome,
					// so the dialog offers no second attempt.
					context.runOnUiThread(new Runnable() {
						public void run() {
							btn_cancel.setEnabled(false);
							btn_getNo.setEnabled(false);
							DialogUtil.showAlert(context, mInfo, null);
							context.refresh();
						}
					});
				}

			}
		}.start();
	}

	@Override
	protected void onRightBtnClicked() {

	}

}
