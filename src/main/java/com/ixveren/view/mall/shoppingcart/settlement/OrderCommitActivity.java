/*
 * Runs the order confirmation screen of a checkout flow. It takes a pre-saved order summary from
 * the intent and shows the items, totals, coin and coupon discounts. It loads the default delivery
 * address on a background thread, and the user can pick an address, a coupon, an invoice and, for
 * prescription orders, prescription details; those screens report back through onActivityResult
 * under request codes 0, 5 and REQUEST_REAL_SAVE. Toggling coin use sends a REQUEST_SAVE_COUPON
 * request through the presenter, and submitting sends a REQUEST_REAL_SAVE request. getResult and
 * getRealSaveResult apply the two kinds of response, and onResume reads the WeChat payment outcome
 * once a payment request has been sent.
 */
package com.ixveren.view.mall.shoppingcart.settlement;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrivan.followup.view.payEhaoyaowebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.entity.Payment4Json;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.AddressList;
import com.galvoro.app.view.buymedicine.MedicineDefaultAddress4Json;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.buymedicine.MyAddressActivity;
import com.galvoro.app.wxapi.WXPayEntryActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.bean.RealSaveOrderBean;
import com.ixveren.bean.SaveCouponResultBean;
import com.ixveren.dialog.ChoosePayPop;
import com.ixveren.dialog.ChoosePayPop1;
import com.ixveren.dialog.PopInvoices;
import com.ixveren.dialog.PopPrescriptionTip;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.coupon.ChooseCouponActivity;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.view.mall.order.orderdetail.HealthMallOrderDetailActivity;
import com.ixveren.view.mall.payresult.PayResultActivity;
import com.ixveren.view.mall.shop.ShopGoodsClassificationActivity;
import com.ixveren.view.prescripbing.info.PrescribingInfoActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state is held in plain fields filled from the intent, the server responses and child
 * screens. Several views double as state: tvChoiceAdd's text shows whether an address is set, and
 * tvSum's text feeds the payFlag decision.
 */
@RequiresPresenter(OrderCommitPresenter.class)
public class OrderCommitActivity extends BaseToolbarActivity<OrderCommitPresenter> {


