/*
 * Shows an unpaid prescribing-clinic order and lets the user pay it through WeChat or Alipay. The
 * order number comes from the intent and is loaded as soon as the views and both adapters are set
 * up. getOrderDetail fills the doctor header and the amounts, and refills the image and drug lists
 * that the adapters share with the activity. The pay button starts a payment request: a WeChat
 * result launches WeChat and is confirmed later in onResume, while an Alipay result runs the
 * Alipay SDK on a worker thread. Both paths end in paySuccess, which opens the order detail screen
 * and closes this one.
 */
package com.ixveren.view.menzhen.pay;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.wxapi.WXPayEntryActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AliBillBean;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.bean.WxPaymentBean;
import com.ixveren.dialog.PopPayResult;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.menzhen.detail.PrescribingClinicDetailActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.meg7.widget.CircleImageView;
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
 * @Description: 开药门诊 确认付款 (extra orderNo): 订单医生、病情、图片、药品与金额, 微信或支付宝支付
 */
@RequiresPresenter(ConfirmPayPresenter.class)
public class ConfirmPayActivity extends BaseToolbarActivity<ConfirmPayPresenter> {
    /**
     * These ids tag each RequestContext. The two payment ids are also chosen by the index picked
     * in the payment dialog.
     */
    public static final int REQUEST_ORDER_DETAIL = 1;
    public static final int REQUEST_ALI_BILL = 2;
    public static final int REQUEST_WX_PAYMENT = 3;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_doctor)
    CircleImageView ivDoctor;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hos_dep)
    TextView tvHosDep;
    @BindView(R.id.view_suggest)
    LinearLayout viewSuggest;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_registration_fee)
    TextView tvRegistrationFee;
    @BindView(R.id.rl_registration_fee)
    RelativeLayout rlRegistrationFee;
    @BindView(R.id.nestscrollview)
    NestedScrollView nestscrollview;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_commit_pay)
    TextView tvCommitPay;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_choosed_drugs)
    TextView tvChoosedDrugs;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.rv_drugs)
    RecyclerView rvDrugs;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;

    private String orderNo;
    /**
     * Set only just before a request is handed to WeChat. onResume therefore checks the shared
     * success flag only when returning from a payment started on this screen.
     */
    private boolean isWxPay;
    /**
     * These lists are handed by reference to the adapters and are only cleared and refilled, never
     * reassigned. Reassigning them would leave the adapters showing stale data.
     */
    private List<ConsultOrderDetailBean.ReplyListBean.FileUrlBean> fileUrlBeanList = new ArrayList<>();
    private List<ConsultOrderDetailBean.ReplyListBean.MedicineListBean> drugsList = new ArrayList<>();
    private ConfirmImageListAdapter imageListAdapter;
    private ConfirmPayDrugsListAdapter drugsListAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    protected void initBeforeSetContentData() {
        // If the extra is missing, orderNo is null and is sent as-is in both the detail and
        // payment requests.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("确认付款");
        imageListAdapter = new ConfirmImageListAdapter(R.layout.item_img1, fileUrlBeanList);
        // Turning off nested scrolling lets the lists move with the enclosing NestedScrollView
        // instead of scrolling on their own.
        rvImg.setNestedScrollingEnabled(false);
        rvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImg.setAdapter(imageListAdapter);
        drugsListAdapter = new ConfirmPayDrugsListAdapter(R.layout.item_choose_drugs_list_, drugsList);
        rvDrugs.setNestedScrollingEnabled(false);
        rvDrugs.setLayoutManager(new LinearLayoutManager(this));
        rvDrugs.setAdapter(drugsListAdapter);
        // Must come after both adapters exist, because getOrderDetail calls notifyDataSetChanged
        // on them.
        requestOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are cleared before paySuccess runs. A later resume then cannot show the
        // success popup twice, and another screen cannot read a stale WeChat success.
        if (isWxPay) {
            isWxPay = false;
            if (WXPayEntryActivity.isWxPaySuccess) {
                WXPayEntryActivity.isWxPaySuccess = false;
                paySuccess();
            }
        }
    }

    @OnClick(R.id.tv_commit_pay)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_commit_pay) {
            // Dialog index 0 maps to REQUEST_WX_PAYMENT (3) and index 1 maps to REQUEST_ALI_BILL
            // (2).
            new AlertDialog.Builder(this)
                    .setTitle("选择支付方式")
                    .setItems(new String[]{"微信支付", "支付宝支付"}, (dialog, which) -> requestPay(which == 0 ? REQUEST_WX_PAYMENT : REQUEST_ALI_BILL))
                    .show();
        }
    }

    /**
     * The order fields are nested under a "params" key, unlike the flat map in requestPay. The
     * progress dialog stays up until getOrderDetail or onNetworkError dismisses it.
     */
    protected void requestOrderDetail() {
        DialogUtil.showProgress(this);
        RequestContext rc = new RequestContext(REQUEST_ORDER_DETAIL);
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> valueMap = new HashMap<>();
        params.put("userId", getCurrUserICare().getId());
        params.put("orderNo", orderNo);
        params.put("appType", "Android");
        params.put("flag", "ky");
        valueMap.put("params", params);
        rc.setValueMap(valueMap);
        getPresenter().request(rc);
    }

    /**
     * If the doctor block is null, the header texts and both amount labels keep their layout
     * values. Attachments and drugs come only from the first reply.
     */
    public void getOrderDetail(ConsultOrderDetailBean bean) {
        DialogUtil.dismissProgress();
        ConsultOrderDetailBean.DoctorInfoBean info = bean.getDoctorInfo();
        if (info != null) {
            GlideImageLoader.loadHeader(this, info.getUpload_attachment_url(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, ivDoctor);
            // 未指定医生时由值班医生接诊
            tvName.setText(ToolsUtils.isEmpty(info.getName()) ? "值班医生" : info.getName());
            tvDoctorTitle.setText(info.getTitle_name());
            // Each missing part becomes empty, but the separating space is always kept. For
            // example, hospital "A" with no department gives "A ".
            tvHosDep.setText((ToolsUtils.isEmpty(info.getHos_name()) ? "" : info.getHos_name()) + " " + (ToolsUtils.isEmpty(info.getDaily_name()) ? "" : info.getDaily_name()));
            tvRegistrationFee.setText("¥" + info.getTotal_amount());
            tvPayMoney.setText("¥" + info.getTotal_amount());
        }
        // The lists are cleared before refilling so that a repeated load does not duplicate rows.
        fileUrlBeanList.clear();
        drugsList.clear();
        if (!ToolsUtils.isEmptyList(bean.getReplyList())) {
            ConsultOrderDetailBean.ReplyListBean reply = bean.getReplyList().get(0);
            tvUserName.setText(reply.getName());
            tvQuestion.setText(reply.getReply_content());
            if (reply.getFileUrl() != null) {
                fileUrlBeanList.addAll(reply.getFileUrl());
            }
            if (reply.getMedicineList() != null) {
                drugsList.addAll(reply.getMedicineList());
            }
        }
        // The image strip is hidden when the reply has no attachments or there is no reply at all.
        rvImg.setVisibility(fileUrlBeanList.isEmpty() ? View.GONE : View.VISIBLE);
        tvChoosedDrugs.setText("已选药品(" + drugsList.size() + ")");
        imageListAdapter.notifyDataSetChanged();
        drugsListAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by both payment methods; only the request id differs. The progress dialog opened here
     * is dismissed by getWxPayment, getAliBillData or onNetworkError.
     */
    private void requestPay(int requestId) {
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(requestId);
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("userId", getCurrUserICare().getId());
        map.put("unifiedUserId", getCurrUserICare().getUnifiedUserId());
        map.put("appType", "Android");
        context.setValueMap(map);
        getPresenter().request(context);
    }

    /**
     * Copies the server's prepay fields one-to-one into a WeChat PayReq. If WeChat is not
     * installed, it shows a toast and returns with isWxPay still false.
     */
    public void getWxPayment(WxPaymentBean bean) {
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
        // Raised before sendReq so the flag is already set when the activity resumes after WeChat
        // returns.
        isWxPay = true;
        msgApi.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; its second argument
     * asks the SDK to show its own loading view. The outcome is posted back with runOnUiThread
     * because paySuccess and the toast touch the UI.
     */
    public void getAliBillData(AliBillBean bean) {
        DialogUtil.dismissProgress();
        final String orderInfo = bean.getOrderInfo();
        new Thread(() -> {
            Map<String, String> result = new PayTask(ConfirmPayActivity.this).payV2(orderInfo, true);
            // resultStatus 为 9000 代表支付成功
            boolean success = result != null && "9000".equals(result.get("resultStatus"));
            runOnUiThread(() -> {
                if (success) {
                    paySuccess();
                } else {
                    ToastUtil.showMessage("支付未完成");
                }
            });
        }).start();
    }

    /**
     * The detail screen opens only from the popup's callback. Its extra key is "order_no", not the
     * "orderNo" key this screen reads.
     */
    private void paySuccess() {
        new PopPayResult().show(this, "支付成功", () -> {
            Intent intent = new Intent(this, PrescribingClinicDetailActivity.class);
            intent.putExtra("order_no", orderNo);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Closes any open progress dialog and shows the error's message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
    }
}
