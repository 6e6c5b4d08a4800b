/*
 * Shows a dialog that lists payment modes for the patient's current bill and runs an Alipay
 * payment for the mode the user picks. onCreate caches patient and device details, then
 * loadPayMode fetches the modes on a worker thread and hands them to mHandler, which fills the
 * list. Tapping a mode branches on the HOS_IF_SIGN preference. With "0", HospitalService builds
 * the order string and mHandler drives the payment through message codes 7, 11 and 12. With "1",
 * gotoAlipay builds and RSA-signs the order locally and reports through mHandlerForAli.
 * currentPayMode, PublicKey, signInterface and mInfo are set on the UI or worker threads and read
 * later on the handler's thread.
 */
package cn.com.miverel.app.view.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.SetTradeNo;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.view.opadmInfo.OPRegisterQueryListActivity;
import cn.com.miverel.app.view.opadmInfo.PayModeAdapter;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.PhoneUtil;
import com.alipay.sdk.app.PayTask;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;
import com.galvoro.app.view.hospital.AppOrderInfo;
import com.galvoro.app.view.hospital.GenerateAppOrder;
import com.galvoro.app.view.hospital.HospitalService;
import com.galvoro.app.view.hospital.PayResult;
import com.pay.alipay.tool.Result1;
import com.pay.alipay.tool.Rsa;
import com.ytx.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ConstQueryPayDlg extends BaseDialog {

    /**
     * Message codes for mHandlerForAli. Only RQF_PAY is posted in this class. RQF_LOGIN skips the
     * UI update but still reaches the toast and the dismiss.
     */
    public static final int RQF_PAY = 4;
    public static final int RQF_LOGIN = 5;

    public TextView tv_cancle;
    private ListView lv_data;

    private PayModeAdapter mAdapter;
    private List<PayMode> mListData = new ArrayList<PayMode>();
    /**
     * Error text that mHandler shows for codes 0 and -1. Worker threads overwrite it just before
     * posting, so it only describes the message that follows.
     */
    private String mInfo = "msg";

    private String terminalId;
    private String terminalType;
    private String hospitalId;
    private String patientCard;
    private String patientId;
    /**
     * Mode picked in the list. gotoAlipay and getNewOrderInfo read its keys, partner id, account
     * and return URL from it, so it must be set before either runs.
     */
    private PayMode currentPayMode;

    private RegisterPatient mLogin;
    private String phoneNo;
    private CostQueryDetailActivity context;
    private SetTradeNo mSetTradeNo;
    private GenerateAppOrder generateAppOrder;
    private MyCallback<Integer> callback;
    private String scheduleCode;
    /**
     * Derived in gotoAlipay from currentPayMode.publicKey and passed to Result1 together with the
     * raw pay result. It stays null until the local signing path has run.
     */
    private String PublicKey;
    private static final String TAG = "PayActivity";
    /**
     * Read from the HOS_SIGN_INTERFACE preference in the "0" branch and passed on to
     * HospitalService.getAppOrder.
     */
    private String signInterface;

    /**
     * The activity supplies the logged-in patient in onCreate. callback receives 1 once a
     * server-built order is paid with the accepted status.
     */
    public ConstQueryPayDlg(CostQueryDetailActivity context,
                            SetTradeNo mSetTradeNo, MyCallback<Integer> callback) {
        super(context);
        this.context = context;
        this.mSetTradeNo = mSetTradeNo;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_pay);
        // Everything below relies on getCurrUserHospital returning a patient, whose phone number,
        // card and id are cached for the requests.
        mLogin = context.getCurrUserHospital();
        phoneNo = mLogin.getPhoneNo();
        terminalId = PhoneUtil.getImei(context);
        terminalType = PhoneUtil.getPhoneType();
        hospitalId = PrefManager.getHospitalCodeDefault(context);
        patientCard = mLogin.getPatientCard();
        patientId = mLogin.getPatientId();
        lv_data = (ListView) findViewById(R.id.lv_data);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mAdapter = new PayModeAdapter(context,mListData);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position indexes mListData, the same list that was handed to the adapter.
                currentPayMode = mListData.get(position);
                // A HOS_IF_SIGN value other than "0" or "1", including a missing one, only records
                // the chosen mode and starts nothing.
                if ("0".equals(PrefManager.getFromPref(context,"HOS_IF_SIGN"))) {
                    signInterface = PrefManager.getFromPref(context,"HOS_SIGN_INTERFACE");
                    gotoAliPayNew();
                } else if("1".equals(PrefManager.getFromPref(context,"HOS_IF_SIGN"))){
                    gotoAlipay();
                }
            }
        });
        loadPayMode();
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    public void loadPayMode() {
        // Fetches modes for the bill amount HisTradeAmt off the UI thread. The finally block posts
        // one message: 3 with the list, or 0 with mInfo set.
        new Thread() {
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    List<PayMode> items = BusyManager.listPayMode(
                            mLogin.getPhoneNo(),
                            PhoneUtil.getImei(context), PhoneUtil.getPhoneType(),
                            PrefManager.getHospitalCodeDefault(context),
                            mLogin.getPatientCard(),
                            mLogin.getPatientId(), mSetTradeNo.HisTradeAmt);
                    msg.obj = items;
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
     * Builds the order string, then signs it with the private key that getPayCode recovers.
     * PayTask.pay runs on a worker thread, and its raw result goes to mHandlerForAli as RQF_PAY.
     */
    private void gotoAlipay() {
        // 根据订单信息开始进行支付
        // 生成订单信息及签名
        String info = getNewOrderInfo();

        Log.i(TAG, "info = " + info);

        String sign = getPayCode(currentPayMode.privateKey, 12);
        PublicKey = getPayCode(currentPayMode.publicKey, 12);

        // The result has the form info&sign="<encoded signature>"&sign_type="RSA". The signature
        // covers only info, so info cannot change after signing.
        final String orderInfo = info + "&" + "sign" + "=" + "\""
                + URLEncoder.encode(Rsa.sign(info, sign)) + "\"&"
                + getSignType();

        Log.i("ExternalPartner", "start pay");
        Log.d("msg", orderInfo);
        // start the pay.
        try {
            // The try only wraps the thread start. An exception inside run is not caught here, so
            // it never reaches this toast.
            new Thread() {
                public void run() {
                    String payResult = new PayTask(context).pay(orderInfo, true);
                    Log.d("msg", "result = " + payResult);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = payResult;
                    mHandlerForAli.sendMessage(msg);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("不知道什么原因");
        }
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getNewOrderInfo() {
        /**
         * Build a complete alipay request parameter.
         */
        // 组装请求参数
        StringBuilder sb = new StringBuilder();
        // Each value is wrapped in double quotes and the pairs are joined by &, giving
        // partner="..."&out_trade_no="..." and so on. The order of appends is the order that gets
        // signed.
        sb.append("partner=\"");

        // Passes the partner id through getPayCode with chunk length 6, which drops the first
        // character of every 6-character chunk.
        String code = getPayCode(currentPayMode.partnerId, 6);
        Log.d("msg", code);

        sb.append(code);
        sb.append("\"&out_trade_no=\"");
        sb.append(mSetTradeNo.HisTradeNo);
        sb.append("\"&subject=\"");
        sb.append("自助交费");
        sb.append("\"&body=\"");
        // The bill amount fills both body and total_fee.
        sb.append(mSetTradeNo.HisTradeAmt);
        sb.append("\"&total_fee=\"");
        sb.append(mSetTradeNo.HisTradeAmt);
        sb.append("\"&notify_url=\"");
        // 网址需要做URL编码
        sb.append(URLEncoder.encode(currentPayMode.returnUrl) + "notify_url.jsp");
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"utf-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(currentPayMode.account);
        sb.append("\"&show_url=\"");
        sb.append("js.healthapp.example");
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");

        return new String(sb);
    }

    // 拆分partner和sign
    public String getPayCode(String pCode, int len) {
        // Walks pCode in chunks of len characters, drops the first character of each chunk and
        // joins the rest. For example, "abcdefghijkl" with len 6 gives chunks abcdef and ghijkl,
        // and the result "bcdefhijkl". The last chunk is clamped to the end of the string, so a
        // 13-character input adds a 1-character chunk that contributes nothing. An empty pCode
        // returns an empty string. pCode must otherwise be at least len characters long, because
        // the first substring uses endIndex = len before any clamping.
        StringBuffer sbf = new StringBuffer(pCode);
        int startIndex = 0;
        int endIndex = startIndex + len;
        String result = "";
        while (startIndex < sbf.length()) {
            String str = sbf.substring(startIndex, endIndex);
            str = str.substring(1, str.length());
            result += str;
            startIndex = endIndex;
            endIndex += len;
            if (endIndex >= sbf.length()) {
                endIndex = sbf.length();
            }
        }
        return result;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    protected void onRightBtnClicked() {

    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the dialog. Every message is parsed with Result1 before what is checked, so msg.obj must be
     * the raw result string. Codes other than RQF_PAY and RQF_LOGIN return before the toast and
     * the dismiss.
     */
    Handler mHandlerForAli = new Handler() {

        public void handleMessage(Message msg) {
            String payResult = (String) msg.obj;
            Result1 result = new Result1(payResult, PublicKey);
            result.parseResult();
            String content = result.getMsg();
            boolean isSuccess = result.isSuccess();
            switch (msg.what) {
                case RQF_PAY:
                    updateSuccessUI(isSuccess, content);
                    break;
                case RQF_LOGIN:
                    break;
                default:
                    return;
            }
            ToastUtil.showMessage(result.getResult());
            dismiss();
        }
    };

    /**
     * Handles the codes posted by loadPayMode (3 and 0), by getAppOrder (7 and -1) and by its own
     * payment thread (11 and 12). Each message first dismisses the progress dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtil.dismissProgress();
            if (msg.what == 3) {
                // A null list keeps the current entries, but the adapter is still refreshed.
                if (msg.obj != null) {
                    mListData.clear();
                    mListData.addAll((List<PayMode>) msg.obj);
                }
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == 0 || msg.what == -1) {
                ToastUtil.showMessage(mInfo,1);
                dismiss();
            } else if (msg.what == 7) {
                // 执行参数
                final String orderInfo = msg.obj.toString();
                // 创建支付对象
                try {
                    new Thread() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(context);
                            Message message = new Message();
                            try {
                                // 请求支付
                                String result = alipay.pay(orderInfo, true);
                                PayResult payResult = new PayResult(result);
                                // Only a result status equal to "9000" is posted as 11. Any other
                                // status, or an exception during pay or parsing, becomes 12.
                                if ("9000".equals(payResult.getResultStatus())) {
                                    message.what = 11;
                                } else {
                                    message.what = 12;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                message.what = 12;
                            } finally {
                                // Sends through mHandler, so the outcome is handled on the
                                // handler's thread. There, 11 reaches the callback and 12
                                // dismisses the dialog.
                                mHandler.sendMessage(message);
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("支付异常",0);
                }
            } else if (msg.what == 11) {
                // Code 11 leaves the dialog open and reports 1 to the caller. With a null
                // callback, nothing happens.
                if (callback != null) {
                    callback.onCallback(1);
                }
            } else if (msg.what == 12) {
                dismiss();
            }
            super.handleMessage(msg);
        }

    };

    /**
     * The alert uses the activity as its context, so it stays up after the dialog is dismissed.
     * The register query list opens on success and on failure alike.
     */
    private void updateSuccessUI(boolean success, String msg){
        if(success){
            DialogUtil.showAlert(context, "付款成功！", null);
        }else{
            DialogUtil.showAlert(context, "付款失败！"+msg,null);
        }
        dismiss();
        Intent jump = new Intent(context,OPRegisterQueryListActivity.class);
        context.startActivity(jump);
    }

    /**
     * Fills a GenerateAppOrder with the bill number and amount, a zero coupon, and empty uid,
     * openid, callback and billId, then passes it to getAppOrder. shouldPay and total both equal
     * HisTradeAmt.
     */
    private void gotoAliPayNew() {
        // 手机端签约参数
        generateAppOrder = new GenerateAppOrder();
        // The description is URL-encoded here. getAppOrder also receives the same text unencoded
        // as its own argument.
        generateAppOrder.tradeDesc = URLEncoder
                .encode("诊疗费");
        generateAppOrder.shouldPay = mSetTradeNo.HisTradeAmt;
        generateAppOrder.total = mSetTradeNo.HisTradeAmt;
        generateAppOrder.coupon = "0.00";
        generateAppOrder.orgOrderNo = mSetTradeNo.HisTradeNo;
        generateAppOrder.type = "1";
        generateAppOrder.uid = "";
        generateAppOrder.patientId = patientId;
        generateAppOrder.orgId = PrefManager.getHospitalCodeDefault(context);
        generateAppOrder.openid = "";
        generateAppOrder.callback = "";
        generateAppOrder.useType = "jkl_android";
        generateAppOrder.payType = "2";
        generateAppOrder.billId = "";
        getAppOrder(generateAppOrder);
    }

    /**
     * Calls HospitalService on a worker thread. A code of "0" posts 7 with the order data. Any
     * other code, or an exception, sets mInfo and posts -1, which mHandler shows as a toast before
     * dismissing the dialog.
     */
    public void getAppOrder(final GenerateAppOrder generateAppOrder) {
        new Thread() {
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    AppOrderInfo appOrderInfo = HospitalService.getInstance()
                            .getAppOrder(generateAppOrder, signInterface,"诊疗费");
                    if ("0".equals(appOrderInfo.code)) {
                        msg.what = 7;
                        msg.obj = appOrderInfo.data;
                    } else {
                        mInfo = "系统异常";
                        msg.what = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mInfo = e.getMessage();
                    msg.what = -1;
                } finally {
                    msg.sendToTarget();
                }
            }
        }.start();
    }
}
