/*
 * Dialog that lets the patient pick a payment mode and pay a trade through the Alipay SDK.
 * onCreate reads the current patient and device details and starts loadPayMode, whose worker
 * thread fills mListData for the trade amount and reports to mHandler. Tapping a mode stores it in
 * currentPayMode and calls gotoAlipay, which builds the order string, signs it with the mode's
 * private key and runs PayTask on another thread. The SDK result goes to mHandlerForAli, which
 * parses it with the mode's public key, shows the outcome, dismisses the dialog and opens
 * OPRegisterQueryListActivity.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.SetTradeNo;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;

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

public class ChargePayDlg extends BaseDialog implements AdapterView.OnItemClickListener {
	private String mInfo = "msg";

	private ListView lv_data;
	private List<PayMode> mListData = new ArrayList<PayMode>();
	private PayModeAdapter mAdapter;
	private TarCateItemActivity context;
	private PayMode currentPayMode; //当前选中的支付方式
	private SetTradeNo mSetTradeNo;
	
	private RegisterPatient mLogin;

	private String hospitalId;

	private String terminalId;

	private String phoneNo;

	private String terminalType;
	private String patientCard;
	private String patientId;
	private String scheduleCode;

	public ChargePayDlg(TarCateItemActivity context,SetTradeNo tradeno) {
		super(context);
		this.context = context;
		mSetTradeNo = tradeno;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_pay);
		// The context must supply a current patient record; the fields below are copied from it
		// once, when the dialog is created.
		mLogin = context.getCurrUserHospital();
    	phoneNo = mLogin.getPhoneNo();
    	terminalId = PhoneUtil.getImei(context);
    	terminalType = PhoneUtil.getPhoneType();
		hospitalId = PrefManager.getHospitalCodeDefault(context);
    	patientCard = mLogin.getPatientCard();
    	patientId = mLogin.getPatientId();

		lv_data = (ListView) findViewById(R.id.lv_data);		
		mAdapter = new PayModeAdapter(context, mListData);
		lv_data.setAdapter(mAdapter);
		
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentPayMode = mListData.get(position);
				gotoAlipay();
			}
		});

		loadPayMode();
	}

	
	
	public void loadPayMode() {
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<PayMode> items = BusyManager.listPayMode(mLogin.getPhoneNo(), PhoneUtil.getImei(context), 
							PhoneUtil.getPhoneType(), PrefManager.getHospitalCodeDefault(context), mLogin.getPatientCard(), mLogin.getPatientId(), mSetTradeNo.HisTradeAmt);
					// A null result leaves the list unchanged but is still reported as success.
					if (items != null) {
						mListData.clear();
						mListData.addAll(items);
					}
					// Code 3 tells mHandler to redraw the list; code 0 makes it show mInfo and
					// close the dialog.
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

	@Override
	protected void onRightBtnClicked() {

	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgress();
			if (msg.what == 3) {
				mAdapter.notifyDataSetChanged();
			} else if(msg.what == 0) {
				ToastUtil.showMessage(mInfo, Toast.LENGTH_LONG);
				ChargePayDlg.this.dismiss();
			}
			super.handleMessage(msg);
		}
	};



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////
	//-----------------------支付宝支付------------------------------
	public static final int RQF_PAY = 4 ;
	public static final int RQF_LOGIN = 5 ;
	private static final String TAG = "PayActivity";
	/**
	 * Runs on the main thread with PayTask's raw result string in msg.obj. It parses that string
	 * with PublicKey, which gotoAlipay sets before starting the pay thread.
	 */
	Handler mHandlerForAli = new Handler() {
		public void handleMessage(Message msg) {
			String strRet = (String) msg.obj;
			Result1 pr1 = new Result1(strRet,PublicKey);
			
			pr1.parseResult();
			String strMsg = pr1.getMsg();
			boolean isPaySuccess = pr1.isSuccess();
			switch (msg.what) {
			case RQF_PAY:


				updateSuccessUI(isPaySuccess,strMsg);
			case RQF_LOGIN:
				ToastUtil.showMessage(pr1.getResult(), Toast.LENGTH_SHORT);
				ChargePayDlg.this.dismiss();
			default:
				break;
			}
		}
	};
	private String PublicKey;
	


	private void gotoAlipay() {
		// 订单
		String newOrderInfo = getNewOrderInfo();
		Log.i(TAG, "info = "+newOrderInfo );
		// 对订单做RSA 签名
		String privkey= getPayCode(currentPayMode.privateKey, 12);
		
		// Both of the mode's keys are cut with getPayCode in blocks of 12 characters, and the
		// partner id in blocks of 6. PublicKey is kept in a field for mHandlerForAli.
		PublicKey= getPayCode(currentPayMode.publicKey, 12);
		// Signs the unsigned order text. The string sent is that text followed by &sign="..."
		// carrying the URL-encoded signature, and then &sign_type="RSA".
		String sign = Rsa.sign(newOrderInfo, privkey);
		sign = URLEncoder.encode(sign);
/**
 * 仅需对sign 做URL编码
 */
		final String orderInfo = newOrderInfo + "&sign=" + "\"" + sign + "\"" + "&"+ getSignType();
		
		Log.i("ExternalPartner", "start pay");
		Log.d("msg", orderInfo);
		try {


			// PayTask.pay blocks until the payment flow ends, so it runs on a worker thread and
			// hands the result string to mHandlerForAli as an RQF_PAY message.
			new Thread(){

				@Override
				public void run() {
					// 构造PayTask对象
					String result = new PayTask(context).pay(orderInfo,true);
					Log.d("msg", "result = "+result);
					// 调用支付接口，获取支付结果
					Message msg = new Message();
					msg.what=RQF_PAY;
					msg.obj=result;
					mHandlerForAli.sendMessage(msg);
					
				}
				
			}.start();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.showMessage("不知道什么原因", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getNewOrderInfo() {
		// Builds key="value" pairs joined by &. The trade number goes into out_trade_no, and the
		// trade amount goes into both body and total_fee.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		String partnerId= getPayCode(currentPayMode.partnerId, 6);
		Log.d("msg", partnerId);
		sb.append(partnerId);
		sb.append("\"&out_trade_no=\"");
		sb.append(mSetTradeNo.HisTradeNo);
		sb.append("\"&subject=\"");
		sb.append("自助交费");
		sb.append("\"&body=\"");
		sb.append(mSetTradeNo.HisTradeAmt);
		sb.append("\"&total_fee=\"");
		sb.append(mSetTradeNo.HisTradeAmt);
		sb.append("\"&notify_url=\"");



		// Only the mode's returnUrl is URL-encoded; the notify_url.jsp suffix is appended after
		// encoding.
		sb.append(URLEncoder.encode(currentPayMode.returnUrl)+"notify_url.jsp");
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"utf-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(currentPayMode.account);
		sb.append("\"&show_url=\"");
		sb.append("show.example");
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		
		return new String(sb);
	}
	/**
	 * Shows success, or failure with the parser's message. In both cases it then dismisses this
	 * dialog and opens OPRegisterQueryListActivity.
	 */
	private void updateSuccessUI(boolean isSuccess,String msg) {
		if(isSuccess){
			DialogUtil.showAlert(context, "付款成功！", null);
		}else{
			DialogUtil.showAlert(context, "付款失败！"+msg, null);
		}
		dismiss();
		Intent intent = new Intent(context, OPRegisterQueryListActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Drops the first character of each block of len characters and joins the rest; a final
	 * shorter block loses its first character too. Example with len 3: "abcdefg" splits into abc,
	 * def and g, giving "bc" + "ef" + "" = "bcef". str must not be null.
	 */
	public String  getPayCode(String str, int len ) {
		String b,c;
		c="";
		StringBuffer sb = new StringBuffer(str);
		int s = 0;
		int e = s+len;
		// drop the first character of every block of len characters
		while(s<sb.length()) {
			b = sb.substring(s, e);
			c += b.substring(1,b.length());
			s = e;
			e += len;
			// Clamping e to the length lets the last, shorter block be cut without reading past
			// the end.
			if(e>= sb.length())
				e = sb.length();
		}
		return c;
	}
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {		
		return "sign_type=\"RSA\"";
	}

}
