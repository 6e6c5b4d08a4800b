/*
 * Lets the user buy a specialty-disease service package, pick a recommended doctor and pay through
 * WeChat. Service data loads on start; each package becomes a radio button whose id is its list
 * index, and the first one is checked. Payment runs as a chain: saveOrder creates the order,
 * saveResult requests WeChat bill data for the returned order number, getBillData launches WeChat,
 * and onResume confirms success through the shared WeChat flag before opening HomeActivity.
 */
package com.ixveren.view.zhuanbing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvoro.app.R;
import com.galvoro.app.wxapi.WXPayEntryActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.BillOrderBean;
import com.ixveren.bean.ZBSaveOrderBean;
import com.ixveren.bean.ZhuanBingServiceBean;
import com.ixveren.dialog.PopPayResult;
import com.ixveren.dialog.SeclectedRecommendPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.HomeActivity;
import com.solsanix.app.util.DialogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 购买专病服务包: 选服务包、推荐医生, 下单后微信支付
 */
@RequiresPresenter(BuyZhuanBingServicePresenter.class)
public class BuyZhuanBingServiceActivity extends BaseToolbarActivity<BuyZhuanBingServicePresenter> {
    /**
     * These ids tag the three requests in the load, save and bill chain.
     */
    public static final int REQUEST_SERVICE = 1;
    public static final int REQUEST_SAVE_ORDER = 2;
    public static final int REQUEST_BILL = 3;

    @BindView(R.id.rg_service)
    RadioGroup rgService;
    @BindView(R.id.tv_recommend_doctor)
    TextView tvRecommendDoctor;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    /**
     * All three come from the intent. doctorUnified and teamId are sent with the order; docId only
     * preselects a doctor.
     */
    private String doctorUnified;
    private String teamId;
    private String docId;
    private List<ZhuanBingServiceBean.ServiceListBean> serviceList = new ArrayList<>();
    private List<ZhuanBingServiceBean.RecommendDoctorListBean> doctorList = new ArrayList<>();
    /**
     * Stays null until a radio button is checked, and the pay button refuses to continue while it
     * is null.
     */
    private ZhuanBingServiceBean.ServiceListBean chooseService;
    private ZhuanBingServiceBean.RecommendDoctorListBean chooseDoctor;
    /**
     * Set just before sendReq, so onResume checks the WeChat success flag only after a payment
     * started here.
     */
    private boolean isWxPay;

    public static void start(Context context, String doctorUnified, String teamId, String docId) {
        Intent starter = new Intent(context, BuyZhuanBingServiceActivity.class);
        starter.putExtra("doctorUnified", doctorUnified);
        starter.putExtra("teamId", teamId);
        starter.putExtra("docId", docId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_buy_zhuanbing_service;
    }

    @Override
    protected void initBeforeSetContentData() {
        doctorUnified = getIntent().getStringExtra("doctorUnified");
        teamId = getIntent().getStringExtra("teamId");
        docId = getIntent().getStringExtra("docId");
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("购买服务包");
        // Registered before the data loads so that check(0) in getServiceData fires it. The
        // checked id is the list index; -1 or any out-of-range id clears the choice and the price.
        // For example, id 1 with 3 packages selects serviceList.get(1).
        rgService.setOnCheckedChangeListener((group, checkedId) -> {
            chooseService = checkedId >= 0 && checkedId < serviceList.size() ? serviceList.get(checkedId) : null;
            tvPayMoney.setText(chooseService == null ? "" : "¥" + chooseService.getPrice());
        });
        requestServiceData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWxPay) {
            isWxPay = false;
            if (WXPayEntryActivity.isWxPaySuccess) {
                WXPayEntryActivity.isWxPaySuccess = false;
                new PopPayResult().show(this, "购买成功", () -> {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("isTransfer", true);
                    startActivity(intent);
                    finish();
                });
            }
        }
    }

    @OnClick({R.id.rl_recommend_doctor, R.id.tv_commit_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_recommend_doctor:
                chooseDoctor();
                break;
            case R.id.tv_commit_pay:
                if (chooseService == null) {
                    ToastUtil.showMessage("请选择服务包");
                    return;
                }
                saveOrder();
                break;
            default:
                break;
        }
    }

