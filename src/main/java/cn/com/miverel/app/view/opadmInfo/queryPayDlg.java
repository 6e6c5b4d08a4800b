/*
 * Offers the payment methods for a locked registration order and pays with the chosen one through
 * the Alipay SDK. onCreate caches the patient and terminal identifiers, then loadPayMode fetches
 * the methods from BusyManager on a worker thread and mHandler fills the list. Tapping a row
 * stores its PayMode in currentPayMode. gotoAlipay then decodes that mode's keys with getPayCode,
 * builds and RSA-signs the order string from getNewOrderInfo, and runs PayTask on another thread.
 * The raw result goes to mHandlerForAli, which parses it with the decoded public key, reports
 * success or failure, and closes the dialog.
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
import android.widget.TextView;

import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.RegisterPatient;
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

public class queryPayDlg extends BaseDialog implements AdapterView.OnItemClickListener{
	private static final String TAG = "PayActivity";
	private OPRegisterQueryListActivity context;
	private RegisterPatient mLogin;
	/**
	 * Locked order that supplies the fee sent to listPayMode and the trade number, fee and date
	 * written into the order string; it must be non-null before onCreate runs loadPayMode.
	 */
	private LockOrder mLockorder = null;
	private String phoneNo;
	private String terminalId;
	private String terminalType;
	private String hospitalId;
	private String patientCard;
	private String patientId;
	private String scheduleCode;
	public TextView tv_cancle;
	private ListView lv_data;
	private PayModeAdapter mAdapter;
	private String mInfo = "msg";
	/**
	 * Message codes for mHandlerForAli; RQF_PAY is the only one sent from this class.
	 */
	public static final int RQF_PAY = 4;
	public static final int RQF_LOGIN = 5;
	private List<PayMode> mListData = new ArrayList<PayMode>();
	private PayMode currentPayMode;
	/**
	 * Set in gotoAlipay before the pay thread starts, so it is already assigned when
	 * mHandlerForAli parses the result.
	 */
	private String PublicKey;
	public queryPayDlg(OPRegisterQueryListActivity context, LockOrder lockOrder) {
		super(context);
		this.context = context;
		this.mLockorder = lockOrder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.query_pay);
		// The login comes from the parent activity at creation, so getCurrUserHospital must return
		// a user by then or the following getters throw.
		this.mLogin = context.getCurrUserHospital();
		this.phoneNo = mLogin.getPhoneNo();
		this.terminalId = PhoneUtil.getImei(context);
		this.terminalType = PhoneUtil.getPhoneType();
		this.hospitalId = PrefManager.getHospitalCodeDefault(context);
		this.patientCard = mLogin.getPatientCard();
		this.patientId = mLogin.getPatientId();
		lv_data = (ListView) super.findViewById(R.id.lv_data);
		tv_cancle = (TextView) super.findViewById(R.id.tv_cancle);
		//取消按钮响应事件
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		
		//适配数据
		mAdapter = new PayModeAdapter(context, mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// position indexes mListData, the list handed to the adapter and refilled by
					// mHandler.
					currentPayMode=mListData.get(position);
					gotoAlipay();
			}
			
			
		});
		loadPayMode();
		
		
	}
	public void loadPayMode() {
		new Thread() {
			public void run() {
				// what 3 marks a finished fetch, even one that returned null, and 0 marks an
				// exception whose message is kept in mInfo for mHandler to show.
				Message msg = mHandler.obtainMessage();
				try {
					List<PayMode> data = BusyManager.listPayMode(
							
							mLogin.getPhoneNo(), PhoneUtil.getImei(context),
							PhoneUtil.getPhoneType(),
							PrefManager.getHospitalCodeDefault(context),
							mLogin.getPatientCard(), mLogin.getPatientId(),
							mLockorder.Fee );
				
					if (data != null) {
						msg.obj = data;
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
	 * 处理返回信息
	 */
	Handler mHandlerForAli = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The result is parsed before the code is checked, so every message sent to this
			// handler must carry a String result.
			String resultInfo = (String) msg.obj;
			Result1 result = new Result1(resultInfo, PublicKey);
			result.parseResult();
			String strjson=result.getMsg();
			boolean success=result.isSuccess();
			
			switch (msg.what) {
			// After updateSuccessUI, control falls through to RQF_LOGIN's break, so a payment also
			// reaches the toast and dismiss below; unknown codes return without either.
			case RQF_PAY:
				updateSuccessUI(success,strjson);
				
			case RQF_LOGIN:
				break;
				
			default:
				return;
			}
			ToastUtil.showMessage(result.getResult(), 0);
			dismiss();
		}

	};
	/**
	 * 加载支付方式
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DialogUtil.dismissProgress();

			if (msg.what == 3) {
				
				if (msg.obj != null) {
					mListData.clear();
					mListData.addAll((List<PayMode>) msg.obj);
				}
				mAdapter.notifyDataSetChanged();
			} else if (msg.what == 0) {
				ToastUtil.showMessage(mInfo, 1);
				dismiss();
			}
			super.handleMessage(msg);
		}
	};
	
	protected void onRightBtnClicked() {
		
	}
	
	
	/**
	 * 调用支付宝
	 */
	private void gotoAlipay()
	{
		String info = getNewOrderInfo();
		Log.i(TAG, "info = " + info);
		
		// Both keys are decoded with 12-character segments, while the partner id uses 6; see
		// getPayCode.
		String key1=getPayCode(currentPayMode.privateKey,12);
		PublicKey=getPayCode(currentPayMode.publicKey,12);
		
	
		String sign = Rsa.sign(info,key1);
		// The signature is URL-encoded and quoted like the other fields. sign and sign_type are
		// appended after signing, so they are not part of the signed text.
		sign = URLEncoder.encode(sign);
		info += "&sign=\"" + sign + "\"&" + getSignType();
				Log.i("ExternalPartner", "start pay");
				final String orderInfo = info;
				Log.d("msg", orderInfo);
				
				try {
					// 构造PayTask 对象
					Thread thread = new Thread() {
						public void run() {
						// PayTask.pay is called off the UI thread, and its raw result string is
						// passed back through mHandlerForAli as RQF_PAY.
						PayTask alipay = new PayTask(context);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(orderInfo, true);
						Log.d("msg", "result = " + result);
						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandlerForAli.sendMessage(msg);
						}
						
					};
					thread.start();
				} catch (Exception e) {
					e.printStackTrace();
					
					ToastUtil.showMessage("不知道什么原因", 0);
					
				}
				
	}
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getNewOrderInfo() {
		// Each field is written as key="value" and fields are joined by &, so every append of a
		// key also closes the previous value's quote and opens the next one.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		String key=getPayCode(currentPayMode.partnerId,6);  //partnerId
		Log.d("msg",key);
		sb.append(key);
		
		sb.append("\"&out_trade_no=\"");
		sb.append(mLockorder.HISTradeNo);
		sb.append("\"&subject=\"");
		sb.append("挂号费");
		sb.append("\"&body=\"");
		sb.append(mLockorder.regFee+mLockorder.admDate);
		sb.append("\"&total_fee=\"");
		sb.append(mLockorder.Fee);
		sb.append("\"&notify_url=\"");
		
		// Only returnUrl is URL-encoded; the notify_url.jsp suffix is appended after encoding.
		sb.append(URLEncoder.encode(currentPayMode.returnUrl)+"notify_url.jsp");
		
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"utf-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(currentPayMode.account);//payAccount 支付宝账号
		sb.append("\"&show_url=\"");
		sb.append("show.example");
		
		sb.append("\"&it_b_pay=\"");
		sb.append("1m");
		sb.append("\"");
		return new String(sb);
		
	}
	/**
	 * 更新提示UI
	 * @param success
	 */
	private void updateSuccessUI(boolean success,String result){
		
	
		// success comes from Result1's parse of the SDK result; on failure its message is appended
		// to the alert.
		if (success) {
			DialogUtil.showAlert(context, "付款成功！", null);
		
		}else {
			DialogUtil.showAlert(context, "付款失败！"+result, null);
			
		}
		dismiss();
		
		//重新加载页面刷新挂号信息
		Intent mIntent = new Intent(context, OPRegisterQueryListActivity.class);
		context.startActivity(mIntent);
	}
	
	/**
	 * 转换Key：按段截取，每段去掉首字符后拼接
	 */
	public String getPayCode(String orig,int begin){
		// Splits orig into consecutive segments of begin characters, the last one possibly
		// shorter, and drops the first character of each. With begin 6 and a 14-character string,
		// the segments 0–6, 6–12 and 12–14 yield characters 1–5, 7–11 and 13, an 11-character key.
		// orig needs at least begin characters, or the first substring throws.
		StringBuffer s=new StringBuffer(orig);
		String key="";
		int start=0;
		int end=begin;	
		String temp;
		while(start<s.length()){
			temp=s.substring(start, end);
			key+=temp.substring(1, temp.length());
		    // next is the end of the following segment, clamped to the length so the final
		    // substring stays in range and the loop ends once start reaches the length.
		    int next=begin+end;
		    if(next>=s.length()){
		    	next=s.length();
		    }
		    start=end;
		    end=next;
		}
		return key;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int index, long position) {
		
	}

}
