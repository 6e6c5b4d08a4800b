/*
 * Shows one mall order and lets the user act on it according to its state. initView reads orderNo
 * and orderId from the intent and sends a REQUEST_DETAIL request through the presenter. getDetail
 * then fills the goods list, address, order and invoice sections. setOrderInfo stores the server's
 * status and disabled strings; the two bottom buttons are labelled from them, and onClick branches
 * on the same strings to cancel, delete, confirm receipt, open logistics or pay. Paying goes
 * either through WeChat (a background fetch of pay parameters, then a PayReq, with onResume
 * checking the outcome) or through a web page for the insurance type. Unpaid orders run a
 * one-second Handler countdown until onDestroy.
 */
package com.ixveren.view.mall.order.orderdetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.view.payEhaoyaowebViewActivity;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.entity.Payment4Json;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.wxapi.WXPayEntryActivity;
import com.ixveren.base.BaseActivity;
import com.ixveren.bean.MallOrderDetailBean;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.bean.RealSaveOrderBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.ChoosePayPop;
import com.ixveren.dialog.ChoosePayPop1;
import com.ixveren.dialog.CommonConfirmCancelDialog;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.utils.Utils;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.view.mall.logistics.LogisticsDetailActivity;
import com.ixveren.view.mall.payresult.PayResultActivity;
import com.ixveren.view.mall.shop.ShopGoodsClassificationActivity;
import com.ixveren.view.mall.shoppingcart.settlement.OrderCommitGoodsListAdpter;
import com.ixveren.view.mine.record.RecordActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter named in the annotation serves every RequestContext built here. Implementing
 * RequestPermission lets the call-phone permission flow reach onRequestPermissionSuccess.
 */