    /**
     * REQUEST_REAL_SAVE tags the final submit request and is also the activity request code for
     * the prescription screen, so that screen's result arrives in onActivityResult under 1.
     * REQUEST_SAVE_COUPON tags the recalculation sent when coin use is toggled.
     */
    public static final int REQUEST_REAL_SAVE = 1;
    public static final int REQUEST_SAVE_COUPON = 2;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @BindView(R.id.tv_med_sum)
    TextView tvMedSum;
    @BindView(R.id.tv_fre)
    TextView tvFre;
    @BindView(R.id.tv_sub_total)
    TextView tvSubTotal;
    @BindView(R.id.tv_lebi_y)
    TextView tvLebiY;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_lebi)
    TextView tvLebi;
    @BindView(R.id.rl_choose_coupon)
    RelativeLayout rlChooseCoupon;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_invoice_info)
    TextView tvInvoiceInfo;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Summary passed in as "preSaveBean"; the order number, order id, coupon count and totals are
     * all read from it for the rest of the screen's life.
     */
    private PreSaveResultBean.PreSaveResult preSaveResultBean;
    /**
     * Items shown in the list; the first entry also supplies productName at submit and the whole
     * list is handed to the prescription screen.
     */
    private List<PreSaveResultBean.OrderDetailBean> orderDetail = new ArrayList<>();
    /**
     * Whether coins are applied; sent as isUseCoin "1" or "0", and overwritten by setLeBiData
     * whenever the server reports coinIsChecked as "true" or "false".
     */
    private boolean isSelectLeB = true;
    /**
     * Ids of the chosen coupons; seeded from the pre-save couponId and replaced by the coupon
     * screen's result. Its size feeds payFlag.
     */
    private List<String> couponList = new ArrayList<>();
    /**
     * Server strings: coinIsEnabled "true" makes the coin icon clickable, and coinDiscount is the
     * amount shown on the coin line.
     */
    private String coinIsEnabled;
    private String coinDiscount;
    private IWXAPI msgApi;
    /**
     * Payment case code computed in requestRealSaveOrder and sent with the submit request.
     */
    private String payFlag;
    private String supplierId;
    /**
     * Set only just before a WeChat payment request is sent, so onResume ignores every resume
     * before that point.
     */
    private boolean isWxPay;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_commit;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("提交订单");
        req = new PayReq();
        // When the summary carries a preselected coupon, it becomes the single starting entry of
        // couponList.
        preSaveResultBean = (PreSaveResultBean.PreSaveResult) getIntent().getSerializableExtra("preSaveBean");
        isPrescription = getIntent().getBooleanExtra("isPrescription", false);
        couponList.clear();
        if (!ToolsUtils.isEmpty(preSaveResultBean.getCouponId())) {
            couponList.add(preSaveResultBean.getCouponId());
        }
        if (preSaveResultBean != null) {
            orderDetail = preSaveResultBean.getOrderDetail();
        }
        setRecyclerView();
        // The address loads asynchronously; until it arrives, tvChoiceAdd keeps its layout text,
        // which requestRealSaveOrder treats as no address.
        getDefaultAddress(getCurrUserICare().getId());
        setPrescriptionViewVisibility(View.GONE, View.VISIBLE);
        setSubmitText();
    }

    /**
     * For prescription orders the add-prescription row is shown and the button reads as an
     * appointment submission; otherwise both prescription views are hidden. The info row stays
     * hidden in both cases until the prescription screen returns a result.
     */
    private void setSubmitText() {
        tvSubmit.setText(isPrescription ? "提交预约" : "提交订单");
        if (isPrescription) {
            rlAddPrescription.setVisibility(View.VISIBLE);
            llPrescriptionInfo.setVisibility(View.GONE);
            tvSubmit.setText("提交预约");
        } else {
            rlAddPrescription.setVisibility(View.GONE);

            llPrescriptionInfo.setVisibility(View.GONE);
            tvSubmit.setText("提交订单");
        }
    }

    /**
     * Fills every price and coupon view from the pre-save summary, not only the list. Coupon line:
     * a count of 3 shows "请选择" with "3张优惠券可用", a count of 1 shows that coupon's discount such as
     * "-¥5", and 0 shows none available.
     */
    private void setRecyclerView() {
        tvLebiY.setText(MessageFormat.format("乐币余额{0}", preSaveResultBean.getCoin()));
        coinIsEnabled = preSaveResultBean.getCoinIsEnabled();
        coinDiscount = preSaveResultBean.getCoinDiscount();

        // coinDiscount must be assigned before this call, because setLeBiData reads the field to
        // build the coin label.
        setLeBiData(preSaveResultBean.getCoinIsChecked());
        if (preSaveResultBean.getCouponCount() > 1) {
            tvCouponCount.setVisibility(View.VISIBLE);
            tvDiscount.setText("请选择");
            tvCouponCount.setText(MessageFormat.format("{0}张优惠券可用", preSaveResultBean.getCouponCount()));
        } else if (preSaveResultBean.getCouponCount() == 1) {
            tvCouponCount.setVisibility(View.GONE);
            tvDiscount.setText(MessageFormat.format("-¥{0}", preSaveResultBean.getCouponDiscount()));
        } else {
            tvCouponCount.setVisibility(View.GONE);
            tvDiscount.setText("无可用");

        }
        tvSupplierName.setText(preSaveResultBean.getSuppliersName());
        supplierId = preSaveResultBean.getSupplierId();
        tvMedSum.setText(MessageFormat.format("¥{0}", preSaveResultBean.getTotalAmount()));
        tvFre.setText(MessageFormat.format("¥{0}", preSaveResultBean.getExpressPrice()));
        tvSubTotal.setText(MessageFormat.format("¥{0}", preSaveResultBean.getAllAmount()));
        // tvSum holds the payable amount. requestRealSaveOrder strips its first character and
        // parses the rest, so it must keep the "¥" plus number form.
        tvSum.setText(MessageFormat.format("¥{0}", preSaveResultBean.getShareAmount()));
        OrderCommitGoodsListAdpter orderListAdpter = new OrderCommitGoodsListAdpter(R.layout.item_my_order_list_child, orderDetail);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(orderListAdpter);
        // Tapping an item opens its goods detail page by medicineId.
        orderListAdpter.setOnItemClickListener((adapter, view, position) -> toGoodsDetail(orderDetail.get(position).getMedicineId()));
    }

    private void toGoodsDetail(String medicineId) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("medicineId", medicineId);
        startActivity(intent);
    }

    /**
     * With no supplierId a toast is shown and nothing opens.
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

    @OnClick({R.id.tv_supplier_name, R.id.iv_select, R.id.ll_choice_adress, R.id.rl_choose_coupon, R.id.tv_invoice,
            R.id.tv_submit, R.id.rl_add_prescription, R.id.ll_prescription_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_supplier_name:
                toShopHome();
                break;
            case R.id.iv_select:
                // The flag flips locally, but the icon is not redrawn here. It changes only when
                // the recalculated result comes back through setLeBiData, and no request is sent
                // unless coins are enabled.
                isSelectLeB = !isSelectLeB;
                if ("true".equals(coinIsEnabled)) {
                    requestSaveCouponList();
                }
                break;
            case R.id.ll_choice_adress:
                Intent intentaddress = new Intent(OrderCommitActivity.this, MyAddressActivity.class);
                // Request code 0 marks the address picker's result in onActivityResult.
                startActivityForResult(intentaddress, 0);
                break;
            case R.id.rl_choose_coupon:
                toChooseYHQ();

                break;
            case R.id.tv_invoice:
                // A personal invoice keeps only the unit and blanks title and code. An
                // organisation invoice keeps all three. Declining sets invoiceInfo "0" and blanks
                // the rest. Any other unit with invoiceInfo true sets "1" but leaves the previous
                // fields and label.
                new PopInvoices().show(this, (invoiceInfo, invoiceUnit, invoiceTitle, invoiceCode) -> {
                    if (invoiceInfo) {
                        this.invoiceInfo = "1";
                        if ("个人".equals(invoiceUnit)) {
                            this.invoiceUnit = invoiceUnit;
                            this.invoiceTitle = "";
                            this.invoiceCode = "";
                            tvInvoice.setText(MessageFormat.format("明细-{0}", invoiceUnit));
                        } else if ("单位".equals(invoiceUnit)) {
                            this.invoiceUnit = invoiceUnit;
                            this.invoiceTitle = invoiceTitle;
                            this.invoiceCode = invoiceCode;
                            tvInvoice.setText(MessageFormat.format("明细-{0}-{1}", invoiceUnit, invoiceTitle));
                        }
                    } else {
                        this.invoiceInfo = "0";
                        this.invoiceUnit = "";
                        this.invoiceTitle = "";
                        this.invoiceCode = "";
                        tvInvoice.setText("本次不开具发票");
                    }
                });
                break;
            case R.id.tv_submit:
                // Analytics event recorded before the guards in requestRealSaveOrder, so it fires
                // even when submission is blocked.
                MobclickAgent.onEvent(this, "tijiaodingdan");
                requestRealSaveOrder();

                break;
            case R.id.ll_prescription_info:
            // Both prescription views open the same screen.
            case R.id.rl_add_prescription:
                toPrescriptionInfo();
                break;
        }
    }

    /**
     * Passes the items and the form data the prescription screen last returned (empty at first),
     * and waits for its result under REQUEST_REAL_SAVE.
     */
    private void toPrescriptionInfo() {
        Intent intentAddPre = new Intent(this, PrescribingInfoActivity.class);
        intentAddPre.putExtra("orderDetail", (Serializable) orderDetail);
        intentAddPre.putExtra("dataMap", (Serializable) dataMap);
        startActivityForResult(intentAddPre, REQUEST_REAL_SAVE);
    }

    //是否使用乐币等变化
    private void requestSaveCouponList() {
        RequestContext requestContext = new RequestContext(REQUEST_SAVE_COUPON);
        Map<String, Object> map = new HashMap<>();
        map.put("couponIdList", couponList);
        map.put("orderNo", preSaveResultBean.getOrderNo());
        map.put("orderId", preSaveResultBean.getOrderId());
        map.put("userId", getCurrUserICare().getId());
        map.put("isUseCoin", isSelectLeB ? "1" : "0");
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    /**
     * Coin fields are updated before setLeBiData because it reads coinDiscount. Only the coin line
     * and total change; the coupon label is left as is.
     */
    protected void getResult(SaveCouponResultBean saveCouponResultBean) {
        coinIsEnabled = saveCouponResultBean.getCoinIsEnabled();
        coinDiscount = saveCouponResultBean.getCoinDiscount();
        setLeBiData(saveCouponResultBean.getCoinIsChecked());
        tvSum.setText(MessageFormat.format("¥{0}", saveCouponResultBean.getShareAmount()));
    }

    /**
     * Filled either from the default address or from the picker. address holds the full
     * concatenated text shown on screen, not just the street line.
     */
    private String address;
    private String province;
    private String city;
    private String country;
    private String mobilePhone;
    private String username;
    private String addressId;

    /**
     * Invoice fields stay null until the invoice popup is used, and are sent as they are.
     */
    private String invoiceUnit;
    private String invoiceTitle;
    private String invoiceCode;
    private String invoiceInfo;

    /**
     * isPrescription comes from the intent. consultOrderId comes from the prescription screen and
     * is required before a prescription order can be submitted.
     */
    private boolean isPrescription;
    private String consultOrderId;

    /**
     * Two guards run before the request is built. If the address text is still the placeholder, a
     * toast is shown. A prescription order without consultOrderId gets a tip popup whose confirm
     * action opens the prescription screen.
     */
    private void requestRealSaveOrder() {
        if ("选择收货地址".equals(tvChoiceAdd.getText().toString())) {
            ToastUtil.showMessage("请选择收货地址！");
            return;
        }
        if (isPrescription && ToolsUtils.isEmpty(consultOrderId)) {
            new PopPrescriptionTip().show(this, () -> toPrescriptionInfo());
            return;
        }
        RequestContext requestContext = new RequestContext(REQUEST_REAL_SAVE);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map2 = new HashMap<>();
        map2.put("address", address);
        map2.put("city", city);
        map2.put("country", country);
        map2.put("addressId", addressId);
        map2.put("mobilePhone", mobilePhone);
        map2.put("username", username);
        map2.put("province", province);
        map.put("orderAddress", map2);
        map.put("userId", getCurrUserICare().getId());
        map.put("invoiceTitle", invoiceTitle);
        map.put("invoiceCode", invoiceCode);
        map.put("invoiceInfo", invoiceInfo);
        map.put("invoiceUnit", invoiceUnit);
        map.put("orderNo", preSaveResultBean.getOrderNo());
        map.put("orderId", preSaveResultBean.getOrderId());
        map.put("couponIdList",  couponList);
        map.put("supplierId", supplierId);
        // Takes the first item's name, or its first component's name when it has components, with
        // all spaces removed. This needs orderDetail to have at least one entry.
        String productName = ToolsUtils.isEmptyList(orderDetail.get(0).getCompList())
                ? orderDetail.get(0).getGoodsName().replace(" ", "")
                : orderDetail.get(0).getCompList().get(0)
                .getGoodsName().replace(" ", "");
        map.put("productName", productName);
        map.put("isUseCoin", isSelectLeB ? "1" : "0");
        map.put("coinDiscount", coinDiscount);
        // Drops the leading currency sign, e.g. "¥12.50" becomes "12.50".
        String summ = tvSum.getText().toString().substring(1);
        // Coin choice, coupon presence and a zero total pick the flag. With no coin and no coupon
        // it is "1" whatever the total. With coin on, no coupon and "0" it is "2". With coin on,
        // one coupon and "8.00" it is "7". "0.00" parses to 0 and counts as zero.
        if (!isSelectLeB && couponList.size() == 0) {
            payFlag = "1";
        } else if (isSelectLeB && couponList.size() == 0) {
            if (Double.parseDouble(summ) == 0) {
                payFlag = "2";
            } else {
                payFlag = "3";
            }
        } else if (!isSelectLeB && couponList.size() > 0) {
            if (Double.parseDouble(summ) == 0) {
                payFlag = "4";
            } else {
                payFlag = "5";
            }
        } else if (isSelectLeB && couponList.size() > 0) {
            if (Double.parseDouble(summ) == 0) {
                payFlag = "6";
            } else {
                payFlag = "7";
            }
        }
        map.put("payFlag", payFlag);
        map.put("advOrderNo", consultOrderId);
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    /**
     * Prescription form data returned by the prescription screen and passed back to it on the next
     * visit.
     */
    private Map<String, Object> dataMap = new HashMap<>();
    /**
     * When cash is above 0, only options with disable 0 are kept. A single option goes straight to
     * payment: type 0 starts WeChat pay and type 2 opens the web page, while other types do
     * nothing. Zero or several options open the chooser. A cash amount of 0 goes directly to order
     * detail.
     */
    protected void getRealSaveResult(RealSaveOrderBean realSaveResultBean) {
        if (Double.parseDouble(realSaveResultBean.getCashAmount()) > 0) {
            // Kept so onResume can pass it to the payment result page.
            cash = realSaveResultBean.getCashAmount();
            potoList.clear();
            for (RealSaveOrderBean.PayInfoListBean data : realSaveResultBean.getPayInfoList()) {
                if (data.getDisable() == 0) {
                    potoList.add(data);
                }
            }
            if (potoList.size() == 1) {
                if (potoList.get(0).getType() == 0) {
                    getPayment(Double.parseDouble(realSaveResultBean.getCashAmount()));
                } else if (potoList.get(0).getType() == 2) {
                    url = potoList.get(0).getUrlInfo().replace(" ","");
                    initPay();
                }
            } else {
                showBottomDialog(realSaveResultBean);
            }
        } else {
            toOrderDetail();
        }
    }

    private String cash;

    /**
     * The chooser lists potoList, and the tapped position indexes that same list. It dismisses the
     * popup held in ChoosePayPop.mPopWindow before acting on the choice.
     */
    private void showBottomDialog(RealSaveOrderBean firstOrderResult) {
        ChoosePayPop1.choosePayPop(this, potoList).setOnItemClickListener((parent, view, position, id) -> {
            if (ChoosePayPop.mPopWindow != null) {
                ChoosePayPop.mPopWindow.dismiss();
            }
            if (potoList.get(position).getType() == 0) {
                getPayment(Double.parseDouble(firstOrderResult.getCashAmount()));
            } else if (potoList.get(position).getType() == 2) {
                url = potoList.get(position).getUrlInfo().replace(" ","");
                initPay();
            }
        });
    }

    private String url;

    /**
     * Opens the web payment page with the encoded url and order number, then finishes this screen
     * so back does not return to the submitted order.
     */
    public void initPay() {
        Intent intent = new Intent(this, payEhaoyaowebViewActivity.class);
        intent.putExtra("url", ToolsUtils.encodeUrl(url));
        intent.putExtra("orderNo", preSaveResultBean.getOrderNo());
        startActivity(intent);
        finish();
    }

    /**
     * Enabled payment options from the last submit result; cleared at the start of each fill.
     */
    private ArrayList<RealSaveOrderBean.PayInfoListBean> potoList = new ArrayList<>();

    /**
     * Fetches WeChat prepay parameters with a blocking service call on a plain background thread,
     * then passes them to wxPay on the UI thread. The amount is serialised by Gson as a number,
     * e.g. 12.5.
     */
    private void getPayment(double totalPrice) {
        Map<String, Object> map = new HashMap<>();
        map.put("payAmount", totalPrice);
        map.put("orderNo", preSaveResultBean.getOrderNo());
        map.put("userId", getCurrUserICare().getId());
        final Gson gson = new Gson();
        new Thread() {
            @Override
            public void run() {
                final Payment4Json payment4Json = MedicineService.getInstance().getWxPay(gson.toJson(map));
                runOnUiThread(() -> wxPay(payment4Json));
            }
        }.start();
    }

    /**
     * Registers the app id from the response and checks that WeChat is present. If it is not, a
     * toast is shown and isWxPay stays false, so onResume does nothing. Otherwise the parameters
     * are copied into the shared req created in initView and the request is sent.
     */
    private void wxPay(Payment4Json payment4Json) {
        msgApi = WXAPIFactory.createWXAPI(this, payment4Json.getData().getAppid(), false);
        msgApi.registerApp(payment4Json.getData().getAppid());
        if (!isWXsupport()) {
            ToastUtil.showMessage("请开启微信");
        } else {
            req.appId = payment4Json.getData().getAppid();
            req.partnerId = payment4Json.getData().getPartnerid();
            req.prepayId = payment4Json.getData().getPrepayid();
            req.packageValue = payment4Json.getData().getPackageX();
            req.nonceStr = payment4Json.getData().getNoncestr();
            req.timeStamp = payment4Json.getData().getTimestamp();
            req.sign = payment4Json.getData().getPaySign();
            isWxPay = true;
            msgApi.sendReq(req);
        }
    }

    private PayReq req;

    /**
     * Asks the SDK first, then falls back to scanning installed packages for the WeChat package
     * name, ignoring case.
     */
    public boolean isWXsupport() {
        if (msgApi.isWXAppInstalled()) {
            return true;
        }
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {//com.tencent.mm是微信的包名
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Request code 5; the coupon screen gets the order ids, the current coin choice and the chosen
     * coupon ids, and its result is applied in onActivityResult.
     */
    private void toChooseYHQ() {
        Intent intent = new Intent(this, ChooseCouponActivity.class);
        intent.putExtra("orderId", preSaveResultBean.getOrderId());
        intent.putExtra("orderNo", preSaveResultBean.getOrderNo());
        intent.putExtra("isSelectLeB", isSelectLeB);
        intent.putExtra("couponId", (Serializable) couponList);
        startActivityForResult(intent, 5);
    }

    /**
     * Shows the server message; error code 911 also closes the screen.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
        if (responeThrowable.code == 911) {
            finish();
        }
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;


    @BindView(R.id.tv_title_delete)
    TextView tvTitleDelete;
    @BindView(R.id.line_top)
    View lineTop;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.tv_sh_name)
    TextView tvShName;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_choice_adress)
    LinearLayout llChoiceAdress;
    /**
     * Its text doubles as state: the placeholder text means no address has been set.
     */
    @BindView(R.id.tv_choice_add)
    TextView tvChoiceAdd;
    @BindView(R.id.rl_add_prescription)
    RelativeLayout rlAddPrescription;
    @BindView(R.id.tv_prescription_title)
    TextView tvPrescriptionTitle;
    @BindView(R.id.ll_prescription_info)
    LinearLayout llPrescriptionInfo;

    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Makes a blocking service call on a new thread and applies the result on the UI thread. With
     * no data, a toast asks the user to add an address, the fields stay null and the placeholder
     * stays, so submission remains blocked.
     */
    public void getDefaultAddress(final String userId) {
        new Thread() {
            @Override
            public void run() {
                final MedicineDefaultAddress4Json medicineDefaultAddress4Json = MedicineService.getInstance().getDefaultAddress(userId);
                OrderCommitActivity.this.runOnUiThread(() -> {
                    if (medicineDefaultAddress4Json.data != null) {
                        tvChoiceAdd.setText(MessageFormat.format("{0}{1}{2}{3}",
                                medicineDefaultAddress4Json.data.province, medicineDefaultAddress4Json.data.city,
                                medicineDefaultAddress4Json.data.country, medicineDefaultAddress4Json.data.address));
                        tvShName.setText(MessageFormat.format("{0}       {1}",
                                medicineDefaultAddress4Json.data.username,
                                medicineDefaultAddress4Json.data.mobilePhone));
                        address = tvChoiceAdd.getText().toString();
                        province = medicineDefaultAddress4Json.data.province;
                        city = medicineDefaultAddress4Json.data.city;
                        country = medicineDefaultAddress4Json.data.country;
                        mobilePhone = medicineDefaultAddress4Json.data.mobilePhone;
                        username = medicineDefaultAddress4Json.data.username;
                        addressId = medicineDefaultAddress4Json.data.id;
                    } else {
                        Toast.makeText(getApplicationContext(), "请添加地址", Toast.LENGTH_LONG).show();
                    }

                });
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an intent is ignored, whatever the request code, so a screen closed
        // without data changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == 0) {
            AddressList addressList = (AddressList) data.getSerializableExtra("address");
            if (addressList != null) {
                tvChoiceAdd.setText(MessageFormat.format("{0}{1}{2}{3}",
                        addressList.province, addressList.city,
                        addressList.country, addressList.address));
                tvShName.setText(MessageFormat.format("{0}       {1}",
                        addressList.username,
                        addressList.mobilePhone));
                address = tvChoiceAdd.getText().toString();
                province = addressList.province;
                city = addressList.city;
                country = addressList.country;
                mobilePhone = addressList.mobilePhone;
                username = addressList.username;
                addressId = addressList.id;
            }
        } else if (requestCode == 5) {
            SaveCouponResultBean saveCouponResultBean = (SaveCouponResultBean) data.getSerializableExtra("couponResult");
            // coinIsEnabled and coinDiscount are set before setLeBiData reads them, and the coupon
            // list is replaced rather than merged.
            coinIsEnabled = saveCouponResultBean.getCoinIsEnabled();
            couponList.clear();
            couponList.addAll((List<String>) data.getSerializableExtra("couponList"));
            coinDiscount = saveCouponResultBean.getCoinDiscount();
            setLeBiData(saveCouponResultBean.getCoinIsChecked());
            tvCouponCount.setVisibility(View.GONE);
            // If coupons exist but the returned discount parses to 0 (e.g. "0.00"), the label
            // invites a choice again; otherwise it shows "-¥" and the discount.
            if (preSaveResultBean.getCouponCount() > 0 &&
                    Double.parseDouble(saveCouponResultBean.getCouponDiscount()) == 0) {
                tvDiscount.setText("请选择");
            } else {
                tvDiscount.setText(MessageFormat.format("-¥{0}", saveCouponResultBean.getCouponDiscount()));
            }
            tvSum.setText(MessageFormat.format("¥{0}", saveCouponResultBean.getShareAmount()));
        } else if (requestCode == REQUEST_REAL_SAVE) {
            String drugUserName = data.getStringExtra("drugUserName");
            // Storing consultOrderId unblocks submission for prescription orders; the views then
            // switch to the info row showing the returned user name.
            consultOrderId = data.getStringExtra("consultOrderId");
            dataMap = (Map<String, Object>) data.getSerializableExtra("dataMap");

            setPrescriptionViewVisibility(View.VISIBLE, View.GONE);
            tvName.setText(drugUserName);
        }
    }

    /**
     * The first argument sets the prescription info row and the second sets the add-prescription
     * row.
     */
    private void setPrescriptionViewVisibility(int llAddPrescription, int rlAddPrescription) {
        llPrescriptionInfo.setVisibility(llAddPrescription);
        this.rlAddPrescription.setVisibility(rlAddPrescription);
    }

    /**
     * The icon is clickable only when coinIsEnabled is "true". "false" shows -¥0 and clears the
     * flag, and "true" shows coinDiscount and sets it. Any other value, including null, leaves the
     * label, icon and flag unchanged.
     */
    private void setLeBiData(String coinIsChecked) {
        ivSelect.setClickable("true".equals(coinIsEnabled));
        if ("false".equals(coinIsChecked)) {
            tvLebi.setVisibility(View.VISIBLE);
            tvLebi.setText("-¥0");
            isSelectLeB = false;
            ivSelect.setImageResource(R.drawable.icon_no_select);
        } else if ("true".equals(coinIsChecked)) {
            tvLebi.setVisibility(View.VISIBLE);
            tvLebi.setText(MessageFormat.format("-¥{0}", coinDiscount));
            isSelectLeB = true;
            ivSelect.setImageResource(R.drawable.icon_lebi_checked);
        }
    }


    @Override
    protected void initBeforeSetContentData() {

    }

    /**
     * Acts only after wxPay has sent a request. The static isWxPaySuccess flag then opens either
     * the payment result page with cash and order ids, or order detail. Both paths finish this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isWxPay) {
            if (WXPayEntryActivity.isWxPaySuccess) {
                Intent intent = new Intent(this, PayResultActivity.class);
                intent.putExtra("cash", cash);
                intent.putExtra("orderId",preSaveResultBean.getOrderId());
                intent.putExtra("orderNo", preSaveResultBean.getOrderNo());
                startActivity(intent);
                finish();
            } else {
                toOrderDetail();
            }
        }
    }

    /**
     * Used when nothing is owed and when a WeChat payment is not reported as successful; it
     * finishes this screen after opening order detail.
     */
    private void toOrderDetail() {
        Intent intent = new Intent(this, HealthMallOrderDetailActivity.class);
        intent.putExtra("orderId",preSaveResultBean.getOrderId());
        intent.putExtra("orderNo", preSaveResultBean.getOrderNo());
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
