/*
 * Runs the booking step for one doctor schedule inside a dialog, in one of two modes chosen by the
 * flag passed in. In the register mode it loads the payment modes for the schedule fee. A picked
 * mode then either registers at once, or locks an order and pays it through the Alipay SDK. In the
 * other mode, one tap on the button applies for an appointment. Each server call runs on a new
 * thread and reports back as a Message: mHandler dispatches on its what code, and mHandlerForAli
 * receives the pay result, with worker threads passing text through the shared mInfo field before
 * each send.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.ParamOPRegister;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.entity.lockOrder;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.view.baseInfo.DoctorActivity;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.alipay.sdk.app.PayTask;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;
import com.pay.alipay.tool.Result1;
import com.pay.alipay.tool.Rsa;
import com.ytx.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ScheduleDetailDlg extends BaseDialog implements AdapterView.OnItemClickListener{
	/**
	 * Message codes for mHandlerForAli; only RQF_PAY is sent in this class, by the payment thread
	 * in gotoAlipay.
	 */
	public static final int RQF_PAY = 4;
	public static final int RQF_LOGIN = RQF_PAY + 1;
	private static final String TAG = "PayActivity";
	/**
	 * Set when a pay mode row is tapped; gotoAlipay and getNewOrderInfo read its keys, partner id,
	 * account and return URL, so they must run only after a tap.
	 */
	private PayMode currentPayMode;
	private Schedule mSchedule = null;
	private DoctorActivity context;
	private TextView tv_gotoreg;
	private LinearLayout ll_consult_type;
	private String mInfo = "msg";
	private ListView lv_data;
	private TextView tv_regfee;
	private TextView tv_checkfee;
	private TextView tv_timerange;
	private String flag = "";
	private PayModeAdapter mAdapter;
	private List<PayMode> mListData = new ArrayList<PayMode>();
	private List<lockOrder> mList = new ArrayList<lockOrder>();
	/**
	 * Public key decoded in gotoAlipay and used by mHandlerForAli to parse the pay result; it is
	 * assigned before the payment thread starts, so it is ready when the result arrives.
	 */
	private String PublicKey;
	/**
	 * First order returned by getlockOrder; supplies the trade number, fee and date to
	 * getNewOrderInfo.
	 */
	private lockOrder mLockOrder;
	private OPRegisterInfo mOPRegister;
	private RegisterPatient mLogin;
	private String phoneNo;
	private String terminalId;
	private String terminalType;
	private String hospitalId;
	private String patientId;
	private String patientCard;
	private String scheduleCode;
	
	/**
	 * Parses the raw string from PayTask with the decoded public key and shows the outcome;
	 * created without a Looper argument, it runs on the thread that constructed the dialog.
	 */
	Handler mHandlerForAli = new Handler() {
		public void handleMessage(Message msg) {
			String strRet = (String) msg.obj;
			Result1 result = new Result1(strRet, PublicKey);
			result.parseResult();
			String msg1 = result.getMsg();
			boolean success = result.isSuccess();
			switch (msg.what) {
			case RQF_PAY:
				updateSuccessUI(success, msg1);
			case RQF_LOGIN:
				ToastUtil.showMessage(result.getResult(), Toast.LENGTH_SHORT);
			default:
				break;
			}
		}
	};
	/**
	 * Dispatches on what: 3 refreshes the pay mode list and 2 starts payment. 0, 1 and -1 show
	 * mInfo (a toast for 0 and 1, a message for -1), close the dialog and ask the activity to
	 * reload. A failed pay mode load or order lock also arrives as 0.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgress();
			if (msg.what == 3) {
				// A null obj, from a null server list, keeps the previous rows but still notifies
				// the adapter.
				if (msg.obj != null) {
					mListData.clear();
					mListData.addAll((List<PayMode>) msg.obj);
				}
				mAdapter.notifyDataSetChanged();
			} else if (msg.what == 0) {
				ToastUtil.showMessage(mInfo, Toast.LENGTH_LONG);
				dismiss();
				context.loadDataAsyn();
			}else if(msg.what == 2){
				gotoAlipay();
			}else if(msg.what == -1){
				showMessage(mInfo);
				dismiss();
				context.loadDataAsyn();
			}else if(msg.what == 1){
				ToastUtil.showMessage(mInfo, Toast.LENGTH_LONG);
				dismiss();
				context.loadDataAsyn();
			}
			super.handleMessage(msg);
		}

	};

	public ScheduleDetailDlg(DoctorActivity context, Schedule mSchedule2,
			String flag, RegisterPatient mLogin) {
		super(context);
		this.context = context;
		this.mSchedule = mSchedule2;
		this.flag = flag;
		this.mLogin = mLogin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_detail);
		super.initTitle(0, R.string.title_schedule_info, 4);
		// Caches the caller identity for the appointment request; the register path reads the same
		// values again when it builds its parameters.
		phoneNo = PrefManager.getPhoneNo(context);
		terminalId = PhoneUtil.getImei(context);
		terminalType =PhoneUtil.getPhoneType();
		hospitalId = PrefManager.getHospitalCodeDefault(context);
		patientCard = mLogin.patientCard;
		patientId = mLogin.patientId;
		scheduleCode = mSchedule.getScheduleCode();
		ll_consult_type = (LinearLayout) findViewById(R.id.ll_consult_type);
		tv_gotoreg = (TextView) findViewById(R.id.tv_gotoreg);
		// Only this literal flag shows the pay mode list; any other flag becomes the button text
		// and uses the appointment request instead.
		if (flag.equals("挂号")){
			ll_consult_type.setVisibility(View.GONE);
			lv_data = (ListView) findViewById(R.id.lv_data);
			mAdapter = new PayModeAdapter(context, mListData);
			lv_data.setAdapter(mAdapter);
			lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					currentPayMode = mListData.get(position);
					// Pay mode code 3 goes through order locking and Alipay; every other code
					// registers at once.
					if("3".equals(mListData.get(position).payModeCode)){
						getlockOrder();
					}else {
						DialogUtil.showProgress(context);
						// The register request sends pay mode code 2, empty bank, card, insurance
						// and trade fields, and the schedule's total fee.
						final ParamOPRegister p = new ParamOPRegister();
						p.setHospitalId(PrefManager.getHospitalCodeDefault(context));
						p.setPatientCard(mLogin.patientCard);
						p.setPatientId(mLogin.patientId);
						p.setPayBankCode("");
						p.setPayCardNo("");
						p.setPayFee(mSchedule.getFeeSum());
						p.setPayInsuFeeStr("");
						p.setPayModeCode("2");
						p.setPayTradeNo("");
						p.setPhoneNo(PrefManager.getPhoneNo(context));
						p.setTerminalId(PhoneUtil.getImei(context));
						p.setTerminalType(PhoneUtil.getPhoneType());
						p.setScheduleCode(mSchedule.getScheduleCode());
						new Thread() {
							public void run() {
								Message msg = mHandler.obtainMessage();
								try {
									List<OPRegisterInfo> list = BusyManager.submitOPRegisterInfo(p);
									// An empty result makes get(0) throw, which the catch turns
									// into a what -1 message carrying the exception text.
									mOPRegister = list.get(0);
									msg.what = 0;
									mInfo = "挂号成功,您的排队序号为:"+ mOPRegister.getSeqCode();
								} catch (Exception e) {
									e.printStackTrace();
									mInfo = e.getMessage();
									LogMe.d(mInfo);
									msg.what = -1;
								} 
								msg.sendToTarget();
							};
						}.start();
					}
					
					
				}
			});
			// Filled asynchronously; the list stays empty until the what 3 message arrives.
			loadPayMode();
		} else {
			tv_gotoreg.setText(flag);
			tv_gotoreg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.showProgress(context);
					new Thread() {
						public void run() {
							Message msg = mHandler.obtainMessage();
							try {
								List<OPRegisterInfo> list = BusyManager
										.applyOPRegisterInfo(phoneNo , terminalId , terminalType , hospitalId , patientCard , patientId , scheduleCode); 
								mOPRegister = list.get(0);
								msg.what = 1;
								mInfo = "预约成功,您的排队序号为:"
										+ mOPRegister.getSeqCode();
							}  catch (Exception e) {
								e.printStackTrace();
								mInfo = e.getMessage();
								LogMe.d(mInfo);
								msg.what = -1;
							} 
							msg.sendToTarget();
							DialogUtil.dismissProgress();
						};
					}.start();
				}
			});
		}
	}

	
	/**
	 * Fetches the pay modes for this patient and the schedule's total fee and posts them as what
	 * 3. On an exception it stores the message in mInfo and posts what 0, which closes the dialog.
	 * The finally block sends exactly one message per call.
	 */
	public void loadPayMode() {
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<PayMode> list = BusyManager.listPayMode(PrefManager.getPhoneNo(context), PhoneUtil.getImei(context),PhoneUtil.getPhoneType(), PrefManager.getHospitalCodeDefault(context) , mLogin.patientCard , mLogin.patientId , mSchedule.getFeeSum());
					if (list != null) {
						msg.obj = list;
					}
					msg.what = 3;
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = e.getMessage();
					msg.what = 0;
				} finally {
					msg.sendToTarget();
				}
			}
		}.start();
	}
	/**
	 * Locks an order for the schedule's department and code with pay mode 3. A non-null list
	 * stores its first entry and posts what 2, while a null list or any exception posts what 0
	 * with mInfo set. An empty list throws at get(0) and so also ends as what 0.
	 */
	public void getlockOrder() {
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<lockOrder> list = BusyManager.getlockOrder(PrefManager.getPhoneNo(context), PhoneUtil.getImei(context),PhoneUtil.getPhoneType(), PrefManager.getHospitalCodeDefault(context) , mSchedule.getDepartmentCode() , mLogin.patientId , mSchedule.getScheduleCode() , "3");
					if (list != null) {
						mLockOrder = list.get(0);
						msg.what = 2;
					} else {
						mInfo = "获取订单失败";
						msg.what = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = e.getMessage();
					msg.what = 0;
				} finally {
					msg.sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * Builds the order string and signs it with RSA, using the private key decoded in 12-character
	 * blocks. It then URL-encodes the signature and appends it with the sign type. PayTask.pay
	 * blocks until the user finishes, so it runs on its own thread and hands the result string to
	 * mHandlerForAli as RQF_PAY.
	 */
	private void gotoAlipay() {
		String orderInfo = getNewOrderInfo();
		Log.i(TAG, "info = " + orderInfo);
		String privateKey_tmp = getPayCode(currentPayMode.privateKey, 12);
		PublicKey = getPayCode(currentPayMode.publicKey, 12);
		String sign = URLEncoder.encode(Rsa.sign(orderInfo, privateKey_tmp));
		final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
		Log.i("ExternalPartner", "start pay");
		Log.d("msg",  payInfo);
		try {
			// 支付
			new Thread() {
				@Override
				public void run() {
					PayTask alipay = new PayTask(context);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payInfo,true);
					Log.d("msg", "result = " + result);
					
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandlerForAli.sendMessage(msg);
				}
			}.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.showMessage("不知道什么原因", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Produces the Alipay order as key="value" pairs joined by ampersands. The partner id is
	 * decoded in 6-character blocks, while the seller account is used as stored. The notify
	 * address is the pay mode's return URL followed by notify_url.jsp, URL-encoded.
	 */
	private String getNewOrderInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		String partner = getPayCode(currentPayMode.partnerId,6);
		Log.d("msg", partner);
		sb.append(partner);
		sb.append("\"&out_trade_no=\"");
		sb.append(mLockOrder.tradeNo);// 订单ID（由商家自行制定）
		sb.append("\"&subject=\"");
		sb.append("挂号费");//商品标题
		sb.append("\"&body=\"");
		sb.append(mLockOrder.regFee + mLockOrder.regDate);//商品描述
		sb.append("\"&total_fee=\"");
		sb.append(mLockOrder.regFee);
		sb.append("\"&notify_url=\"");

		// 网络异步通知地址
		sb.append(URLEncoder.encode(currentPayMode.returnUrl+"notify_url.jsp"));

		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"utf-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"");
		sb.append("1");
		sb.append("\"&seller_id=\"");
		sb.append(currentPayMode.account);

		sb.append("\"&show_url=\"");
		sb.append("show.example");
		sb.append("\"&it_b_pay=\"");
		sb.append("1m");
		sb.append("\"");
		String orderInfo =new String(sb);
		return orderInfo;
	}
	/**
	 * 根据支付结果更新ui
	 * 
	 * @param success
	 * @param msg
	 */
	private void updateSuccessUI(boolean success, String msg) {

		// Both outcomes close this dialog and open the registration query list; only the alert
		// text differs.
		if (success) {
			DialogUtil.showAlert(context, "付款成功！", null);
		} else {
			DialogUtil.showAlert(context, "付款失败！"+msg, null);
		}
		dismiss();
		Intent intent = new Intent(context, OPRegisterQueryListActivity.class);
		context.startActivity(intent);
	}
	
	// 每 faking_step 个字符为一段，去掉每段的首字符后拼接
	public String getPayCode(String key,int faking_step) {
		// Example with "abcdefgh" and step 3: blocks "abc", "def", "gh" give "bc", "ef", "h", so
		// the result is "bcefh". end is clamped only after the first block, so the key must be
		// empty or at least faking_step long; an empty key returns an empty string.
		StringBuffer payCode_tmp = new StringBuffer(key);
		int begin = 0, end = begin + faking_step;
		String payCode = "";
		while (begin < payCode_tmp.length()) {
			String s1 = payCode_tmp.substring(begin, end);

			s1 = s1.substring(1, s1.length());
			payCode += s1;
			end += faking_step;
			if (end >= payCode_tmp.length()) {
				end = payCode_tmp.length();
			}
			begin += faking_step;
		}
		return payCode;
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	@Override
	protected void onRightBtnClicked() {
		
	}
}