@RequiresPresenter(HealthMallOrderDetailPresenter.class)
public class HealthMallOrderDetailActivity extends BaseActivity<HealthMallOrderDetailPresenter> implements PermissionUtils.RequestPermission {
    @BindView(R.id.iv_goods_detail_back)
    ImageView ivGoodsDetailBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.rl_rv_header)
    RelativeLayout rlRvHeader;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_shiping_time)
    TextView tvShipingTime;
    @BindView(R.id.tv_completion_time)
    TextView tvCompletionTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_alipay_num)
    TextView tvAlipayNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_info_title)
    TextView tvOrderInfoTitle;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.rl_order_info)
    RelativeLayout rlOrderInfo;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_shifu)
    TextView tvShifu;
    @BindView(R.id.rl_goods_price)
    RelativeLayout rlGoodsPrice;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_action1)
    TextView tvAction1;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_status_desc)
    TextView tvStatusDesc;
    @BindView(R.id.tv_order_num_tip)
    TextView tvOrderNumTip;
    @BindView(R.id.tv_alipay_num_tip)
    TextView tvAlipayNumTip;
    @BindView(R.id.tv_pay_time_tip)
    TextView tvPayTimeTip;
    @BindView(R.id.tv_shiping_time_tip)
    TextView tvShipingTimeTip;
    @BindView(R.id.tv_completion_time_tip)
    TextView tvCompletionTimeTip;
    @BindView(R.id.tv_order_time_tip)
    TextView tvOrderTimeTip;
    @BindView(R.id.tv_valid_period)
    TextView tvValidPeriod;
    @BindView(R.id.tv_consult_price)
    TextView tvConsultPrice;
    @BindView(R.id.tv_consult_price_title)
    TextView tvConsultPriceTitle;
    @BindView(R.id.tv_prescription_person_name)
    TextView tvPrescriptionPersonName;
    @BindView(R.id.tv_fapiao_type)
    TextView tvFapiaoType;
    @BindView(R.id.tv_fapiao_type1)
    TextView tvFapiaoType1;
    @BindView(R.id.rl_fapiao)
    RelativeLayout rlFapiao;
    @BindView(R.id.tv_fapiao_taitou)
    TextView tvFapiaoTaitou;
    @BindView(R.id.tv_fapiao_taitou_type)
    TextView tvFapiaoTaitouType;
    @BindView(R.id.tv_fapiao_tax_id)
    TextView tvFapiaoTaxId;
    @BindView(R.id.tv_fapiao_content)
    TextView tvFapiaoContent;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;

    /**
     * Built in setRecyclerView over orderDetail, so it has to exist before getDetail calls
     * notifyDataSetChanged.
     */
    private OrderCommitGoodsListAdpter myOrderListAdpter;
    /**
     * Shared with the adapter by reference; setGoodsData clears and refills this same list instead
     * of replacing it, so the adapter keeps seeing current data.
     */
    private List<PreSaveResultBean.OrderDetailBean> orderDetail = new ArrayList<>();
    /**
     * Filled by setGoodsData; toShopHome refuses to open the shop while it is still empty.
     */
    private String supplierId;
    private String orderId;
    /**
     * Raw server status string that both setOrderInfo and onClick branch on; cancleOrder,
     * confirmOrder and setTime also overwrite it locally so later clicks follow the new state.
     */
    private String status;
    private MallOrderDetailBean mMallOrderDetailBean;
    private String supplierPhone;
    /**
     * Request codes put into each RequestContext so the presenter can tell the detail, cancel,
     * delete and confirm calls apart.
     */
    public static final int REQUEST_DETAIL = 0x0001;
    public static final int REQUEST_CANCLE_ORDER = 0x0002;
    public static final int REQUEST_DELETE_ORDER = 0x0003;
    public static final int REQUEST_CONFIRM_ORDER = 0x0004;
    /**
     * Second state string beside status: with status "0", "0" means payable and "1" means the
     * order can only be deleted.
     */
    private String disabled;
    private String orderNo;
    /**
     * Created once in initView and filled in place by wxPay for every WeChat payment attempt.
     */
    private PayReq req;
    /**
     * Created only in wxPay; isWXsupport dereferences it, so it may only be called after wxPay has
     * built it.
     */
    private IWXAPI msgApi;
    /**
     * Starts at "0" so the payment branch in onClick (amount > 0) stays closed unless setOrderInfo
     * loaded an unpaid, non-disabled order. It is also passed as "cash" to the result page.
     */
    private String shareAmount = "0";
    /**
     * Rebuilt on every pay click with only the entries whose getDisable() is 0; showBottomDialog
     * indexes the chooser's positions into this list.
     */
    private ArrayList<RealSaveOrderBean.PayInfoListBean> potoList = new ArrayList<>();
    /**
     * Set from the chosen pay entry's urlInfo right before initPay reads it.
     */
    private String url;


    @Override
    protected int getLayout() {
        return R.layout.activity_health_mall_order_detail;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        // Must exist before wxPay fills its fields.
        req = new PayReq();
        // Both ids come from the starting intent and are sent unchanged in every request and
        // follow-up screen.
        orderNo = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
        // Pushes the title bar down by the status-bar height so it is not drawn under the status
        // bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
        params.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        llTitle.setLayoutParams(params);
        // Adapter setup comes before the detail request, so the list is ready when getDetail
        // arrives.
        setRecyclerView();
        requestDetail();
    }

    private void setRecyclerView() {
        myOrderListAdpter = new OrderCommitGoodsListAdpter(R.layout.item_my_order_list_child, orderDetail);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        rvGoodsList.setAdapter(myOrderListAdpter);
        // position indexes orderDetail directly, which works because it is the adapter's own
        // backing list.
        myOrderListAdpter.setOnItemClickListener((adapter, view, position) -> {
            toGoodsDetail(orderDetail.get(position).getMedicineId());
        });
    }

    /**
     * 跳到商品详情
     */
    private void toGoodsDetail(String medicineId) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("medicineId", medicineId);
        startActivity(intent);
    }

    /**
     * tv_action and tv_action1 are the two bottom buttons; what they do depends on the status and
     * disabled strings, matching the labels setOrderInfo gave them.
     */
    @OnClick({R.id.iv_goods_detail_back, R.id.rl_call, R.id.tv_action, R.id.tv_action1, R.id.tv_supplier_name, R.id.tv_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goods_detail_back:
                finish();
                break;
            case R.id.tv_action1:
                // For an unpaid order, tv_action1 only cancels while disabled is "0". When
                // disabled is "1", setOrderInfo has hidden this button.
                if ("0".equals(status)) {  //待付款 取消订单
                    if ("0".equals(disabled)) {
                        new CommonConfirmCancelDialog.Builder(this).setTitle("取消订单").setMessage("确认取消订单?").setNegative("取消").setPositive("确定").setPositiveClickListener(() -> requestCancleOrder(orderId, orderNo)).show();
                    }
                } else if ("1".equals(status)) {  //待发货 提醒发货
                } else if ("2".equals(status) || "3".equals(status)) {  //待收货 查看物流
                    toLogisticsDetail();
                }
                break;
            case R.id.tv_action:
                if ("0".equals(status)) { //待付款 付款 ，已作废 删除订单
                    if ("0".equals(disabled)) {
                        // Paying requires shareAmount to parse as a double above zero. For
                        // example, "12.50" opens the pay path, while the default "0" does nothing.
                        if (Double.parseDouble(shareAmount) > 0) {
                            potoList.clear();
                            // Keeps only the pay methods whose getDisable() is 0.
                            for (RealSaveOrderBean.PayInfoListBean bean : mMallOrderDetailBean.getPayInfoList()) {
                                if (bean.getDisable() == 0) {
                                    potoList.add(bean);
                                }
                            }
                            // With exactly one usable method, payment starts at once: type 0 goes
                            // to WeChat, type 2 to the web page. With zero or several methods, the
                            // chooser is shown instead.
                            if (potoList.size() == 1) {
                                if (potoList.get(0).getType() == 0) {  //微信
                                    getPayment(Double.parseDouble(shareAmount));
                                } else if (potoList.get(0).getType() == 1) { //支付宝
                                } else if (potoList.get(0).getType() == 2) {    //医保
                                    // Spaces are removed from the server URL before initPay
                                    // encodes it.
                                    url = potoList.get(0).getUrlInfo().replace(" ", "");
                                    initPay();
                                }
                            } else {
                                showBottomDialog();
                            }
                        }
                    } else if ("1".equals(disabled)) {
                        // A disabled unpaid order is shown as cancelled, so tv_action becomes
                        // delete.
                        new CommonConfirmCancelDialog.Builder(this).setTitle("删除订单").setMessage("确认删除订单?").setNegative("取消").setPositive("确定").setPositiveClickListener(() -> requestDeleteOrder(orderId, orderNo)).show();
                    }
                } else if ("1".equals(status)) { //待发货
                } else if ("2".equals(status)) { //待收货 确认收货
                    // Confirming receipt asks first; on success, confirmOrder switches the screen
                    // to the completed state.
                    new CommonConfirmCancelDialog.Builder(this).setTitle("确认收货").setMessage("是否确认收货?").setNegative("取消").setPositive("确定").setPositiveClickListener(() -> requestConfirmOrder(orderId, orderNo)).show();
                } else if ("3".equals(status)) { //已完成  删除订单
                    new CommonConfirmCancelDialog.Builder(this).setTitle("删除订单").setMessage("确认删除订单?").setNegative("取消").setPositive("确定").setPositiveClickListener(() -> requestDeleteOrder(orderId, orderNo)).show();
                }
                break;
            case R.id.tv_supplier_name:
                toShopHome();
                break;
            case R.id.tv_detail:
                startActivity(new Intent(this, RecordActivity.class));
                break;
            case R.id.rl_call:
                // The activity passes itself as the RequestPermission callback, so a granted
                // permission leads to onRequestPermissionSuccess and the phone dialog.
                RxPermissions rxPermissions = new RxPermissions(this);
                PermissionUtils.callPhone(this, rxPermissions);
                break;
        }
    }

    /**
     * The chooser lists potoList; a tap first dismisses the popup held in ChoosePayPop.mPopWindow,
     * if any, then runs the same type dispatch as the single-method case.
     */
    private void showBottomDialog() {
        ChoosePayPop1.choosePayPop(this, potoList).setOnItemClickListener((parent, itemView, position, id) -> {
            if (ChoosePayPop.mPopWindow != null) {
                ChoosePayPop.mPopWindow.dismiss();
            }
            if (potoList.get(position).getType() == 0) {
                getPayment(Double.parseDouble(shareAmount));
            } else if (potoList.get(position).getType() == 1) {
            } else if (potoList.get(position).getType() == 2) {//医保
                url = potoList.get(position).getUrlInfo().replace(" ", "");
                initPay();
            }
        });
    }

    /**
     * 医保支付
     */
    public void initPay() {
        Intent intent = new Intent(this, payEhaoyaowebViewActivity.class);
        intent.putExtra("url", ToolsUtils.encodeUrl(url));
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        finish();
    }

    /**
     * Packs amount, orderNo and user id into JSON. getWxPay runs on a new thread, and its
     * Payment4Json is handed back to the UI thread, where wxPay touches views and the SDK.
     */
    private void getPayment(double total) {
        Map<String, Object> param = new HashMap<>();
        param.put("payAmount", total);
        param.put("orderNo", orderNo);
        param.put("userId", getCurrUserICare().getId());
        Gson gson = new Gson();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Payment4Json payment = MedicineService.getInstance().getWxPay(gson.toJson(param));
                runOnUiThread(() -> wxPay(payment));

            }
        };
        thread.start();
    }

    /**
     * 微信支付
     */
    private void wxPay(Payment4Json payment) {
        msgApi = WXAPIFactory.createWXAPI(HealthMallOrderDetailActivity.this, payment.getData().getAppid(), false);
        msgApi.registerApp(payment.getData().getAppid());
        if (!isWXsupport()) {
            ToastUtil.showMessage("请开启微信");
            return;
        }
        req.appId = payment.getData().getAppid();
        req.partnerId = payment.getData().getPartnerid();
        req.prepayId = payment.getData().getPrepayid();
        req.packageValue = payment.getData().getPackageX();
        req.nonceStr = payment.getData().getNoncestr();
        req.timeStamp = payment.getData().getTimestamp();
        req.sign = payment.getData().getPaySign();
        isWxPay = true;
        msgApi.sendReq(req);
    }

    /**
     * True only after wxPay has sent a request; onResume needs it and the WXPayEntryActivity flag
     * both true before it shows the result page.
     */
    private boolean isWxPay;

    /**
     * Trusts the SDK's install check first; if that says no, it scans the installed packages for
     * WeChat's package name, ignoring case. Returns false only when both checks fail.
     */
    public boolean isWXsupport() {
        if (msgApi.isWXAppInstalled()) {
            return true;
        } else {
            //判断本地是否有安装微信
            List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    if (packages.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 跳到物流详情
     */
    private void toLogisticsDetail() {
        Intent intent = new Intent(this, LogisticsDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * 取消订单
     */
    protected void requestCancleOrder(String orderId, String orderNo) {
        RequestContext requestContext = new RequestContext(REQUEST_CANCLE_ORDER);
        requestContext.setUserId(getCurrUserICare().getId());
        requestContext.setTagId(orderId);
        requestContext.setDesc(orderNo);
        getPresenter().request(requestContext);
    }

    /**
     * 删除订单
     */
    protected void requestDeleteOrder(String orderId, String orderNo) {
        RequestContext requestContext = new RequestContext(REQUEST_DELETE_ORDER);
        requestContext.setUserId(getCurrUserICare().getId());
        requestContext.setTagId(orderId);
        requestContext.setDesc(orderNo);
        getPresenter().request(requestContext);
    }

    /**
     * 确认订单
     */
    protected void requestConfirmOrder(String orderId, String orderNo) {
        RequestContext requestContext = new RequestContext(REQUEST_CONFIRM_ORDER);
        requestContext.setUserId(getCurrUserICare().getId());
        requestContext.setTagId(orderId);
        requestContext.setDesc(orderNo);
        getPresenter().request(requestContext);
    }

    /**
     * Shows the server message in every case. On success it switches locally to the cancelled
     * layout (status "0", disabled "1", a single delete button) without reloading, the same state
     * setOrderInfo builds for a disabled order.
     */
    public void cancleOrder(TaskSuccessBean taskSuccessBean) {
        ToastUtil.showMessage(taskSuccessBean.getMsg());
        if (taskSuccessBean.isSuccess()) {
            status = "0";
            disabled = "1";
            tvOrderStatus.setText("已取消");
            tvValidPeriod.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_order_cancled);
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tvAction.setVisibility(View.VISIBLE);
            tvAction1.setVisibility(View.GONE);
            tvAction.setText("删除订单");
            tvAction.setBackgroundResource(R.drawable.bg_order_action1);
            tvAction.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * A deleted order has nothing left to show, so the screen closes on success.
     */
    public void deleteOrder(TaskSuccessBean taskSuccessBean) {
        ToastUtil.showMessage(taskSuccessBean.getMsg());
        if (taskSuccessBean.isSuccess()) {
            finish();
        }
    }

    /**
     * Setting status to "3" sends the next tv_action click to delete and tv_action1 to logistics,
     * matching the new labels.
     */
    public void confirmOrder(TaskSuccessBean taskSuccessBean) {
        ToastUtil.showMessage(taskSuccessBean.getMsg());
        if (taskSuccessBean.isSuccess()) {
            status = "3";
            tvOrderStatus.setText("已完成");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_order_completed);
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tvAction1.setText("查看物流");
            tvAction.setText("删除订单");
            tvAction1.setBackgroundResource(R.drawable.bg_order_action1);
            tvAction.setBackgroundResource(R.drawable.bg_order_action);
            tvAction1.setTextColor(getResources().getColor(R.color.color_666666));
            tvAction.setTextColor(getResources().getColor(R.color.color_ff3636));
        }
    }

    /**
     * 打开商铺
     */
    private void toShopHome() {
        if (ToolsUtils.isEmpty(supplierId)) {
            ToastUtil.showMessage("商铺不存在");
            return;
        }
        Intent intent = new Intent(this, ShopGoodsClassificationActivity.class);
        intent.putExtra("supplierId", supplierId);
        startActivity(intent);
    }

    /**
     * The progress dialog shown here is dismissed by getDetail on success or by onNetworkError on
     * failure. The map also carries the user id and a device id.
     */
    protected void requestDetail() {
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_DETAIL);
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("orderId", orderId);
        map.put("userId", getCurrUserICare().getId());
        map.put("deviceId", PhoneUtil.getMyStaticUUID(this));
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    /**
     * Each setter reads its own part of the bean. setOrderInfo also stores status, disabled and
     * shareAmount and may start the countdown, so onClick works only after this has run.
     */
    public void getDetail(MallOrderDetailBean mallOrderDetailBean) {
        DialogUtil.dismissProgress();
        mMallOrderDetailBean = mallOrderDetailBean;
        //商品信息
        setGoodsData(mMallOrderDetailBean);
        //地址信息
        setAddressData(mMallOrderDetailBean);
        //订单信息
        setOrderInfo(mMallOrderDetailBean);
        //发票信息
        setInvoiceData(mMallOrderDetailBean);
    }

    /**
     * 发票信息
     */
    private void setInvoiceData(MallOrderDetailBean mallOrderDetailBean) {
        if ("0".equals(mallOrderDetailBean.getInvoiceMap().getInvoiceInfo())) { //不需要发票
            tvFapiaoType.setVisibility(View.VISIBLE);
            llInvoice.setVisibility(View.GONE);
        } else {
            tvFapiaoType.setVisibility(View.GONE);
            llInvoice.setVisibility(View.VISIBLE);
            if ("个人".equals(mallOrderDetailBean.getInvoiceMap().getInvoiceUnit())) { //个人
                tvFapiaoTaitouType.setVisibility(View.GONE);
                tvFapiaoTaxId.setVisibility(View.GONE);
                tvFapiaoTaitou.setText("抬头类型:　　" + mallOrderDetailBean.getInvoiceMap().getInvoiceUnit());
                tvFapiaoContent.setText("发票内容:　　" + mallOrderDetailBean.getInvoiceMap().getInvoiceContent());
            } else {  //企业
                tvFapiaoTaitouType.setVisibility(View.VISIBLE);
                tvFapiaoTaxId.setVisibility(View.VISIBLE);
                tvFapiaoTaitou.setText("抬头类型:　　" + mallOrderDetailBean.getInvoiceMap().getInvoiceUnit());
                tvFapiaoTaitouType.setText("发票抬头:　　" + mallOrderDetailBean.getInvoiceMap().getInvoiceTitle());
                tvFapiaoTaxId.setText("税　　号:　　" + mallOrderDetailBean.getInvoiceMap().getInvoiceCode());
                tvFapiaoContent.setText("发票内容:　　" + mallOrderDetailBean.getInvoiceMap().getInvoiceContent());
            }
        }
    }

    /**
     * 订单信息
     */
    private void setOrderInfo(MallOrderDetailBean mallOrderDetailBean) {
        tvAlipayNumTip.setVisibility(View.GONE);
        tvAlipayNum.setVisibility(View.GONE);
        tvPayTimeTip.setVisibility(View.VISIBLE);
        tvPayTime.setVisibility(View.VISIBLE);
        supplierPhone = mallOrderDetailBean.getOrderInfo().getSupplierPhone();
        tvTotalPrice.setText(MessageFormat.format("¥{0}", mallOrderDetailBean.getOrderInfo().getTotalAmount()));
        tvYunfei.setText(MessageFormat.format("¥{0}", mallOrderDetailBean.getOrderInfo().getExpressPrice()));
        tvYouhui.setText(MessageFormat.format("-¥{0}", mallOrderDetailBean.getOrderInfo().getDiscountAmount()));
        tvShifu.setText(MessageFormat.format("¥{0}", mallOrderDetailBean.getOrderInfo().getShareAmount()));
        tvOrderNum.setText(mallOrderDetailBean.getOrderInfo().getOrderNo());
        tvAlipayNum.setText(mallOrderDetailBean.getRoamMap().getTransNo());
        tvOrderTime.setText(mallOrderDetailBean.getRoamMap().getCreateTime());
        tvPayTime.setText(mallOrderDetailBean.getRoamMap().getPayTime());

        // These two strings drive both the button labels here and the branches in onClick, so the
        // two must be changed together.
        status = mallOrderDetailBean.getOrderInfo().getStatus();
        disabled = mallOrderDetailBean.getOrderInfo().getDisabled();
        tvOrderStatus.setText(mallOrderDetailBean.getOrderInfo().getStatusDesc());
        // Default icon, kept for statuses with no branch of their own or that set no icon, such as
        // "21", "22" and "23".
        Drawable drawable = getResources().getDrawable(R.drawable.order_daifukuan);
        if ("0".equals(status)) {   //待付款
            tvAlipayNumTip.setVisibility(View.GONE);
            tvAlipayNum.setVisibility(View.GONE);
            tvPayTimeTip.setVisibility(View.GONE);
            tvPayTime.setVisibility(View.GONE);
            tvStatusDesc.setVisibility(View.GONE);
            // Only a payable unpaid order gets the countdown, a positive shareAmount and the
            // cancel/pay button pair.
            if ("0".equals(disabled)) {      //待付款  待付款 取消订单 付款
                tvValidPeriod.setVisibility(View.VISIBLE);
                // failureTime must be set before the first message is handled; setTime parses it
                // on every tick.
                failureTime = mallOrderDetailBean.getAddressMap().getOverTime();
                // Sends the first tick right away; each handled message schedules the next one a
                // second later.
                handler.sendMessage(handler.obtainMessage());
                drawable = getResources().getDrawable(R.drawable.order_daifukuan);
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                shareAmount = mallOrderDetailBean.getAmountMap().getShareAmount();
                tvAction.setVisibility(View.VISIBLE);
                tvAction1.setVisibility(View.VISIBLE);
                tvAction1.setText("取消订单");
                tvAction.setText("付款");
                tvAction1.setBackgroundResource(R.drawable.bg_order_action1);
                tvAction.setBackgroundResource(R.drawable.bg_order_action);
                tvAction1.setTextColor(getResources().getColor(R.color.color_666666));
                tvAction.setTextColor(getResources().getColor(R.color.color_ff3636));
            } else if ("1".equals(disabled)) {      //已作废
                drawable = getResources().getDrawable(R.drawable.icon_order_cancled);
                tvAction.setVisibility(View.VISIBLE);
                tvAction1.setVisibility(View.GONE);
                tvAction.setText("删除订单");
                tvAction.setBackgroundResource(R.drawable.bg_order_action1);
                tvAction.setTextColor(getResources().getColor(R.color.color_666666));
            }
        } else if ("1".equals(status)) {    //待发货
            drawable = getResources().getDrawable(R.drawable.icon_order_daifa);
            setBottomGone();
            tvAction.setText("提醒发货");
            tvAction.setTextColor(getResources().getColor(R.color.color_666666));
            tvAction.setBackgroundResource(R.drawable.bg_order_action1);
        } else if ("2".equals(status)) {    //待收货
            drawable = getResources().getDrawable(R.drawable.icon_order_daishou);
            tvAction1.setText("查看物流");
            tvAction.setText("确认收货");
            tvAction1.setBackgroundResource(R.drawable.bg_order_action1);
            tvAction.setBackgroundResource(R.drawable.bg_order_action);
            tvAction1.setTextColor(getResources().getColor(R.color.color_666666));
            tvAction.setTextColor(getResources().getColor(R.color.color_ff3636));
        } else if ("3".equals(status)) {    //已完成
            drawable = getResources().getDrawable(R.drawable.icon_order_completed);
            tvAction1.setText("查看物流");
            tvAction.setText("删除订单");
            tvAction1.setBackgroundResource(R.drawable.bg_order_action1);
            tvAction.setBackgroundResource(R.drawable.bg_order_action);
            tvAction1.setTextColor(getResources().getColor(R.color.color_666666));
            tvAction.setTextColor(getResources().getColor(R.color.color_ff3636));
        } else if ("22".equals(status)) {  //退款
            setBottomGone();
            tvStatusDesc.setVisibility(View.VISIBLE);
            tvStatusDesc.setText("退款原因:" + mallOrderDetailBean.getRoamMap().getRemake());
        } else if ("23".equals(status)) {  //审核前确认
            setBottomGone();
            tvStatusDesc.setVisibility(View.VISIBLE);
            tvStatusDesc.setText("预计" + mallOrderDetailBean.getRoamMap().getMedicineCancleTime() + "前完成审核");
        } else if ("21".equals(status)) {  //审核中
            setBottomGone();
        }
        // Applied once here, so each branch above only has to choose which drawable to use.
        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        // The drug-user row and the consult-price fields appear only when drug user info exists
        // and has a non-empty name. The row text joins name, gender code and age.
        if (mallOrderDetailBean.getDrugUserInfo() != null && !ToolsUtils.isEmpty(mallOrderDetailBean.getDrugUserInfo().getName())) {
            rlInfo.setVisibility(View.VISIBLE);
            tvConsultPrice.setVisibility(View.VISIBLE);
            tvConsultPriceTitle.setVisibility(View.VISIBLE);
            tvPrescriptionPersonName.setText(mallOrderDetailBean.getDrugUserInfo().getName() + " | " + mallOrderDetailBean.getDrugUserInfo().getGenderCode() + " | " + mallOrderDetailBean.getDrugUserInfo().getAge() + "岁");
        } else {
            rlInfo.setVisibility(View.GONE);
            tvConsultPriceTitle.setVisibility(View.GONE);
            tvConsultPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bar and both buttons, so no order action can be tapped.
     */
    private void setBottomGone() {
        rlBottom.setVisibility(View.GONE);
        tvAction.setVisibility(View.GONE);
        tvAction1.setVisibility(View.GONE);
    }

    /**
     * Removing every queued message ends the countdown chain, which would otherwise keep
     * rescheduling itself after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it runs on
     * the main thread and can update views. It reschedules itself every second until onDestroy,
     * even after the order expires.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTime();
            handler.sendMessageDelayed(handler.obtainMessage(), 1000);
        }
    };
    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form, as setTime parses it.
     */
    private String failureTime;

    /**
     * Parses failureTime in the device time zone and subtracts now. For example, 3,723,000 ms left
     * gives hour 1, minute 2, second 3, shown as "1:2:3" without zero padding. Whole days are
     * dropped by the modulo, so 25 hours shows as 1 hour. A parse failure, including a null
     * failureTime, is only printed and leaves the text unchanged.
     */
    private void setTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long currentTime = System.currentTimeMillis();
            long failureTimeLong = simpleDateFormat.parse(failureTime).getTime();
            long diffTime = failureTimeLong - currentTime;
            if (diffTime > 0) {
                long hour = (diffTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minute = ((diffTime % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
                long second = (((diffTime % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
                tvValidPeriod.setText("订单将于" + hour + ":" + minute + ":" + second + "后取消");
            } else {
                status = "0";
                disabled = "1";
                tvOrderStatus.setText("已取消");
                tvValidPeriod.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_order_cancled);
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tvAction.setVisibility(View.VISIBLE);
                tvAction1.setVisibility(View.GONE);
                tvAction.setText("删除订单");
                tvAction.setBackgroundResource(R.drawable.bg_order_action1);
                tvAction.setTextColor(getResources().getColor(R.color.color_666666));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地址信息
     */
    private void setAddressData(MallOrderDetailBean mallOrderDetailBean) {
        tvName.setText(mallOrderDetailBean.getAddressMap().getUsername());
        tvPhone.setText(mallOrderDetailBean.getAddressMap().getMobilePhone());
        tvAddress.setText(mallOrderDetailBean.getAddressMap().getAddress());
    }

    /**
     * 设置商品信息
     */
    private void setGoodsData(MallOrderDetailBean mallOrderDetailBean) {
        supplierId = mallOrderDetailBean.getOrderInfo().getSupplier_id();
        tvSupplierName.setText(mallOrderDetailBean.getOrderInfo().getSupplierName());
        orderDetail.clear();
        orderDetail.addAll(mallOrderDetailBean.getDetailList());
        myOrderListAdpter.notifyDataSetChanged();
    }

    /**
     * Closes the progress dialog opened by requestDetail and shows the error's message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(throwable.message);
    }

    /**
     * Goes to the result page only if this screen started a WeChat payment and WXPayEntryActivity
     * reports success. It passes the amount and ids along and closes this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isWxPay && WXPayEntryActivity.isWxPaySuccess) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("cash", shareAmount);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Does nothing when the supplier has no phone number. tvPhone and tvCall here are the dialog's
     * own views, not the bound fields of the same name.
     */
    private void showPhoneDialog() {
        if (ToolsUtils.isEmpty(supplierPhone)) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_phone, null);

        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        tvCall.getPaint().setFakeBoldText(true);//设置加粗
        tvCall.setOnClickListener(v -> {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supplierPhone));
            // ACTION_CALL needs CALL_PHONE; without that permission the tap simply does nothing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        });

        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancle.setOnClickListener(v -> {
            dlg.dismiss();
        });
        tvPhone.setText(supplierPhone);
        dlg.setView(view);
        dlg.show();
    }
    /**
     * Called once the call-phone permission is granted through the RxPermissions flow started in
     * onClick.
     */
    @Override
    public void onRequestPermissionSuccess() {
        showPhoneDialog();
    }
}
