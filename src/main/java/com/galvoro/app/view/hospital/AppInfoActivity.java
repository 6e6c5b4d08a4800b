/*
 * Runs the booking screen for one doctor schedule: it shows the schedule and fees, lets the user
 * pick a patient, then either books an appointment or registers with payment. Each network call
 * runs on a new worker thread, stores its result or error text in fields, and posts a message code
 * to mHandler, which acts on that code on the main thread. The paid path goes from the list of
 * payment modes, to a locked order, to an Alipay order that is signed either by the server or in
 * the app, to PayTask. Every payment outcome, success or failure, is saved as an order record
 * before the screen moves on. The patient last chosen is kept in preferences as AES-encrypted JSON
 * and reloaded on the next visit.
 */
package com.galvoro.app.view.hospital;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.ParamOPRegister;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.entity.lockOrder;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.view.hospital.appointment.PatientListActivity;
import com.pay.alipay.tool.Rsa;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Expects the "schedule" and "doctor" intent extras to be present; onCreate dereferences both at
 * once. Patient fields such as phoneNo and patientId stay null until setPatientData runs, either
 * from the saved preference or from the patient picker.
 */
public class AppInfoActivity extends BaseHospitalActivity {

    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_dpt)
    TextView tvDpt;
    @BindView(R.id.tv_hos)
    TextView tvHos;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_reg_fee)
    TextView tvRegFee;
    @BindView(R.id.tv_check_fee)
    TextView tvCheckFee;
    @BindView(R.id.tv_other_fee)
    TextView tvOtherFee;
    @BindView(R.id.tv_sel_per)
    TextView tvSelPer;
    @BindView(R.id.ll_card_tel)
    LinearLayout llCardTel;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_tel_num)
    TextView tvTelNum;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_user_photo)
    CircleImageView ivUserPhoto;
    /**
     * Set once in onCreate from the intent and read by every later request, fee field, order
     * builder and the success screen.
     */
    private Schedule mSchedule = null;
    private OPRegisterInfo mOPRegister;
    /**
     * Shared message text: worker threads write an error or success text here just before posting,
     * and the handler shows it, so each write must happen before its sendToTarget.
     */
    private String mInfo = "msg";
    private Doctor doctor;
    /**
     * Only set when a patient is picked through PatientListActivity; gotoSaveOrder falls back to
     * the current user's id when it is null or has no userId.
     */
    private RegisterPatient rp;

    private String phoneNo;
    private String terminalId;
    private String terminalType;
    private String hospitalId;
    private String patientCard;
    private String patientId;
    private String scheduleCode;
    private Patinfo patient;
    private String flag = "";
    /**
     * Filled by gotoGuaHao on a worker thread and read by the what-3 branch of mHandler; a
     * response with no entries leaves the previous contents in place.
     */
    private List<PayMode> mListData = new ArrayList<PayMode>();
    /**
     * First entry of the lock-order response; it supplies the trade number and fee used by both
     * ways of building an Alipay order.
     */
    private lockOrder mLockOrder;
    public String signInterface;
    public PopupWindow popupWindow;
    /**
     * Supplies the encoded keys, partner id, account and return URL for local signing; the what-3
     * branch only sets it for a single mode when HOS_IF_SIGN is "1", which is also the only case
     * that leads to gotoAliPayHasKey.
     */
    public PayMode currentPayMode;
    public String payFlag;
    public String registerId;
    private String PublicKey;
    public AppRecord4Json appRecord4Json = new AppRecord4Json();
    public GenerateAppOrder generateAppOrder = new GenerateAppOrder();
    /**
     * Order status written into the saved record: it starts at "0", becomes "1" on a card
     * registration or a "9000" pay result, and goes back to "0" on any other result; it is not
     * changed when pay() throws.
     */
    public String status = "0";
    /**
     * Created during construction on the main thread, so it is bound to the main looper and every
     * branch below runs on the UI thread, even when the message comes from a worker.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes -1 and 0 both show mInfo; only -1 hides the progress, because getLockOrder's
            // catch already hid it before posting 0.
            if (msg.what == -1) {//预约异常
                dismissProgress();
                showToast(mInfo);
            } else if (msg.what == 0) {//预约异常
                Toast.makeText(getApplicationContext(), mInfo, Toast.LENGTH_LONG).show();
            } else if (msg.what == 1) {//预约
                dismissProgress();
                toAppSuccessActivity(true);
            } else if (msg.what == 2) {
                // Sent after a lock order is stored. HOS_IF_SIGN chooses who signs: "0" asks the
                // server to build and sign the order through the preference-named interface, "1"
                // signs in the app with currentPayMode's keys, and any other value stops with a
                // toast.
                if ("0".equals(PrefManager.getFromPref(AppInfoActivity.this, "HOS_IF_SIGN"))) {
                    signInterface = PrefManager.getFromPref(AppInfoActivity.this, "HOS_SIGN_INTERFACE");
                    gotoAliPay();
                } else if ("1".equals(PrefManager.getFromPref(AppInfoActivity.this, "HOS_IF_SIGN"))) {
                    gotoAliPayHasKey();
                } else {
                    Toast.makeText(getApplicationContext(), "未查到是否开通支付平台生产验证签名信息！", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 3) {//判断支付方式
                // Chooses a path from how many payment modes came back: one mode with code "3"
                // locks an order first, one with code "1" pays by card at once, several open
                // AppInfoDialog, and none, or a single unknown code, ends with a toast.
                if (mListData.size() == 1 && "3".equals(mListData.get(0).payModeCode)) {//支付宝
                    if ("1".equals(PrefManager.getFromPref(AppInfoActivity.this, "HOS_IF_SIGN"))) {//生产环境
                        currentPayMode = mListData.get(0);
                    }
                    getLockOrder();
                } else if (mListData.size() == 1 && "1".equals(mListData.get(0).payModeCode)) {//缴费卡支付
                    gotoJzkPay();
                } else if (mListData.size() > 1) {//使用dialog
                    new AppInfoDialog(AppInfoActivity.this, mSchedule, mListData).show();
                } else {
                    Toast.makeText(getApplicationContext(), "未获取到有效的支付方式！", Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }
            } else if (msg.what == 5) {//挂号
                // Card payment already succeeded, so the status is set to "1" before gotoSaveOrder
                // copies it into the record.
                status = "1";
                gotoSaveOrder();
                toAppSuccessActivity(false);
            } else if (msg.what == 7) {//生成支付宝订单后台返回
                dismissProgress();
                // msg.obj carries the order string returned by the server in getAppOrder, already
                // in the form that PayTask.pay expects.
                final String orderInfo = msg.obj.toString();

                try {
                    // PayTask.pay blocks until the payment UI returns, so it runs on its own
                    // thread and reports back through mHandler with 11 or 12.
                    Thread payThread = new Thread() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(AppInfoActivity.this);
                            // 调用支付接口，获取支付结果
                            Message msgs = new Message();
                            try {
                                // Only a result status of exactly "9000" counts as paid; anything
                                // else, including a null status, is sent as a failure.
                                String result = alipay.pay(orderInfo, true);
                                PayResult payResult = new PayResult(result);
                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    msgs.what = 11;
                                    status = "1";
                                } else {
                                    msgs.what = 12;
                                    status = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                msgs.what = 12;
                            } finally {
                                // Posting from finally makes sure the handler always gets 11 or
                                // 12, even when pay() throws, so the order is saved in every case.
                                mHandler.sendMessage(msgs);
                            }
                        }
                    };
                    payThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "支付异常", Toast.LENGTH_SHORT).show();
                }

            } else if (msg.what == 11) {//交易成功
                // Both outcomes save the order with the status set by the pay thread; success goes
                // to the success screen as a registration (isYuyue false), failure goes to the
                // order list.
                gotoSaveOrder();
                toAppSuccessActivity(false);
                updateSuccessUI(true);
            } else if (msg.what == 12) {//交易失败
                gotoSaveOrder();
                toOrderListActivity();
                updateSuccessUI(false);
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_info);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        setTitle("预约信息");
        // "flag" and "payFlag" decide which action the commit button runs further down.
        flag = getIntent().getStringExtra("flag");
        mSchedule = (Schedule) getIntent().getSerializableExtra("schedule");
        doctor = (Doctor) getIntent().getSerializableExtra("doctor");

        //加载图片
        DownloadUtil.loadImage(ivUserPhoto, doctor.doctorPicUrl, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor);

        //支付标识
        payFlag = getIntent().getStringExtra("payFlag");
        // The extra is replaced with "Y", so the test further down is always true and the commit
        // button always starts gotoGuaHao.
        payFlag = "Y";
        tvDoctorName.setText(mSchedule.getDoctorName());
        tvDoctorTitle.setText(mSchedule.getDoctorTitle());
        tvDpt.setText(mSchedule.getDepartmentName());
        tvHos.setText(PrefManager.getHospitalNameDefault(this));
        tvDate.setText(mSchedule.getScheduleDate() + " " + mSchedule.getWeekDay() + " " + mSchedule.getSessionName());
        // Each fee is a string from the schedule; null or "0" shows "¥0.00", and any other value
        // is shown as-is after "¥", so "12.5" shows as "¥12.5" with no padding.
        if (mSchedule.getRegFee() == null || "0".equals(mSchedule.getRegFee())) {
            tvRegFee.setText("¥0.00");
        } else {
            tvRegFee.setText("¥" + mSchedule.getRegFee());
        }
        if (mSchedule.getCheckFee() == null || "0".equals(mSchedule.getCheckFee())) {
            tvCheckFee.setText("¥0.00");
        } else {
            tvCheckFee.setText("¥" + mSchedule.getCheckFee());
        }
        if (mSchedule.getOtherFee() == null || "0".equals(mSchedule.getOtherFee())) {
            tvOtherFee.setText("¥0.00");
        } else {
            tvOtherFee.setText("¥" + mSchedule.getOtherFee());
        }
        // Request code 1 must match the check in onActivityResult, which also needs result code 1
        // before it takes the patient.
        tvSelPer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AppInfoActivity.this, PatientListActivity.class);
                startActivityForResult(i, 1);
            }
        });

        // The commit handler tests the patient label at click time; while the label still shows
        // the placeholder "选择就诊人" it shows a toast instead of sending anything.
        if ("挂号".equals(flag) || "Y".equals(payFlag)) {//挂号
            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("选择就诊人".equals(tvSelPer.getText().toString().trim())) {
                        Toast.makeText(getApplicationContext(), "请选择就诊人", Toast.LENGTH_SHORT).show();
                    } else {
                        gotoGuaHao();
                    }
                }
            });
        } else {
            // This path tests the label only once, during creation, and returning here also skips
            // restoring the saved patient below.
            if ("选择就诊人".equals(tvSelPer.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请选择就诊人", Toast.LENGTH_SHORT).show();
                return;
            } else {//预约
                tvCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoYuYue();
                    }
                });
            }
        }
        // Restores the last chosen patient, saved by onActivityResult as AES-encrypted Gson JSON,
        // so the request fields are filled without opening the picker.
        String registerStr = PrefManager.getFromPref(AppInfoActivity.this, "registerpatient");
        if (!TextUtils.isEmpty(registerStr)) {
            RegisterPatient registerPatient = new Gson().fromJson(AES.decrypt(registerStr), RegisterPatient.class);
            setPatientData(registerPatient);
        }
    }

    /**
     * Copies the patient and device identifiers into the fields used by gotoYuYue and by the
     * card-payment and order requests; it runs every time a patient is shown.
     */
    public void initData(RegisterPatient rp) {
        phoneNo = rp.phoneNo;
        terminalId = PhoneUtil.getImei(this);
        terminalType = PhoneUtil.getPhoneType();
        hospitalId = PrefManager.getHospitalIdDefault(this);
        patientCard = rp.patientCard;
        patientId = rp.patientId;
        scheduleCode = mSchedule.getScheduleCode();
    }

    /*
    获取医院支付方式列表
     */
    public void gotoGuaHao() {
        // Progress stays visible through the what-3 branch and is hidden later by whichever path
        // follows. A null list or any thrown error is reported as -1 with the exception message.
        showProgress();
        new Thread() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    List<PayMode> listData = BusyManager.listPayMode(phoneNo, PhoneUtil.getImei(AppInfoActivity.this), PhoneUtil.getPhoneType(), hospitalId, patientCard, patientId, mSchedule.getFeeSum());
                    if (listData.size() != 0) {
                        mListData.clear();
                        mListData.addAll(listData);
                    }
                    msg.what = 3;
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

    /*
    预约接口
     */
    public void gotoYuYue() {
        // Books without payment; the first returned record gives the queue number for the success
        // text, and code 1 opens the success screen as an appointment.
        showProgress();
        new Thread() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    List<OPRegisterInfo> listData = BusyManager.applyOPRegisterInfo(phoneNo, terminalId, terminalType, hospitalId, patientCard, patientId, scheduleCode);
                    mOPRegister = listData.get(0);
                    msg.what = 1;
                    mInfo = "预约成功,您的排队序号为:" + mOPRegister.getSeqCode();
                } catch (Exception e) {
                    e.printStackTrace();
                    mInfo = e.getMessage();
                    LogMe.d(mInfo);
                    msg.what = -1;
                }
                msg.sendToTarget();
            }
        }.start();
    }

    /**
    支付宝支付
     */
    public void getLockOrder() {
        // Locks the order with pay mode "3" and the default department code. A null response posts
        // -1 with a generic message, while an exception, including one from get(0) on an empty
        // list, hides the progress here and posts 0.
        new Thread() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    List<lockOrder> listlockOrder = BusyManager.getlockOrder(
                            phoneNo,
                            PhoneUtil.getImei(AppInfoActivity.this),
                            PhoneUtil.getPhoneType(),
                            hospitalId,
                            PrefManager.getDepartmentCodeDefault(AppInfoActivity.this),
                            patientId,
                            mSchedule.getScheduleCode(),
                            "3"
                    );

                    if(listlockOrder != null){
                        mLockOrder = listlockOrder.get(0);
                        msg.what = 2;
                    } else {
                        mInfo = "系统异常";
                        msg.what = -1;
                    }
                } catch (Exception e) {
                    dismissProgress();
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
     * Builds the record on the calling thread from the current labels and status, then only the
     * network save runs in the background; a failed save just sets mInfo and posts no message.
     */
    public void gotoSaveOrder() {//保存订单
        appRecord4Json.record = appRecord4Json.new RecordBean();
        if (rp != null && !TextUtils.isEmpty(rp.getUserId())) {
            appRecord4Json.record.userId = rp.getUserId();
        } else {
            appRecord4Json.record.userId = getCurrUserICare().getId();
        }
        appRecord4Json.record.hisPatientId = "";
        appRecord4Json.record.patientCardNo = "";
        appRecord4Json.record.patientName = tvSelPer.getText().toString();
        appRecord4Json.record.departmentId = "";
        appRecord4Json.record.hosName = PrefManager.getHospitalNameDefault(this);
        appRecord4Json.record.doctorId = "";
        appRecord4Json.record.doctorName = tvDoctorName.getText().toString();
        appRecord4Json.record.hosId = "";
        appRecord4Json.record.departmentSubId = "";
        appRecord4Json.record.departmentName = mSchedule.getDepartmentName();
        appRecord4Json.record.visitDate = "";
        appRecord4Json.record.visitTime = "";
        appRecord4Json.record.visitCost = 0.00;
        appRecord4Json.record.stopTime = "";
        appRecord4Json.record.hisFlag = "";
        appRecord4Json.record.hisOperationId = "";
        appRecord4Json.record.payeeId = "";
        appRecord4Json.record.callbackPageUrl = "";
        appRecord4Json.record.hisPatientTelephone = "";
        appRecord4Json.record.status = status;

        new Thread() {
            @Override
            public void run() {
                try {
                    if (!HospitalService.getInstance().saveOrder(appRecord4Json).success) {
                        mInfo = "系统异常";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * The server returns code "0" and the order string in data when it succeeds; any other code,
     * or an exception, ends in -1.
     */
    public void getAppOrder(final GenerateAppOrder generateAppOrder) {//生成支付宝订单
        new Thread() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    AppOrderInfo aoi = HospitalService.getInstance().getAppOrder(generateAppOrder, signInterface, "挂号费");
                    if ("0".equals(aoi.code)) {
                        msg.what = 7;
                        msg.obj = aoi.data;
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
            }
        }.start();
    }

    /**
     * 跳转到支付宝支付
     */
    private void gotoAliPay() {
        // Builds the request for a server-signed order from the locked order: fee and payable
        // total both take regFee, the discount is fixed at "0.00", and the hospital code comes
        // from preferences.
        generateAppOrder = new GenerateAppOrder();
        generateAppOrder.tradeDesc = URLEncoder.encode("挂号费");//商品描述
        generateAppOrder.shouldPay = this.mLockOrder.regFee;//应付总金额
        generateAppOrder.total = mLockOrder.regFee;//实付总金额
        generateAppOrder.coupon = "0.00";//优惠总金额
        generateAppOrder.orgOrderNo = mLockOrder.tradeNo;//平台订单号
        generateAppOrder.type = "1";
        generateAppOrder.uid = "";//用户标识
        generateAppOrder.patientId = patientId;//平台的就诊人标识
        generateAppOrder.orgId = PrefManager.getHospitalCodeDefault(this);//平台分配的医院ID
        generateAppOrder.openid = ""; //平台分配的openid
        generateAppOrder.callback = "";//支付回调的页面,可以为空
        generateAppOrder.useType = "jkl_android";
        generateAppOrder.payType = "2";//支付方式
        generateAppOrder.billId = "";//帐单账号

        // Continues in getAppOrder, which posts 7 with the signed string for PayTask.
        getAppOrder(generateAppOrder);
    }


    /**
     * 跳转到缴费卡支付
     */
    public void gotoJzkPay() {
        // Pays with the patient's card through the register service using pay mode "2" and the
        // schedule's total fee. The first returned record supplies registerId and the queue
        // number, and code 5 then saves the order and opens the success screen.
        showProgress();
        final ParamOPRegister params = new ParamOPRegister();
        params.setHospitalId(PrefManager.getHospitalCodeDefault(this));
        params.setPatientCard(patientCard);
        params.setPatientId(patientId);
        params.setPayBankCode("");
        params.setPayCardNo("");
        params.setPayFee(mSchedule.getFeeSum());
        params.setPayInsuFeeStr("");
        params.setPayModeCode("2");
        params.setPayTradeNo("");
        params.setPhoneNo(phoneNo);
        params.setTerminalId(PhoneUtil.getImei(AppInfoActivity.this));
        params.setTerminalType(PhoneUtil.getPhoneType());
        params.setScheduleCode(mSchedule.getScheduleCode());

        new Thread() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    List<OPRegisterInfo> listData = BusyManager.submitOPRegisterInfo(params);
                    mOPRegister = listData.get(0);
                    registerId = mOPRegister.getRegisterId();
                    msg.what = 5;
                    mInfo = "挂号成功,您的排队序号为:" + mOPRegister.getSeqCode();
                } catch (Exception e) {
                    dismissProgress();
                    e.printStackTrace();
                    mInfo = e.getMessage();
                    LogMe.d(mInfo);
                    msg.what = -1;
                }
                msg.sendToTarget();
            }
        }.start();
    }

    /**
     * Expects two string parameters for updateRecord. A null response becomes a failure bean with
     * a message, while an exception returns null, and onPostExecute then shows nothing.
     */
    class UpdateRecordTask extends AsyncTask<String, Void, BaseBeanMy> {

        @Override
        protected BaseBeanMy doInBackground(String... params) {
            try {
                BaseBeanMy res = HospitalService.getInstance().updateRecord(params[0], params[1]);
                if (res == null) {
                    return new BaseBeanMy(false, "接口调用异常！");
                } else {
                    return res;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(BaseBeanMy res) {
            super.onPostExecute(res);
            // Only an explicit failure shows a toast; a null result from an exception stays
            // silent.
            if (res != null && !res.success) {
                showToast(res.msg);
            }
        }

    }

    private void updateSuccessUI(boolean success) {
        if (success) {
            showToast("付款成功！");
        } else {
            showToast("付款失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Both codes are 1: the request code comes from the tvSelPer click, and result code 1 is
        // what the picker must return together with the "patient" extra.
        if (resultCode == 1 && requestCode == 1) {
            patient = (Patinfo) data.getSerializableExtra("patient");
            rp = new RegisterPatient();
            rp.setIdNo(patient.idNo);
            rp.setPatientCard(patient.patientCard);
            rp.setPatientId(patient.patientId);
            rp.setPatientName(patient.patientName);
            rp.setPhoneNo(patient.phoneNo);
            rp.setPatientRegNo(patient.patientRegNo);
            rp.setUserId(data.getStringExtra("userId"));
            setPatientData(rp);
            // The same JSON that onCreate reads back with AES.decrypt, so the patient persists
            // across screens.
            PrefManager.saveToPref(this, "registerpatient", AES.encrypt(new Gson().toJson(rp)));

            // Sends a "YYGHCard" local broadcast so that registered receivers know the chosen
            // patient has changed.
            Intent intent = new Intent("YYGHCard");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Fills in the patient labels that later checks and requests read, including the placeholder
     * test and the name in the saved order, then refreshes the request fields through initData.
     */
    private void setPatientData(RegisterPatient rp) {
        llCardTel.setVisibility(View.VISIBLE);
        tvSelPer.setText(rp.patientName);
        tvCardNum.setText(rp.patientCard);
        tvTelNum.setText(rp.phoneNo);
        initData(rp);
    }

    private void gotoAliPayHasKey() {
        String orderInfo = getNewOrderInfo();
        // Both keys are stored with a padding character at the start of every 12-character group,
        // which getPayCode strips out.
        String prvKey = getPayCode(currentPayMode.privateKey, 12);
        PublicKey = getPayCode(currentPayMode.publicKey, 12);
        // The RSA signature covers the exact string built by getNewOrderInfo; only the signature
        // is URL-encoded before sign and sign_type are appended.
        String sign = Rsa.sign(orderInfo, prvKey);
        /**
         * 仅需对sign 做URL编码
         */
        sign = URLEncoder.encode(sign);
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

        Log.i("ExternalPartner", "start pay");
        Log.d("msg", payInfo);
        // start the pay.
        dismissProgress();
        try {
            // Same pattern as the what-7 branch: pay() blocks, so it runs off the main thread, and
            // finally always posts 11 or 12.
            Thread payThread = new Thread() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(AppInfoActivity.this);
                    // 调用支付接口，获取支付结果
                    Message msg = new Message();
                    try {
                        String result = alipay.pay(payInfo, true);
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            msg.what = 11;
                            status = "1";
                        } else {
                            msg.what = 12;
                            status = "0";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 12;
                    } finally {
                        mHandler.sendMessage(msg);
                    }


                }
            };
            payThread.start();

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "支付异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the order as key="value" pairs joined by "&", with each value in double quotes, which
     * is the string that gotoAliPayHasKey signs. The partner id is decoded with groups of 6.
     */
    private String getNewOrderInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        String partner = getPayCode(currentPayMode.partnerId, 6);
        Log.d("msg", partner);
        sb.append(partner);
        sb.append("\"&out_trade_no=\"");
        sb.append(mLockOrder.tradeNo);
        sb.append("\"&subject=\"");
        sb.append("挂号费");
        sb.append("\"&body=\"");
        // The body is regFee followed directly by regDate, with no separator between them.
        sb.append(mLockOrder.regFee+mLockOrder.regDate);
        sb.append("\"&total_fee=\"");
        sb.append(mLockOrder.regFee);
        // The notify URL is currentPayMode.returnUrl with "notify_url.jsp" appended, then
        // URL-encoded.
        sb.append("\"&notify_url=\"")
                .append(URLEncoder
                        .encode(currentPayMode.returnUrl + "notify_url.jsp"));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"utf-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(currentPayMode.account);

        sb.append("\"&show_url=\"");
        sb.append("js.health.example");
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");

        return new String(sb);
    }

    /**
     * 支付宝密钥解密规则：每组去掉首字符后拼接
     */
    public String getPayCode(String code, int split) {
        // Cuts the input into groups of split characters and drops the first character of each;
        // for example "abcdefghij" with split 3 gives groups "abc", "def", "ghi", "j" and returns
        // "bcefhi". The first end index is not clamped, so the input must be at least split
        // characters long, while an empty input returns "".
        StringBuffer sb = new StringBuffer(code);
        int curSplit = split;
        int upSplit = 0;
        String desc = "";
        while (upSplit < sb.length()) {
            String src = sb.substring(upSplit, curSplit);
            desc += src.substring(1, src.length());
            // 递增
            upSplit = curSplit;
            curSplit += split;
            // 防止越界
            if (curSplit >= sb.length()) {
                curSplit = sb.length();
            }
        }
        return desc;
    }

    /**
     * isYuyue tells the next screen whether this was an appointment or a paid registration; the
     * patient details are passed as the text shown in the labels.
     */
    public void toAppSuccessActivity(boolean isYuyue) {
        Intent i = new Intent(AppInfoActivity.this, AppSuccessActivity.class);
        i.putExtra("schedule", mSchedule);
        i.putExtra("isYuyue", isYuyue);
        i.putExtra("name", tvSelPer.getText().toString());
        i.putExtra("cardid", tvCardNum.getText().toString());
        i.putExtra("telno", tvTelNum.getText().toString());
        startActivity(i);
        // This activity added itself to ActivityCollector in onCreate, so it is included in the
        // finishAll call made after the next screen starts.
        ActivityCollector.finishAll();
    }

    /**
     * Used after a failed payment, once the order has been saved with status "0".
     */
    public void toOrderListActivity() {
        Intent i = new Intent(AppInfoActivity.this, GhOrderListActivity.class);
        startActivity(i);
        ActivityCollector.finishAll();
    }

}
