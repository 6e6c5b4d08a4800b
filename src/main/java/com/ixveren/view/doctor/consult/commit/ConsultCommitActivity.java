/*
 * Payment confirmation screen for an existing consultation order. On start it loads the order
 * detail, and only after that arrives does it load coupons, points and the coin balance, because
 * coupon filtering needs the order total. Each change to the coupon, points or coins recomputes
 * the shown amount locally. The chosen options are then sent with the order number to request a
 * WeChat or Alipay payment. A success, reported through onResume for WeChat or through the Alipay
 * result, shows a popup and then opens the matching record detail screen.
 */
package com.ixveren.view.doctor.consult.commit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.wxapi.WXPayEntryActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AliBillBean;
import com.ixveren.bean.ConsultCommitBean;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.bean.WxPaymentBean;
import com.ixveren.dialog.PopPayResult;
import com.ixveren.dialog.SeclectedCouponPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mine.record.PhoneRecordDetailActivity;
import com.ixveren.view.mine.record.PictureTextRecordDetailActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.meg7.widget.CircleImageView;
import com.solsanix.app.util.DialogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 图文/电话咨询 确认付款: 优惠券、积分、乐币抵扣后用微信或支付宝支付
 * extras: orderNo, type (2 图文 3 电话), reportType, isFromSelf, questionType
 */
