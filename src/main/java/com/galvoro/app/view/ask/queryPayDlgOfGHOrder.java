/*
 * Shows a dialog that lists payment modes for a registration order and starts an Alipay payment
 * for the mode the user taps. onCreate reads patient and device attributes, binds the list and
 * calls loadPayMode, whose worker thread asks BusyManager for modes and reports to mHandler with
 * what 3 on success or 0 on failure. A tap stores currentPayMode and calls gotoAlipay, which
 * builds and RSA-signs the order string from that mode and mLockorder, then runs PayTask on
 * another thread. The raw result comes back through mHandlerForAli, which parses it with the
 * public key saved during signing, shows the outcome and closes the dialog.
 */
package com.galvoro.app.view.ask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.view.opadmInfo.PayModeAdapter;

import com.solsanix.app.util.PhoneUtil;
import com.alipay.sdk.app.PayTask;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;
import com.pay.alipay.tool.Result1;
import com.pay.alipay.tool.Rsa;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class queryPayDlgOfGHOrder extends BaseDialog implements  
		 AdapterView.OnItemClickListener {
    /** Log **/
    private static final String TAG = "PayActivity";
    /** 支付结果 **/
    public static final int RQF_PAY = 4;
    /** 要求登录 **/
    public static final int RQF_LOGIN = 5;
    /**
     * Set by the list click just before gotoAlipay runs; gotoAlipay and getNewOrderInfo read keys,
     * partner id, notify URL and seller account from it, so neither may run before a row is
     * tapped.
     */
    private PayMode currentPayMode;//当前选中支付方式
    private LockOrder mLockorder=null;
    private PayModeAdapter mAdapter;//支付方式适配器

    /**
     * Shared with mAdapter and filled only on the UI thread by mHandler, so adapter rows and click
     * positions index the same list.
     */
    private List<PayMode> mListData=new ArrayList<PayMode>();//支付方式列表
    /** 消息 **/
    private String mInfo="msg";
    // 属性值
    private String phoneNo, terminalType, terminalId, patientCard, patientId, hospitalId;
    /**
     * Kept in a field because the payment result arrives later in mHandlerForAli, which needs this
     * key to build Result1; gotoAlipay sets it before starting the payment thread.
     */
    private String PublicKey;//阿里支付公钥
    private ListView lv_data;
    public TextView  tv_cancle;
    private GuaHaoOrderDetailActivity context;
    Patinfo patinfo;


    @Override
    protected void onRightBtnClicked() {}

    /**
     * The activity serves as the dialog's context and is reused for PayTask, toasts and alerts;
     * the order supplies trade number and fees, and the patient supplies the ids sent when listing
     * modes.
     */
    public queryPayDlgOfGHOrder(GuaHaoOrderDetailActivity context, LockOrder mLockorder,Patinfo patinfo) {
        super(context);
        this.context=context;
        this.mLockorder =mLockorder;
        this.patinfo=patinfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_pay);

        /**患者属性*/
        phoneNo = patinfo.getPhoneNo();
        terminalId = PhoneUtil.getImei(context);
        terminalType = PhoneUtil.getPhoneType();
        hospitalId = PrefManager.getHospitalCodeDefault(context);
        patientCard = patinfo.getPatientCard();
        patientId= patinfo.getPatientId();

        lv_data=(ListView)findViewById(R.id.lv_data);
        tv_cancle =(TextView)findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter=new PayModeAdapter(context,mListData);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes mListData directly because the adapter was built on that
                // same list.
                currentPayMode=mListData.get(position);
                gotoAlipay();
            }
        });
        // Loading starts after the adapter is attached, so the notifyDataSetChanged call in
        // mHandler reaches a list that is already bound.
        loadPayMode();
    }

    /** 加载数据到UI \n */
    public  void loadPayMode() {

        new Thread() {			// 加载数据
            public void run() {
                // The message comes from mHandler, so the sendToTarget call in finally delivers it
                // to the UI thread whether the call succeeded or threw.
                Message msgObj =mHandler.obtainMessage();
                try {
                    List<PayMode> orderList = BusyManager.listPayMode(patinfo.getPhoneNo(),PhoneUtil.getImei(context),PhoneUtil.getPhoneType(),PrefManager.getHospitalCodeDefault(context),patinfo.getPatientCard(),patinfo.getPatientId(),mLockorder.Fee);
                    // A null result leaves obj null; mHandler then keeps the current rows and only
                    // refreshes the adapter.
                    if(orderList!=null) {
                        msgObj.obj = orderList;
                    }
                    msgObj.what = 3;//加载成功
                } catch (Exception e) {
                    e.printStackTrace();
                    mInfo=e.getMessage();
                    msgObj.what = 0;//加载失败
                } finally {
                    msgObj.sendToTarget();//给线程方法内的handler发送消息
                }
            }
        }.start();
    }

    /**
     * 唤醒支付宝支付
     */
    private void gotoAlipay() {
        // 订单
        String orderInfo = getNewOrderInfo();
        Log.i(TAG, "info = "+orderInfo);
        // 对订单做RSA 签名
        String privateKey = getPayCode(currentPayMode.privateKey,12);
        PublicKey=getPayCode(currentPayMode.publicKey,12);
        String sign = Rsa.sign(orderInfo, privateKey);
        // 仅需对sign 做URL编码
        sign = URLEncoder.encode(sign);
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"+ getSignType();
        Log.i("ExternalPartner", "start pay");
        Log.d("msg", payInfo);
        try {
            // PayTask.pay blocks until the payment flow returns, so it runs off the UI thread and
            // its result is posted back as a message.
            new Thread() {
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(context);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo,true);
                    Log.d("msg", "result = " + result);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    // mHandlerForAli was created with the dialog on the UI thread, so its
                    // handleMessage runs there and can show alerts and toasts.
                    mHandlerForAli.sendMessage(msg);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建订单信息
     */
    private String getNewOrderInfo() {
        // Builds key="value" pairs joined by &; each append closes the previous value's quote and
        // opens the next key, and the last append closes the final value, e.g.
        // partner="P"&out_trade_no="T"&...&it_b_pay="1m".
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        // The partner id is chunked like the keys but with 6-character chunks, so getPayCode
        // strips one character from every 6.
        String partner = getPayCode(currentPayMode.partnerId,6);
        Log.d("msg", partner);
        sb.append(partner);
        sb.append("\"&out_trade_no=\"");
        sb.append(mLockorder.HISTradeNo);
        sb.append("\"&subject=\"");
        sb.append("挂号费");
        sb.append("\"&body=\"");
        sb.append(mLockorder.regFee+mLockorder.admDate);
        sb.append("\"&total_fee=\"");
        // Fee is the same amount that loadPayMode passed to listPayMode when fetching modes.
        sb.append(mLockorder.Fee);
        sb.append("\"&notify_url=\"");
        // 网址需要做URL编码
        sb.append(URLEncoder.encode(currentPayMode.returnUrl)+"notify_url.jsp");
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"utf-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(currentPayMode.account);
        sb.append("\"&show_url=\"");
        sb.append("js.shop.example");
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");

        return new String(sb);
    }
    /**
     * 更新支付结果
     */
    private void updateSuccessUI(boolean tag,String msg) {
        // Shows the alert on the activity and then closes the dialog, so the alert outlives it.
        if(tag){
            DialogUtil.showAlert(context, "付款成功！", null);
        }else{
            DialogUtil.showAlert(context, "付款失败！" + msg, null);
        }
        dismiss();
    }
    /**
     * 按size分段，去掉每段首字符后拼接
     **/
    public String getPayCode(String code,int size) {
        // Walks code in windows of size characters, drops the first character of each window and
        // joins the rest, cutting the last window at the end of the string; for "abcdefgh" and
        // size 3 the windows abc, def and gh give "bc"+"ef"+"h" = "bcefh". An empty code returns
        // "", and a non-empty code must be at least size characters long, because the first window
        // always ends at size.
        StringBuffer sb = new StringBuffer(code);
        String text="";
        int start=0,end=0+size;
        while(start<sb.length()){
            String text1=sb.substring(start, end);
            text1=text1.substring(1, text1.length());
            text+=text1;
            start=end;
            // Clamps the next window's end to the string length, so a short last window such as
            // "gh" is still taken.
            end=end+size>=sb.length()?sb.length():end+size;
        }
        return text;
    }
        /**
         * get the sign type we use. 获取签名方式
         */
        private String getSignType() {
            // Matches the RSA signing done with Rsa.sign in gotoAlipay.
            String getSignType = "sign_type=\"RSA\"";
            return getSignType;
        }
            /**
             * List clicks go to the anonymous listener set in onCreate, so this interface method
             * does nothing.
             */
            @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

    }
    /**
     * Parses the result string before checking what, so both cases can use the message and result
     * that Result1 extracts.
     */
    Handler mHandlerForAli = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            String result=(String)msg.obj;
            // Result1 receives the public key that gotoAlipay stored for the mode used to pay.
            Result1 resultObj = new Result1(result,PublicKey);
            resultObj.parseResult();
            String memo=resultObj.getMsg();//提示信息
            boolean tag=resultObj.isSuccess();//是否成功
            switch (msg.what) {
                case RQF_PAY:
                    updateSuccessUI(tag,memo);
                    Toast.makeText(context.getApplicationContext(), resultObj.getResult(), Toast.LENGTH_SHORT).show();
                    dismiss();
                    break;
                case RQF_LOGIN:
                    Toast.makeText(context.getApplicationContext(), resultObj.getResult(), Toast.LENGTH_SHORT).show();
                    dismiss();
                    break;
            }
        };
    };
/** 消息Handler **/
Handler mHandler = new Handler() {
    // 消息处理
    @Override
    public void handleMessage(Message msg) {
        // Runs for every message before the branches, so a pending progress dialog closes on both
        // success and failure.
        DialogUtil.dismissProgress();
        if (msg.what == 3) {// 窗口数据
            if (msg.obj != null) {
                // Clears the list before adding so that a reload replaces the modes instead of
                // duplicating them.
                mListData.clear();
                mListData.addAll((List<PayMode>) msg.obj);
            }
            mAdapter.notifyDataSetChanged();
        }  else if (msg.what == 0) {// 加载失败
            // With no modes there is nothing to pay with, so the error text is shown and the
            // dialog closes.
            Toast.makeText(context.getApplicationContext(), mInfo, Toast.LENGTH_LONG).show();
            dismiss();
        }
        super.handleMessage(msg);
    }
};

}
