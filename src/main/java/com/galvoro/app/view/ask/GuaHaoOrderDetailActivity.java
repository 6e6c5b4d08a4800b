/*
 * Shows one registration or appointment order and lets the patient pay for a locked slot through
 * the Alipay SDK or cancel a registration or appointment. onCreate reads up to three serializable
 * extras. The matching init method fills a shared set of views and decides which button rows
 * (ll_one, ll_two) and countdown are visible. Paying takes one of two paths, chosen by the
 * HOS_IF_SIGN preference: a server-built order string, or an order built and RSA-signed locally
 * with the first fetched PayMode; both paths end in PayTask on a worker thread. Worker threads
 * report to mHandler by message code, and a successful payment saves an order record and closes
 * the screen.
 */
package com.galvoro.app.view.ask;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.PhoneUtil;
import com.alipay.sdk.app.PayTask;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.view.hospital.AppOrderInfo;
import com.galvoro.app.view.hospital.AppRecord4Json;
import com.galvoro.app.view.hospital.GenerateAppOrder;
import com.galvoro.app.view.hospital.HospitalService;
import com.galvoro.app.view.hospital.PayResult;
import com.pay.alipay.tool.Rsa;
import com.ytx.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class GuaHaoOrderDetailActivity extends LoginHospitalFilterActivity {
	private OPRegisterInfo ghInfo;// 挂号实体信息
	/**
	 * Locked slot that is not yet paid; the only source of the fee, trade number and remaining
	 * time used for payment.
	 */
	private LockOrder lockInfo;
	private OPRegisterInfo yyInfo;// 预约订单实体信息
	public TextView tv_gh_status, tv_patient_name, tv_patient_card_num, tv_patient_telephone,tv_patient_hospital,
			tv_patient_dept, tv_doct_name, tv_gh_time, tv_gh_fee,
			btn_cancle_order,btn_cancle_order_se, btn_gh_pay;
	/**
	 * Signing endpoint read from preferences just before the server-built order path, and passed
	 * to getAppOrder.
	 */
	private String signInterface;
	private GenerateAppOrder generateAppOrder = new GenerateAppOrder();
	private PayMode currentPayMode;
	/**
	 * Seconds left on the payment countdown; initSHUI sets it and runnable decrements it once per
	 * tick.
	 */
	private long time = 0L;
	private LinearLayout ll_one,ll_two,ll_time;
	private TextView tvtime1,tvtime2,tvtime3,tv_thsm;
	/**
	 * Error text for message code -1; worker threads write it before posting, and mHandler reads
	 * it on the main thread.
	 */
	private String mInfo = "msg";
	/**
	 * Pay modes from the last loadPayMode call; only the first entry is used.
	 */
	private List<PayMode> mListData = new ArrayList<PayMode>();
	private String PublicKey;
	public AppRecord4Json appRecord4Json = new AppRecord4Json();
	/**
	 * Payment outcome: "1" when the result status is 9000 and "0" otherwise. The payment thread
	 * writes it before posting code 11 or 12, and it is copied into the saved record.
	 */
	public String status = "0";
	/**
	 * Message codes: -1 shows the error toast, 3 means pay modes are loaded, 7 carries the server
	 * order string in obj, 11 means payment succeeded and 12 means it failed. Progress is
	 * dismissed first for every code.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			dismissProgress();

			if (msg.what == -1) {
				showToast(mInfo);
			}

			else if (msg.what == 3 && GuaHaoOrderDetailActivity.this.mListData.isEmpty()) {
				showToast("未获取到支付方式");
			}

			else if (msg.what == 3) {

				currentPayMode = GuaHaoOrderDetailActivity.this.mListData.get(0);

				gotoAliPayHasKey();
			} else if (msg.what == 7) {

				dismissProgress();
				String info = msg.obj.toString();
				final String orderInfo = info;
				try {
					// PayTask.pay blocks until the payment flow returns, so it runs off the main
					// thread; the outcome comes back to this handler as code 11 or 12.
					new Thread() {
						public void run() {
							String result = null;
							PayTask alipay = new PayTask(
									GuaHaoOrderDetailActivity.this);
							Message msg = new Message();
							try {
								result = alipay.pay(orderInfo, true);

								// 解析获取出来的数据
								PayResult resultMsg = new PayResult(result);
								String resultStatus = resultMsg
										.getResultStatus();
								// 判断resultStatus 为9000则代表支付成功
								if ("9000".equals(resultStatus)) {
									msg.what = 11;
									status="1";
								} else {
									msg.what = 12;
									status="0";
								}

							} catch (Exception e) {
								e.printStackTrace();
								// A thrown pay call counts as failure, and status keeps whatever
								// value it last had.
								msg.what = 12;
							} finally {
								// Sent in finally, so the handler receives one outcome message for
								// this attempt.
								mHandler.sendMessage(msg);
							}
						};
					}.start();

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "支付异常",
							Toast.LENGTH_SHORT).show();
				}

			} else if(msg.what == 11){
				// The record is built here, while the views still hold this order's patient,
				// doctor and department text; the save thread keeps running after finish.
				gotoSaveOrder();
				finish();
			}
			
			else if(msg.what == 12 ){
				Toast.makeText(getApplicationContext(), "支付失败，请重新支付！",
						Toast.LENGTH_SHORT).show();
			}

			super.handleMessage(msg);
		}
	};
	Handler handler = new Handler();
	/**
	 * Countdown tick, first posted by initSHUI one second after start. Example: time 300 becomes
	 * 299, which is formatted as "0：4：59" and shown as "( 00:", "04:" and "59 )".
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			time--;
			String temp  = formatLongToTimeStr(time);
			// Splits on the full-width colon that formatLongToTimeStr joins with, so both must use
			// the same character.
			String[] str = temp.split("：");
			for (int i = 0; i < str.length; i++) {
				if(i==0){
					int a = Integer.parseInt(str[0]);
					// Single digits get a leading zero through string concatenation, so "4"
					// becomes "04".
					if(a>=0 && a<10 ){
						tvtime1.setText("( " +  0 + str[0].trim() + ":");//时
					}else{
						tvtime1.setText("( " +  str[0].trim() + ":");//时
					}
					
				}
				if(i==1){
					int a = Integer.parseInt(str[1]);
					if(a>=0 && a<10 ){
						tvtime2.setText( 0 + str[1].trim()+":");//分
					}else{
						tvtime2.setText( str[1].trim()+":");//分
					}
					
				}
				if(i==2){
					int a = Integer.parseInt(str[2]);
					if(a>=0 && a<10 ){
						tvtime3.setText( 0 + str[2].trim() +" )");//秒
					}else{
						tvtime3.setText( str[2].trim() +" )");//秒
					}
					
				}
			}
			// Reposts itself every second while time is positive. At zero the order shows as
			// closed and both button rows hide; ll_time is set INVISIBLE, so it keeps its layout
			// space.
			if (time > 0) {
				handler.postDelayed(this, 1000);
			} else {
				tv_gh_status.setText("交易关闭");
				ll_one.setVisibility(View.GONE);
				ll_two.setVisibility(View.GONE);
				ll_time.setVisibility(View.INVISIBLE);
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_guahao_order_detail);
		setTitle("预约信息");

		ghInfo = (OPRegisterInfo) this.getIntent().getSerializableExtra(
				"ghInfo");
		lockInfo = (LockOrder) this.getIntent().getSerializableExtra(
				"lockInfo");
		yyInfo = (OPRegisterInfo) this.getIntent().getSerializableExtra(
				"yyInfo");
		// initView must run first because the init methods write into the views it finds. Each
		// init method returns when its extra is null; if several extras arrive, later calls
		// overwrite the same views and visibility.
		initView();
		initGHUI();
		initSHUI();
		initYYUI();
	}

	@Override
	protected void onDestroy() {
		// Removes pending ticks so the countdown does not run against a destroyed screen.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private void initView() {
		tv_gh_status = (TextView) findViewById(R.id.tv_gh_status);
		tv_patient_name = (TextView) findViewById(R.id.tv_patient_name);
		tv_patient_card_num = (TextView) findViewById(R.id.tv_patient_card_num);
		tv_patient_telephone = (TextView) findViewById(R.id.tv_patient_telephone);
		tv_patient_hospital = (TextView) findViewById(R.id.tv_patient_hospital);
		tv_patient_dept = (TextView) findViewById(R.id.tv_patient_dept);
		tv_doct_name = (TextView) findViewById(R.id.tv_doct_name);
		tv_gh_time = (TextView) findViewById(R.id.tv_gh_time);
		tv_gh_fee = (TextView) findViewById(R.id.tv_gh_fee);
		btn_cancle_order = (TextView) findViewById(R.id.btn_cancle_order);
		// Both cancel buttons lead to the same confirmation dialog.
		btn_cancle_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOrder();
			}
		});
		btn_cancle_order_se = (TextView) findViewById(R.id.btn_cancle_order_se);
		btn_cancle_order_se.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOrder();
			}
		});
		//支付
		btn_gh_pay = (TextView) findViewById(R.id.btn_gh_pay);
		btn_gh_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgress();
				// HOS_IF_SIGN "0" uses the server-built order, and "1" fetches pay modes and signs
				// locally. Any other value ends the progress and shows a toast.
				if ("0".equals(PrefManager.getFromPref(GuaHaoOrderDetailActivity.this,
						"HOS_IF_SIGN"))) {

					signInterface = PrefManager.getFromPref(GuaHaoOrderDetailActivity.this,
							"HOS_SIGN_INTERFACE");
					gotoAliPay();

				} else if ("1".equals(PrefManager.getFromPref(GuaHaoOrderDetailActivity.this,
						"HOS_IF_SIGN"))) {

					loadPayMode();
				} else {
					dismissProgress();
					Toast.makeText(getApplicationContext(),
							"未查到是否开通支付平台生产验证签名信息！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		tvtime1 = (TextView) findViewById(R.id.tvtime1);
		tvtime2 = (TextView) findViewById(R.id.tvtime2);
		tvtime3 = (TextView) findViewById(R.id.tvtime3);
		
		//挂号取消说明
		tv_thsm = (TextView) findViewById(R.id.tv_thsm);
		tv_thsm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuaHaoOrderDetailActivity.this, CancleGhNoticeActivity.class);
				GuaHaoOrderDetailActivity.this.startActivity(intent);
			}
		});
	}
	// 预生成订单
	private void gotoAliPay() {
		
		// A fresh request is built on each tap. Amounts and the trade number come from lockInfo;
		// the rest are fixed values (type "1", payType "2", useType alipay) or blank.
		generateAppOrder = new GenerateAppOrder();
		generateAppOrder.tradeDesc = "挂号费";
		generateAppOrder.shouldPay = lockInfo.Fee;
		generateAppOrder.total = lockInfo.Fee;
		generateAppOrder.coupon = "0.00";
		
		generateAppOrder.orgOrderNo = lockInfo.HISTradeNo;
		generateAppOrder.type = "1";
		generateAppOrder.uid = "";
		generateAppOrder.patientId = mLogin.patientId;
		generateAppOrder.orgId = PrefManager.getHospitalCodeDefault(this);
		generateAppOrder.openid = "";
		generateAppOrder.callback = "";
		generateAppOrder.useType = "alipay";
		generateAppOrder.payType = "2";
		generateAppOrder.billId = "";
		
		getAppOrder(generateAppOrder);
	}
	/**
	 * Fetches the order string on a worker thread. Service code "0" posts 7 with the data; any
	 * other code, or an exception, posts -1 with mInfo set. The message is sent in finally so it
	 * always reaches mHandler.
	 */
	public void getAppOrder(final GenerateAppOrder generateAppOrder) {
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					AppOrderInfo object = HospitalService.getInstance()
							.getAppOrder(generateAppOrder, signInterface, "挂号费");
					if ("0".equals(object.code)) {
						msg.what = 7;
						msg.obj = object.data;
					} else {
						mInfo = "系统异常";
						msg.what = -1;
					}
				} catch (Exception e) {
					dismissProgress();
					e.printStackTrace();
					mInfo = e.getMessage();

					msg.what = -1;
				} finally {

					msg.sendToTarget();
				}
			};
		}.start();
	}
	/**
	 * Pending-payment state: status unpaid, countdown and ll_two shown, and the fields filled from
	 * the login and lockInfo.
	 */
	private void initSHUI() {
		if (lockInfo == null) {
			return;
		}

		tv_gh_status.setText("未支付");
		 // If RemaindTime is not a number, the parse throws here. The empty catch leaves
		 // visibility and the countdown unchanged, and the patient fields below are still filled.
		 try {
				// 剩余时间（分钟）
			 long rtime = 9;
			 if(!Validator.isBlank(lockInfo.RemaindTime)){
			 // rtime is 9 minus RemaindTime, and a blank value keeps 9. Example: RemaindTime "4"
			 // gives 5, so time becomes 300 seconds. A value of 9 or more gives zero or less, and
			 // the order shows as closed at once.
			 rtime = 9-Long.parseLong(lockInfo.RemaindTime);
			 }
				if (rtime > 0) {
					ll_time.setVisibility(View.VISIBLE);
					ll_one.setVisibility(View.GONE);
					ll_two.setVisibility(View.VISIBLE);
					time = 60 * rtime;
					handler.postDelayed(runnable, 1000);
				} else {
					ll_one.setVisibility(View.GONE);
					ll_two.setVisibility(View.GONE);
					ll_time.setVisibility(View.INVISIBLE);
					tv_gh_status.setText("交易关闭");
				}

			} catch (Exception e) {
			}
		// 姓名
		tv_patient_name.setText(mLogin.patientName);
		 // 病历号
		tv_patient_card_num.setText(mLogin.patientCard);
		// 手机号
		tv_patient_telephone.setText(mLogin.phoneNo);
		// 医院
		tv_patient_hospital.setText(hospitalName);
		// 科室
		tv_patient_dept.setText(lockInfo.admDept);
		// 医生
		tv_doct_name.setText(lockInfo.doctorName);
		// 挂号时间
		tv_gh_time.setText(lockInfo.admDate);
		// 挂号费
		tv_gh_fee.setText(lockInfo.Fee + "元 (未支付)");

	}

	/**
	 * Registration state from ghInfo: status A shows ll_one, while C, D and F hide both rows. Any
	 * other code leaves the status text and rows as they are in the layout.
	 */
	private void initGHUI() {
		if (ghInfo == null) {
			return;
		}
		// 获取状态
		if ("A".equals(ghInfo.getStatusCode())) {
			ll_one.setVisibility(View.VISIBLE);
			ll_two.setVisibility(View.GONE);
			tv_gh_status.setText("挂号成功");
		} else if ("C".equals(ghInfo.getStatusCode())) {
			ll_one.setVisibility(View.GONE);
			ll_two.setVisibility(View.GONE);
			tv_gh_status.setText("退号成功");
		} else if ("D".equals(ghInfo.getStatusCode())
				|| "F".equals(ghInfo.getStatusCode())) {
			ll_one.setVisibility(View.GONE);
			ll_two.setVisibility(View.GONE);
			tv_gh_status.setText("已就诊");
		}

		// 姓名
		tv_patient_name.setText(ghInfo.patientName);
		// 病历号
		tv_patient_card_num.setText(mLogin.patientCard);
		// 手机号
		tv_patient_telephone.setText(mLogin.phoneNo);
		// 医院
		tv_patient_hospital.setText(hospitalName);
		// 科室
		tv_patient_dept.setText(ghInfo.getDepartmentName());
		// 医生
		tv_doct_name.setText(ghInfo.getDoctorName());
		// 挂号时间
		tv_gh_time.setText(ghInfo.getAdmitDate() + " "
				+ ghInfo.getSessionName());
		// 挂号费
		tv_gh_fee.setText(ghInfo.getFeeSum() + "元 (已支付)");
	}

	private void initYYUI() {
		if (yyInfo == null) {
			return;
		}
		// 获取状态
		if ("I".equals(yyInfo.getAppStatusCode())) {
			tv_gh_status.setText("预约成功");
			ll_one.setVisibility(View.VISIBLE);
			ll_two.setVisibility(View.GONE);

		} else {
			tv_gh_status.setText("取消预约");
			ll_one.setVisibility(View.GONE);
			ll_two.setVisibility(View.GONE);

		}
		// 姓名
		tv_patient_name.setText(mLogin.patientName);
		// 病历号
		tv_patient_card_num.setText(mLogin.patientCard);
		// 手机号
		tv_patient_telephone.setText(mLogin.phoneNo);
		// 医院
		tv_patient_hospital.setText(hospitalName);
		// 科室
		tv_patient_dept.setText(yyInfo.getDepartmentName());
		// 医生
		tv_doct_name.setText(yyInfo.getDoctorName());
		// 挂号时间
		tv_gh_time.setText(yyInfo.getAdmitDate() + " "
				+ yyInfo.getSessionName());
		// 挂号费
		tv_gh_fee.setText(yyInfo.getFeeSum() + "元 (预约)");
	}
	// 取消订单
	private void cancleOrder() {
		// The positive button acts only when exactly one of yyInfo and ghInfo is set. With neither
		// set, as for a locked order, confirming does nothing.
		new AlertDialog.Builder(this).setTitle("取消预约")
				.setMessage("您要取消预约吗？请谨慎操作")
				.setPositiveButton("取消预约", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (yyInfo != null && ghInfo == null) {
							dealAppoint();
						}
						if (ghInfo != null && yyInfo == null) {
							cancleHis();
						}
						
					}

				}).setNegativeButton("点错了", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	// 退号
			private void cancleHis() {
				if (ghInfo == null && mLogin == null) {
					showToast("数据出错，不能取消");
				} else {
					showProgress();
					// Request values are captured as finals on the main thread for use by the
					// worker.
					final String terminalId = PhoneUtil.getImei(this);
					final String terminalType = PhoneUtil.getPhoneType();
					final String hospitalId = hospitalCode;
					final String patientCard = mLogin.patientCard;
					final String patientId = mLogin.patientId;
					final String phoneNo = mLogin.phoneNo;
					final String appid = ghInfo.getRegisterId();

					new Thread() {
						// Shadows the activity's mInfo, so this result text stays local to the
						// thread.
						private String mInfo;
						BaseBean b = null;

						public void run() {

							try {

								b = BusyManager.cancelOPRegisterInfo(phoneNo,
										terminalId, terminalType, hospitalId,
										patientCard, patientId, appid);

								// The description is kept for the failure toast; success is
								// decided later from the result code.
								mInfo = b.getResultDesc();
							} catch (DocumentException de) {
								mInfo = "服务器返回数据格式有误！";
								de.printStackTrace();
							} catch (Exception e) {
								mInfo = "系统异常！" + e.getMessage();
								e.printStackTrace();
							}
							// UI changes go back to the main thread. Success needs a non-null
							// result with code "0", and the screen then switches to the refunded
							// state without reloading.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgress();

									if (b != null && b.getResultCode().equals("0")) {
										ll_one.setVisibility(View.GONE);
										ll_two.setVisibility(View.GONE);
										tv_gh_status.setText("退号成功");
										showToast("退号成功");
									} else {
										showToast(mInfo);
									}
								}
							});
						};
					}.start();
				}
			}
	//预约取消
			private void dealAppoint() {
				// Same flow as cancleHis, but it sends the appointment id through
				// cancelAppointment, and success switches the screen to the cancelled state.
				showProgress();
				final String terminalId = PhoneUtil.getImei(this);
				final String terminalType = PhoneUtil.getPhoneType();
				final String hospitalId = hospitalCode;
				final String patientCard = mLogin.patientCard;
				final String patientId = mLogin.patientId;
				final String phoneNo = mLogin.phoneNo;
				final String appid = yyInfo.getAppId();

				new Thread() {
					BaseBean b = null;
					// Shadows the activity's mInfo, as in cancleHis.
					String mInfo;

					public void run() {

						try {
							b = BusyManager.cancelAppointment(phoneNo, terminalId,
									terminalType, hospitalId, patientCard, patientId,
									appid);
							mInfo = b.getResultDesc();

						} catch (DocumentException de) {
							mInfo = "服务器返回数据格式有误！";
							de.printStackTrace();
						} catch (final Exception e) {
							mInfo = e.getMessage();
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgress();
								if (b != null && b.getResultCode().equals("0")) {
									ll_one.setVisibility(View.GONE);
									ll_two.setVisibility(View.GONE);
									tv_gh_status.setText("取消预约");
									showToast("取消预约成功");
								} else {
									showToast(mInfo);
								}
							}
						});
					};
				}.start();
			}
	/**
	 * Splits seconds into hours, minutes and seconds without padding, joined by full-width colons;
	 * the value is cut to int first. Example: 3725 gives 62 minutes and 5 seconds, then 1 hour and
	 * 2 minutes, so the result is "1：2：5".
	 */
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		second = l.intValue();
		if (second >= 60) {
			minute = second / 60;//取整
			second = second % 60;//取余
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		return (hour + "：" + minute + "：" + second);
	}
	/**
	 * Fetches pay modes for the locked fee on a worker thread. A non-null list replaces mListData,
	 * while a null one leaves it as it was. Code 3 is posted either way, and the handler checks
	 * for an empty list.
	 */
	public void loadPayMode() {
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<PayMode> payMode = BusyManager.listPayMode(
							mLogin.getPhoneNo(), PhoneUtil.getImei(GuaHaoOrderDetailActivity.this),
							PhoneUtil.getPhoneType(),
							PrefManager
									.getHospitalCodeDefault(GuaHaoOrderDetailActivity.this),
							mLogin.getPatientCard(), mLogin.getPatientId(),
							lockInfo.Fee);

					if (payMode != null) {
						mListData.clear();
						mListData.addAll(payMode);
					}

					msg.what = 3;
				} catch (Exception e) {
					dismissProgress();
					e.printStackTrace();
					mInfo = e.getMessage();

					msg.what = -1;
				} finally {

					msg.sendToTarget();
				}
			};
		}.start();
	}
	/**
	 * Local signing path: builds the order string and signs it with a private key rebuilt from the
	 * pay mode by getPayCode in 12-character chunks. It then runs PayTask on a worker thread that
	 * reports 11 or 12, like the code-7 path.
	 */
	private void gotoAliPayHasKey() {

		// 订单
		String orderInfo = getNewOrderInfo();

		// 对订单做RSA 签名
		String sign = null;
		String privateKey = getPayCode(currentPayMode.privateKey,12);
		PublicKey=getPayCode(currentPayMode.publicKey,12);
		
		// The signature covers exactly the string from getNewOrderInfo. sign and sign_type are
		// appended afterwards, so they are not part of what is signed.
		sign = Rsa.sign(orderInfo, privateKey);

		// The URL-encoded signature is wrapped in quotes like the other values.
		final String orderInfo2 = orderInfo + "&sign=" + "\"" + 
				URLEncoder.encode(sign)
				+ "\"" + "&sign_type=\"RSA\"";

		Log.i("ExternalPartner", "start pay");
		dismissProgress();

		try {
			new Thread() {
				public void run() {
					String result = null;
					// 构造PayTask 对象
					PayTask alipay = new PayTask(GuaHaoOrderDetailActivity.this);
					Message msg = new Message();
					try {
						result = alipay.pay(orderInfo2, true);

						// 解析获取出来的数据
						PayResult resultMsg = new PayResult(result);
						String resultStatus = resultMsg.getResultStatus();
						// 判断resultStatus 为9000则代表支付成功
						if ("9000".equals(resultStatus)) {
							msg.what = 11;
							status="1";
						} else {
							msg.what = 12;
							status="0";
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 12;
					} finally {
						mHandler.sendMessage(msg);
					}
				};
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "支付异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Builds the quoted key="value" pairs, joined by &, that get signed and passed to PayTask.
	 * partner comes from getPayCode with 6-character chunks; the trade number and fee come from
	 * lockInfo; the seller and notify base come from the current PayMode.
	 */
	private String getNewOrderInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		String partnerId =getPayCode(currentPayMode.partnerId,6);
		Log.d("msg", partnerId);
		sb.append(partnerId);
		sb.append("\"&" + "out_trade_no=\"");
		sb.append(lockInfo.HISTradeNo);
		sb.append("\"&" + "subject=\"");
		sb.append("挂号费");
		sb.append("\"&" + "body=\"");
		// body is built from Fee and admDate together.
		sb.append(lockInfo.Fee + lockInfo.admDate);
		sb.append("\"&" + "total_fee=\"");
		sb.append(lockInfo.Fee);
		sb.append("\"&notify_url=\"");
		// Only the base URL is URL-encoded; the page name is appended after encoding.
		sb.append(URLEncoder.encode(currentPayMode.returnUrl)+"notify_url.jsp");
		sb.append("\"&service=\"mobile.securitypay.pay"
				+ "\"&_input_charset=\"utf-8");
		sb.append("\"&return_url" + "=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(currentPayMode.account);
		sb.append("\"&show_url=\"");
		sb.append("shop.example");
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		return new String(sb);
	}
	/**
	 * 获取密钥：按 number 位分段，每段去掉首字符后拼接
	 */
	public String getPayCode(String str, int number) {
		// Trace with "abcdef" and 3: chunk "abc" keeps "bc" and the next end is clamped to 6;
		// chunk "def" keeps "ef"; start then reaches 6 and the loop stops, giving "bcef".
		StringBuffer sb = new StringBuffer(str);
		int len = 0 + number;
		String PayCode= "";
		int start = 0;
	
		while (start < sb.length()) {
			String split = sb.substring(start, len);
			String key = split.substring(1, split.length());
			PayCode += key;
			int next = len + number;
			// Clamps the last chunk to the end of the string, so a short tail is still taken as a
			// chunk.
			if (next >= sb.length()) {
				next = sb.length();
			}
			start = len;
			len = next;
		}
		return PayCode;
	}
	/**
	 * Fills a new record with the visible patient, doctor and department text, the default
	 * hospital name and status; all other fields are blank or zero. Saving runs on its own thread,
	 * and a false success flag or an exception shows a failure message.
	 */
	public void gotoSaveOrder(){
		appRecord4Json.record=appRecord4Json.new RecordBean();
	    appRecord4Json.record.userId = "";   
	    appRecord4Json.record.hisPatientId = "";   
	    appRecord4Json.record.patientCardNo = ""; 
	    appRecord4Json.record.patientName = tv_patient_name.getText().toString(); 
	    appRecord4Json.record.departmentId = "";   
	    appRecord4Json.record.hosName = PrefManager.getHospitalNameDefault(this);   
	    appRecord4Json.record.doctorId = "";   
	    appRecord4Json.record.doctorName = tv_doct_name.getText().toString();   
	    appRecord4Json.record.hosId = "";   
	    appRecord4Json.record.departmentSubId = "";   
	    appRecord4Json.record.departmentName = tv_patient_dept.getText().toString();   
	    appRecord4Json.record.visitDate = "";   
	    appRecord4Json.record.visitTime	= "";
	    appRecord4Json.record.visitCost = 0.00;  
	    appRecord4Json.record.stopTime = ""; 
	    appRecord4Json.record.hisFlag = "";   
	    appRecord4Json.record.hisOperationId = "";
	    appRecord4Json.record.payeeId	= "";
	    appRecord4Json.record.callbackPageUrl = "";
	    appRecord4Json.record.hisPatientTelephone = "";
		appRecord4Json.record.status=status;
		new Thread(){
			public void run() {
				try {
			if (!HospitalService.getInstance().saveOrder(appRecord4Json).success) {
				mInfo = "系统异常";
				ToastUtil.showMessage("订单保存失败");
			}
				 } catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showMessage("订单保存失败");
					}
			}
		}.start();
	}
}