    /**
     * tagId is fixed to "1", and desc carries the current user id.
     */
    protected void requestServiceData() {
        DialogUtil.showProgress(this);
        RequestContext rc = new RequestContext(REQUEST_SERVICE);
        rc.setUserId(getCurrUserICare().getId());
        rc.setTagId("1");
        rc.setDesc(getCurrUserICare().getId());
        getPresenter().request(rc);
    }

    public void getServiceData(ZhuanBingServiceBean bean) {
        DialogUtil.dismissProgress();
        serviceList.clear();
        if (bean.getServiceList() != null) {
            serviceList.addAll(bean.getServiceList());
        }
        // Old buttons are removed so that a reload restarts ids at 0 and keeps them equal to list
        // indexes.
        rgService.removeAllViews();
        for (int i = 0; i < serviceList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i);
            radioButton.setText(serviceList.get(i).getService_name() + "  ¥" + serviceList.get(i).getPrice());
            rgService.addView(radioButton);
        }
        if (!serviceList.isEmpty()) {
            // Selects the first package, which also sets the price label through the listener.
            rgService.check(0);
        }
        doctorList.clear();
        if (bean.getRecommendDoctorList() != null) {
            doctorList.addAll(bean.getRecommendDoctorList());
        }
        // 默认为带入的医生
        for (ZhuanBingServiceBean.RecommendDoctorListBean doctor : doctorList) {
            if (doctor.getDoctor_id() != null && doctor.getDoctor_id().equals(docId)) {
                doctor.setChecked(true);
                chooseDoctor = doctor;
                tvRecommendDoctor.setText(doctor.getDoctor_name());
            }
        }
    }

    /**
     * With no doctors it only shows a toast. A tap clears every checked flag, marks the tapped
     * doctor, updates the label and dismisses the popup through its static window field.
     */
    private void chooseDoctor() {
        if (doctorList.isEmpty()) {
            ToastUtil.showMessage("暂无推荐医生");
            return;
        }
        ListView listView = new SeclectedRecommendPop().seclectedRecommendPerson(this, doctorList);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            for (ZhuanBingServiceBean.RecommendDoctorListBean doctor : doctorList) {
                doctor.setChecked(false);
            }
            chooseDoctor = doctorList.get(position);
            chooseDoctor.setChecked(true);
            tvRecommendDoctor.setText(chooseDoctor.getDoctor_name());
            if (SeclectedRecommendPop.mPopWindow != null) {
                SeclectedRecommendPop.mPopWindow.dismiss();
            }
        });
    }

    /**
     * With no doctor chosen, recommendDoctorId is sent as an empty string, and diseaseId is fixed
     * to "1". The progress dialog opened here stays up through saveResult until getBillData or
     * onNetworkError closes it.
     */
    private void saveOrder() {
        DialogUtil.showProgress(this);
        RequestContext rc = new RequestContext(REQUEST_SAVE_ORDER);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrUserICare().getId());
        map.put("serviceId", chooseService.getId());
        map.put("recommendDoctorId", chooseDoctor == null ? "" : chooseDoctor.getDoctor_id());
        map.put("doctorUnified", doctorUnified);
        map.put("teamId", teamId);
        map.put("diseaseId", "1");
        rc.setValueMap(map);
        getPresenter().request(rc);
    }

    /**
     * Chains the bill request: the new order number goes in tagId and "APP" in desc. It does not
     * touch the progress dialog.
     */
    public void saveResult(ZBSaveOrderBean bean) {
        RequestContext rc = new RequestContext(REQUEST_BILL);
        rc.setUserId(getCurrUserICare().getId());
        rc.setTagId(bean.getOrderNo());
        rc.setDesc("APP");
        getPresenter().request(rc);
    }

    /**
     * Copies the bill fields one-to-one into a WeChat PayReq. If WeChat is not installed, it shows
     * a toast and stops with isWxPay still false.
     */
    public void getBillData(BillOrderBean bean) {
        DialogUtil.dismissProgress();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, bean.getAppid(), false);
        msgApi.registerApp(bean.getAppid());
        if (!msgApi.isWXAppInstalled()) {
            ToastUtil.showMessage("请开启微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getPaySign();
        // Raised before sendReq so that the flag is set by the time the activity resumes.
        isWxPay = true;
        msgApi.sendReq(req);
    }

    /**
     * Any failed step in the chain ends here, closing the progress dialog and showing the message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
    }
}
