/*
 * Shows a confirmation screen for one doctor schedule slot and sends the patient down one of two
 * routes: an appointment paid on site, or a registration paid up front. onCreate fills the views
 * from the Schedule extra and the logged-in patient, then binds the pay button to gotoYuYue or
 * gotoGuaHao depending on the "flag" and "payFlag" extras. Each BusyManager call runs on a new
 * Thread, stores its result in fields such as mListData, mLockOrder, mOPRegister or mInfo, and
 * posts a numbered message to mHandler, which reacts on the main thread. The Alipay route goes
 * from locking the order, to building and RSA-signing the order string, to PayTask, whose result
 * returns through mHandlerForAli.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.ParamOPRegister;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.entity.lockOrder;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.alipay.sdk.app.PayTask;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.view.my.MyListCardCheckActivity;
import com.pay.alipay.tool.Result1;
import com.pay.alipay.tool.Rsa;
import com.ytx.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ScheduleDetailActivity extends LoginHospitalFilterActivity {

	/**
	 * Request parameters are cached here by intiData, so they must be refreshed whenever mLogin
	 * changes.
	 */
	private String phoneNo;
	private String terminalId;
	private String terminalType;
	private String hospitalId;
	private String patientCard;
	private String patientId;
	private String scheduleCode;
	
	
	private Schedule mSchedule = null;
	private OPRegisterInfo mOPRegister;
	/**
	 * Carries the success or error text from a worker thread to the handler that shows it.
	 */
	private String mInfo="msg";
	private String flag="";
	private TextView tv_doctorname;
	private TextView tv_doctortitle;
	private TextView tv_dpt;
	private TextView tv_scu;
	private TextView tv_feeSum;
	private TextView tv_reginfo;
	private TextView tv_changereg;
	private TextView tv_pay;
	private TextView tv_factprice;
	private TextView tv_detail;
	/**
	 * Filled by loadPayMode on a worker thread and handed to SchedulePayCheckDialog once message 3
	 * arrives.
	 */
	private List<PayMode> mListData = new ArrayList<PayMode>();
	private List<lockOrder> mList=new ArrayList<lockOrder>();
	/**
	 * First entry of the getlockOrder result; its tradeNo, regFee and regDate feed
	 * getNewOrderInfo.
	 */
	private lockOrder mLockOrder;
	/**
	 * Must be set before gotoAlipay runs, because its keys, partnerId, returnUrl and account are
	 * all read there.
	 */
	public PayMode currentPayMode;
	public String PayFlag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_detail);
		setTitle("确认订单");
		flag=getIntent().getStringExtra("flag");
		mSchedule = (Schedule) getIntent().getSerializableExtra("schedule");
		PayFlag=getIntent().getStringExtra("payFlag");
		
		tv_doctorname=(TextView) findViewById(R.id.tv_doctorname);
		tv_doctortitle=(TextView) findViewById(R.id.tv_doctortitle);
		tv_dpt=(TextView) findViewById(R.id.tv_dpt);
		tv_scu=(TextView) findViewById(R.id.tv_scu);
		tv_feeSum=(TextView) findViewById(R.id.tv_feeSum);
		tv_reginfo=(TextView) findViewById(R.id.tv_reginfo);
		tv_changereg=(TextView) findViewById(R.id.tv_changereg);
		tv_pay=(TextView) findViewById(R.id.tv_pay);
		tv_factprice=(TextView) findViewById(R.id.tv_factprice);
		tv_detail=(TextView) findViewById(R.id.tv_detail);
		
		
		
		tv_doctorname.setText(mSchedule.getDoctorName());
		tv_doctortitle.setText(mSchedule.getDoctorTitle());
		tv_dpt.setText(mSchedule.getDepartmentName()+"         "+mSchedule.getDoctorSessType());
		tv_scu.setText(mSchedule.getScheduleDate()+
				"    "+mSchedule.getWeekDay()+
				"    "+mSchedule.getSessionName());
		tv_feeSum.setText("价格：¥"+
				 mSchedule.getFeeSum());
		// mLogin comes from the base class and holds the currently selected patient.
		tv_reginfo.setText(mLogin.getPatientName()+"   "+mLogin.getPhoneNo());
		
		
		tv_changereg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ScheduleDetailActivity.this,MyListCardCheckActivity.class);
				// Request code 1 is the one onActivityResult checks to reload the patient.
				startActivityForResult(i, 1);
			}
		});
		
		tv_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new SchedulePriceDialog(ScheduleDetailActivity.this,mSchedule).show();
			}
		});
		
		// intiData needs mSchedule, so it runs after the extra has been read.
		intiData();
		// A "挂号" flag or a payFlag of "Y" selects the prepaid registration; anything else books an
		// appointment paid when the number is collected.
		if(flag.equals("挂号") || PayFlag.equals("Y"))
		{
			tv_factprice.setText("实付：¥"+mSchedule.getFeeSum());
			tv_pay.setText("立即付款");
			tv_pay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {		
						gotoGuaHao();
				}
			});
		}
		else
		{
			tv_factprice.setText("取号现场付款");
			tv_pay.setText("立即预约");
			tv_pay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					gotoYuYue();
				}
			});
		}
		
	}
	/**
	 * Copies the phone, device, hospital, patient and schedule values used by gotoYuYue into
	 * fields, so the request uses the patient chosen last.
	 */
	public void intiData(){
		phoneNo = mLogin.getPhoneNo();
		terminalId = PhoneUtil.getImei(this);
		terminalType = PhoneUtil.getPhoneType();
		hospitalId = PrefManager.getHospitalIdDefault(this);
		patientCard = mLogin.patientCard;
		patientId = mLogin.patientId;
		scheduleCode = mSchedule.getScheduleCode();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Because the condition is an OR, any return from the card picker (request 1) reloads the
		// patient, whatever the result code.
		if(resultCode==1 || requestCode==1)
		{
			mLogin=getCurrUserHospital();
			tv_reginfo.setText(mLogin.getPatientName()+"   "+mLogin.getPhoneNo());	
			intiData();
		}
	}
	//获取阿里支付方式
		public void loadPayMode() {

			// Message 3 opens the pay-mode dialog and -1 shows the error; mListData is replaced
			// only when the list is non-null, so a null result keeps the old modes.
			new Thread() {
				@Override
				public void run() {
					Message message = mHandler.obtainMessage();

					try {
						List<PayMode> list = BusyManager.listPayMode(phoneNo, PhoneUtil.getImei(ScheduleDetailActivity.this),
								PhoneUtil.getPhoneType(), hospitalId,mLogin.patientCard,mLogin.patientId,mSchedule.getFeeSum());
						if (list != null) {
							mListData.clear();
							mListData.addAll(list);
						}
						
						message.what = 3;
					} catch (Exception e) {
						e.printStackTrace();
						mInfo = e.getMessage();
						message.what = -1;
						
					} finally {
						message.sendToTarget();
					}

				}
			}.start();

		}
		
		public void getlockOrder(){
	

		 showProgress();
			
			//Lock Order 
			new Thread(){
				@Override
				public void run() {
					Message message = mHandler.obtainMessage();
					try {	
						// The literal "3" is passed through unchanged as the last lock argument.
						List<lockOrder> list=BusyManager.getlockOrder(phoneNo, PhoneUtil.getImei(ScheduleDetailActivity.this),
								PhoneUtil.getPhoneType(), hospitalId ,mSchedule.getDepartmentCode(), mLogin.patientId, mSchedule.getScheduleCode(),"3");
						if(list !=null){
							// Only the first lock entry is used; a null list becomes message 0
							// with a lock-failure text.
							mLockOrder=list.get(0);
							message.what =2;
						}else{
							mInfo = "锁号失败";
							message.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
						mInfo = e.getMessage();
						message.what = 0;
						
					} finally {
						message.sendToTarget();
					}
				}}.start();
			}

	Handler mHandler = new Handler() {

		// Message codes: 3 pay modes loaded, 2 order locked, 1 appointment made, 5 registration
		// paid, 0 and -1 errors.
		public void handleMessage(android.os.Message msg) {
			// The progress indicator is dismissed for every message, including ones whose request
			// never showed it.
			dismissProgress();
			if(msg.what==3){
				new SchedulePayCheckDialog(ScheduleDetailActivity.this, mSchedule, mListData).show();
			}else if(msg.what==0){
				ToastUtil.showMessage(mInfo, 1);
			}else if(msg.what==2){
				// Runs on the main thread only after mLockOrder has been stored by getlockOrder.
				gotoAlipay();		
			}else if(msg.what==-1){
				showToast(mInfo);
			}else if(msg.what==1){
				Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleOrderActivity.class);
				intent.putExtra("title", "预约");			
				intent.putExtra("mSchedule", mSchedule);		
				startActivity(intent);
				ScheduleDetailActivity.this.finish();
			}else if(msg.what==5){
				Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleOrderActivity.class);
				intent.putExtra("title", "挂号");			
				intent.putExtra("mSchedule", mSchedule);		
				startActivity(intent);
				ScheduleDetailActivity.this.finish();
			}

			super.handleMessage(msg);
		}
	};
	//阿里APP支付
	private void gotoAlipay() {
		
		// 订单
		String info = getNewOrderInfo();
		// The order string is signed with the private key and sent with sign_type RSA; the public
		// key is kept in PublicKey so mHandlerForAli can check the synchronous result.
		Log.i(TAG, "info = " + info);
		// 对订单做RSA 签名
		String privatekey = getPayCode(currentPayMode.privateKey, 12);
		// Key fields use 12-character segments in getPayCode, while partnerId uses 6.
		PublicKey = getPayCode(currentPayMode.publicKey, 12);

		String signInfo = null;

		// 完整的符合支付宝参数规范的订单信息
		signInfo = info + "&sign=" + "\"" + URLEncoder.encode(Rsa.sign(info, privatekey)) + "\"&" + getSignType();

		// 需要异步调用。
		final String payInfo = signInfo;
		Log.i("ExternalPartner", "start pay");
		Log.d("msg", payInfo);
		// PayTask.pay is called on its own thread, so this catch covers only starting the thread,
		// not a failing payment.
		try {
			new Thread() {
				public void run() {
					PayTask aliPay = new PayTask(ScheduleDetailActivity.this);
					String result = aliPay.pay(payInfo, true);
					Log.d("msg", "result = " + result);
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandlerForAli.sendMessage(msg);
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showMessage("支付异常", 0);
		}
	}
	private static final String TAG = "PayActivity";
	private String PublicKey;
	public static final int RQF_PAY = 4;
	public static final int RQF_LOGIN = 5;
	Handler mHandlerForAli = new Handler() {
		public void handleMessage(Message msg) {

			String result = (String) msg.obj;

			// Result1 parses the raw result string and checks it against the public key saved in
			// gotoAlipay.
			Result1 resultObj = new Result1(result, PublicKey);// 同步返回需要验证的信息
			resultObj.parseResult();
			String msgResult = resultObj.getMsg();
			boolean isSuccess = resultObj.isSuccess();

			// RQF_PAY runs updateSuccessUI and then falls into the RQF_LOGIN case before the
			// break, so both codes reach the toast below; any other code returns with no toast.
			switch (msg.what) {
			case RQF_PAY: {
				updateSuccessUI(isSuccess, msgResult);

			}
			case RQF_LOGIN: {

			}
				break;
			default:
				return;
			}
			ToastUtil.showMessage(resultObj.getResult(), 0);
		}
	};

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getNewOrderInfo() {
		// Builds key="value" pairs joined by &; each append opens with the closing quote of the
		// pair before it, and the final append closes the last one.
		StringBuilder sb1 = new StringBuilder();
		sb1.append("partner=\"");
		String partnerid = getPayCode(currentPayMode.partnerId, 6);
		Log.d("msg", partnerid);
		sb1.append(partnerid);		
		sb1.append("\"&out_trade_no=\"");
		sb1.append(mLockOrder.tradeNo);		
		sb1.append("\"&subject=\"");
		sb1.append("挂号费");
		sb1.append("\"&body=\"");
		// regFee and regDate are joined into the body; the same regFee is the total_fee.
		sb1.append(mLockOrder.regFee + mLockOrder.regDate); // 订单描述
		sb1.append("\"&total_fee=\"");
		sb1.append(mLockOrder.regFee);
		sb1.append("\"&notify_url=\"");

		// 网址需要做URL编码
		sb1.append(URLEncoder.encode(currentPayMode.returnUrl+"notify_url.jsp"));
		// Only the notify and return URLs are URL-encoded; the other values go in as they are.
		sb1.append("\"&service=\"mobile.securitypay.pay");
		sb1.append("\"&_input_charset=\"utf-8");
		sb1.append("\"&return_url=\"");
		sb1.append(URLEncoder.encode("http://m.alipay.com"));
		sb1.append("\"&payment_type=\"1");
		sb1.append("\"&seller_id=\"");
		sb1.append(currentPayMode.account);
		sb1.append("\"&show_url=\"");
		sb1.append("show.example");
		sb1.append("\"&it_b_pay=\"1m");
		sb1.append("\"");
		return new String(sb1);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * On success, opens the order screen titled "挂号" and closes this one; on failure, opens the
	 * registration query list but leaves this screen open.
	 */
	private void updateSuccessUI(boolean isSuccess, String msgResult) {
		if (isSuccess) {
			showToast("付款成功！");
			Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleOrderActivity.class);
			intent.putExtra("title", "挂号");			
			intent.putExtra("mSchedule", mSchedule);		
			startActivity(intent);
			ScheduleDetailActivity.this.finish();
		}else{
			showToast("付款失败！");
			Intent intent = new Intent(ScheduleDetailActivity.this, OPRegisterQueryListActivity.class);
			startActivity(intent);
		}
	}
	/*
	 * 按offSet长度分段，去掉每段的首字符，还原支付编码（阿里）
	 */
	public String getPayCode(String payCode,int offSet){
	    // Splits payCode into offSet-length segments, drops the first character of each, and joins
	    // the rest. For "abcdefghijklmn" with offSet 6, the segments are "abcdef", "ghijkl" and
	    // "mn", giving "bcdefhijkln". payCode must be at least offSet long, or the first substring
	    // call throws.
	    String tempCode="";
	    String kk="";
	    
	    StringBuffer stringBuffer=new StringBuffer(payCode);
	    int startCount=0;
	    int endCount=offSet;
	    
	    while(startCount<stringBuffer.length()){
	        tempCode=stringBuffer.substring(startCount,endCount);
	        kk=kk+tempCode.substring(1, tempCode.length());
	        startCount=endCount;
	        // The last segment is trimmed to the end of the buffer, so a short tail is still
	        // processed.
	        if((endCount+offSet)<stringBuffer.length()){
	            endCount=endCount+offSet;
	        }else{
	            endCount=stringBuffer.length();
	        }
	    }
	    return kk;
	}
	public void gotoYuYue() {
		showProgress();
		
		new Thread(){
			@Override
			public void run() {
				Message message = mHandler.obtainMessage();
				
				try {				
					List<OPRegisterInfo> list = BusyManager.applyOPRegisterInfo(phoneNo,
							terminalId, terminalType,hospitalId,
							patientCard,
							patientId,
							scheduleCode);
					
					// An empty or null result throws here and is reported through message -1.
					mOPRegister = list.get(0);
					message.what = 1;
					mInfo = "预约成功,您的排队序号为:"+mOPRegister.getSeqCode();
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = e.getMessage();
					LogMe.d(mInfo);
					message.what = -1;
					
				}
				// The message is sent outside any finally block; an Error that escapes the catch
				// would leave the progress indicator showing.
				message.sendToTarget();
				
			}}.start();
		
	}
	/**
	 * Only loads the pay modes; the payment itself starts from the dialog shown for message 3.
	 */
	public void gotoGuaHao() {
		
			loadPayMode();
		
	}
	/**
	 * Submits the registration directly with pay mode code "2" and the schedule's full fee; it
	 * uses PrefManager's hospital code rather than the hospital id.
	 */
	public void gotoJzkPay(){showProgress();
	
    
	ParamOPRegister p = new ParamOPRegister();		
	p.setHospitalId(PrefManager.getHospitalCodeDefault(this));	
	p.setPatientCard(mLogin.patientCard);
	p.setPatientId(mLogin.patientId);
	p.setPayBankCode("");
	p.setPayCardNo("");
	p.setPayFee(mSchedule.getFeeSum());
	p.setPayInsuFeeStr("");
	p.setPayModeCode("2");
	p.setPayTradeNo("");
	p.setPhoneNo(mLogin.getPhoneNo());
	p.setTerminalId(PhoneUtil.getImei(this));		
	p.setTerminalType(PhoneUtil.getPhoneType());
	p.setScheduleCode(mSchedule.getScheduleCode());
	
	
	new Thread(){
		@Override
		public void run() {
			Message message = mHandler.obtainMessage();
		
			try {				
				// On success, message 5 opens the order screen titled "挂号"; any exception,
				// including an empty result, becomes message -1.
				List<OPRegisterInfo> list=BusyManager.submitOPRegisterInfo(p);
				
				mOPRegister = list.get(0);
				message.what = 5;
				mInfo = "挂号成功,您的排队序号为:"+mOPRegister.getSeqCode();
			} catch (Exception e) {
				e.printStackTrace();
				mInfo = e.getMessage();
				LogMe.d(mInfo);
				message.what = -1;
				
			}
			message.sendToTarget();
			
		}}.start();
	
}
}