@RequiresPresenter(ConsultCommitPresenter.class)
public class ConsultCommitActivity extends BaseToolbarActivity<ConsultCommitPresenter> {
    /**
     * Ids placed in each RequestContext; REQUEST_WX_PAYMENT or REQUEST_ALI_BILL is chosen from the
     * pay-type dialog's index.
     */
    public static final int REQUEST_COUPON = 1;
    public static final int REQUEST_ALI_BILL = 2;
    public static final int REQUEST_ORDER_DETAIL = 3;
    public static final int REQUEST_WX_PAYMENT = 4;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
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
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    View line1;
    @BindView(R.id.iv_doctor)
    CircleImageView ivDoctor;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_hos_dep)
    TextView tvHosDep;
    @BindView(R.id.view_suggest)
    LinearLayout viewSuggest;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.ll_img_container)
    LinearLayout llImgContainer;
    View line3;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.rl_coupon_choose)
    RelativeLayout rlCouponChoose;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.iv_jf_check)
    ImageView ivJFCheck;
    @BindView(R.id.iv_lb_check)
    ImageView ivLBCheck;
    @BindView(R.id.rl_jf)
    RelativeLayout rlJf;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_commit_pay)
    TextView tvCommitPay;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.tv_jf_count)
    TextView tvJFCount;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_lb_count)
    TextView tvLbCount;
    @BindView(R.id.tv_lb_amount)
    TextView tvLbAmount;

    private String orderNo;
    private int type;//2 图文 3 电话
    private String reportType;
    private boolean isFromSelf;
    private String questionType;

    /**
     * BigDecimal keeps deductions exact; the total stays ZERO when the order has no doctor info or
     * no total amount.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;//订单金额
    /**
     * Holds only coupons whose minimum spend the order total meets.
     */
    private List<ConsultCommitBean.CouponsBean> coupons = new ArrayList<>();
    /**
     * Null means no coupon is applied.
     */
    private ConsultCommitBean.CouponsBean chooseCoupon;
    /**
     * Amount in yuan that points can cover, not the number of points.
     */
    private double integralAmount;//积分可抵金额
    private double lbBalance;//乐币余额
    private boolean isUseJf;
    private boolean isUseLb;
    /**
     * Set just before handing the order to WeChat, so onResume knows the return comes from that
     * payment.
     */
    private boolean isWxPay;

    @Override
    protected int getLayout() {
        return R.layout.activity_consult_commit;
    }

    @Override
    protected void initBeforeSetContentData() {
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing type defaults to 2, the picture-text flow.
        type = getIntent().getIntExtra("type", 2);
        reportType = getIntent().getStringExtra("reportType");
        isFromSelf = getIntent().getBooleanExtra("isFromSelf", false);
        questionType = getIntent().getStringExtra("questionType");
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("确认付款");
        // Phone consultations label the person as the caller; other types label them as the
        // patient.
        tvUser.setText(type == 3 ? "通话人" : "就诊人");
        requestOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat result arrives through WXPayEntryActivity's static flag; both flags are reset
        // so a later resume does not show success again.
        if (isWxPay) {
            isWxPay = false;
            if (WXPayEntryActivity.isWxPaySuccess) {
                WXPayEntryActivity.isWxPaySuccess = false;
                paySuccess();
            }
        }
    }

    @OnClick({R.id.rl_coupon_choose, R.id.rl_jf, R.id.tv_commit_pay, R.id.rl_lb_choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_coupon_choose:
                chooseCoupon();
                break;
            case R.id.rl_jf:
                // With nothing to deduct, the toggle is refused and keeps its current state.
                if (integralAmount <= 0) {
                    ToastUtil.showMessage("暂无可用积分");
                    return;
                }
                isUseJf = !isUseJf;
                setPayMoney();
                break;
            case R.id.rl_lb_choose:
                if (lbBalance <= 0) {
                    ToastUtil.showMessage("暂无可用乐币");
                    return;
                }
                isUseLb = !isUseLb;
                setPayMoney();
                break;
            case R.id.tv_commit_pay:
                // The analytics event name depends on the consultation type.
                MobclickAgent.onEvent(this, type == 3 ? "dianhua_lijizhifu" : "tuwen_lijizhifu");
                choosePayType();
                break;
            default:
                break;
        }
    }

    /**
     * 订单详情
     */
    protected void requestOrderDetail() {
        // Dismissed in getOrderDetail or onNetworkError; requestCoupons shows no progress dialog.
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(REQUEST_ORDER_DETAIL);
        Map<String, Object> valueMap = new HashMap<>();
        Map<String, Object> paramsMap = new HashMap<>();
        valueMap.put("userId", getCurrUserICare().getId());
        valueMap.put("orderNo", orderNo);
        valueMap.put("appType", "Android");
        // Order-detail fields are wrapped under a "params" key, while the coupon and pay requests
        // send a flat map.
        paramsMap.put("params", valueMap);
        context.setValueMap(paramsMap);
        getPresenter().request(context);
    }

    /**
     * 本单可用的优惠券、积分、乐币
     */
    protected void requestCoupons() {
        RequestContext context = new RequestContext(REQUEST_COUPON);
        Map<String, Object> map = new HashMap<>();
        map.put("unifiedUserId", getCurrUserICare().getUnifiedUserId());
        map.put("searchType", "1");
        map.put("id", "");
        map.put("orderNo", orderNo);
        context.setValueMap(map);
        getPresenter().request(context);
    }

    /**
     * Fills the doctor card, the first reply and the total, then starts the coupon request. That
     * order matters because getCouponData filters coupons by totalAmount.
     */
    public void getOrderDetail(ConsultOrderDetailBean bean) {
        DialogUtil.dismissProgress();
        ConsultOrderDetailBean.DoctorInfoBean info = bean.getDoctorInfo();
        if (info != null) {
            GlideImageLoader.loadHeader(this, info.getUpload_attachment_url(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, ivDoctor);
            tvDoctorName.setText(info.getName());
            tvDoctorTitle.setText(info.getTitle_name());
            // A missing hospital or department name becomes "", leaving only the separating space.
            tvHosDep.setText((ToolsUtils.isEmpty(info.getHos_name()) ? "" : info.getHos_name()) + " " + (ToolsUtils.isEmpty(info.getDaily_name()) ? "" : info.getDaily_name()));
            tvUserName.setText(info.getPatientName());
            totalAmount = ToolsUtils.isEmpty(info.getTotal_amount()) ? BigDecimal.ZERO : new BigDecimal(info.getTotal_amount());
        }
        // 病情描述: 第一条为患者的描述
        llImgContainer.removeAllViews();
        // The container has just been emptied, so a repeated detail load does not duplicate
        // thumbnails. Only the first reply's images are shown, as 60 dp squares with 8 dp spacing.
        if (!ToolsUtils.isEmptyList(bean.getReplyList())) {
            ConsultOrderDetailBean.ReplyListBean reply = bean.getReplyList().get(0);
            tvQuestion.setText(reply.getReply_content());
            if (reply.getFileUrl() != null) {
                for (ConsultOrderDetailBean.ReplyListBean.FileUrlBean file : reply.getFileUrl()) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(60), DensityUtil.dip2px(60));
                    params.rightMargin = DensityUtil.dip2px(8);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    llImgContainer.addView(imageView, params);
                    GlideImageLoader.load(this, file.getUpload_attachment_url(), imageView);
                }
            }
        }
        // Shows the full total before the balances arrive.
        setPayMoney();
        requestCoupons();
    }

    public void getCouponData(ConsultCommitBean bean) {
        // The list is rebuilt from scratch on every response.
        coupons.clear();
        if (bean.getCoupons() != null) {
            // 只列出满足最低消费的券
            for (ConsultCommitBean.CouponsBean coupon : bean.getCoupons()) {
                // With a total of 50, a coupon with a minimum spend of 60 is left out.
                if (totalAmount.doubleValue() >= coupon.getMin_use_amount()) {
                    coupons.add(coupon);
                }
            }
        }
        tvCouponCount.setText(coupons.size() + "张可用");
        integralAmount = bean.getIntegralNew();
        tvJFCount.setText("共" + bean.getIntegral() + "积分,可抵" + bean.getIntegralNew() + "元");
        lbBalance = bean.getLedBlance();
        tvLbCount.setText("乐币余额" + bean.getLedBlance());
        // Recomputed because a selected option may now have a different balance.
        setPayMoney();
    }

    private void chooseCoupon() {
        if (coupons.isEmpty()) {
            ToastUtil.showMessage("暂无可用优惠券");
            return;
        }
        ListView listView = SeclectedCouponPop.seclectedCoupon(this, coupons);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the popup's first row, not a coupon, so list indices are shifted by
            // one.
            if (position == 0) return;
            ConsultCommitBean.CouponsBean coupon = coupons.get(position - 1);
            // 再点已选的券即取消
            boolean check = !coupon.isCheck();
            // All checks are cleared first, so at most one coupon is marked; tapping the marked
            // coupon leaves none.
            for (ConsultCommitBean.CouponsBean c : coupons) {
                c.setCheck(false);
            }
            coupon.setCheck(check);
            chooseCoupon = check ? coupon : null;
            if (SeclectedCouponPop.mPopWindow != null) {
                SeclectedCouponPop.mPopWindow.dismiss();
            }
            setPayMoney();
        });
    }

    /**
     * 实付 = 订单金额 - 优惠券 - 积分 - 乐币, 最少为 0; 各项抵扣不超过剩余金额
     */
    private void setPayMoney() {
        // The order matters: coupon, then points, then coins, each capped at what remains.
        // Example: a total of 100 minus a 30 coupon leaves 70, points worth 10 leave 60, and a
        // coin balance of 80 takes only 60, so ¥0.00 is shown.
        BigDecimal rest = totalAmount;
        BigDecimal couponAmount = BigDecimal.ZERO;
        if (chooseCoupon != null) {
            couponAmount = BigDecimal.valueOf(chooseCoupon.getCoupon_balance()).min(rest);
            rest = rest.subtract(couponAmount);
        }
        tvCouponAmount.setText(chooseCoupon == null ? "未使用" : "-¥" + couponAmount.setScale(2, BigDecimal.ROUND_HALF_UP));
        ivJFCheck.setImageResource(isUseJf ? R.drawable.icon_select : R.drawable.icon_no_select);
        if (isUseJf) {
            // The points deduction has no line of its own; it shows only in the total.
            rest = rest.subtract(BigDecimal.valueOf(integralAmount).min(rest));
        }
        ivLBCheck.setImageResource(isUseLb ? R.drawable.icon_select : R.drawable.icon_no_select);
        BigDecimal lbAmount = BigDecimal.ZERO;
        if (isUseLb) {
            lbAmount = BigDecimal.valueOf(lbBalance).min(rest);
            rest = rest.subtract(lbAmount);
        }
        tvLbAmount.setText(isUseLb ? "-¥" + lbAmount.setScale(2, BigDecimal.ROUND_HALF_UP) : "");
        // Two decimals, rounded half up: 12.345 shows as ¥12.35.
        tvPayMoney.setText("¥" + rest.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private void choosePayType() {
        // Item 0 is WeChat and item 1 is Alipay, each mapped to its request id.
        new AlertDialog.Builder(this)
                .setTitle("选择支付方式")
                .setItems(new String[]{"微信支付", "支付宝支付"}, (dialog, which) -> requestPay(which == 0 ? REQUEST_WX_PAYMENT : REQUEST_ALI_BILL))
                .show();
    }

    private void requestPay(int requestId) {
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(requestId);
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("userId", getCurrUserICare().getId());
        map.put("unifiedUserId", getCurrUserICare().getUnifiedUserId());
        // Sends the chosen options rather than the locally computed amount; "" means no coupon.
        map.put("couponId", chooseCoupon == null ? "" : chooseCoupon.getId());
        map.put("isUseIntegral", isUseJf ? "1" : "0");
        map.put("isUseLeb", isUseLb ? "1" : "0");
        map.put("appType", "Android");
        context.setValueMap(map);
        getPresenter().request(context);
    }

    public void getWxPayment(WxPaymentBean bean) {
        DialogUtil.dismissProgress();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, bean.getAppid(), false);
        msgApi.registerApp(bean.getAppid());
        // When WeChat is not installed, isWxPay stays false and no request is sent.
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
        // Set before sendReq so the flag is in place when this activity resumes.
        isWxPay = true;
        msgApi.sendReq(req);
    }

    public void getAliBillData(AliBillBean bean) {
        DialogUtil.dismissProgress();
        final String orderInfo = bean.getOrderInfo();
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread and the result
        // comes back through runOnUiThread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(ConsultCommitActivity.this).payV2(orderInfo, true);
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

    private void paySuccess() {
        new PopPayResult().show(this, "支付成功", this::toOrderDetail);
    }

    private void toOrderDetail() {
        // Type 3 opens the phone record; other types open the picture-text record.
        Intent intent = new Intent(this, type == 3 ? PhoneRecordDetailActivity.class : PictureTextRecordDetailActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("isFromSelf", isFromSelf);
        startActivity(intent);
        // Finishing keeps Back from returning to the payment page of this paid order.
        finish();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        // Every failed request ends here, so this closes the progress dialog whichever call opened
        // it.
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
    }
}
