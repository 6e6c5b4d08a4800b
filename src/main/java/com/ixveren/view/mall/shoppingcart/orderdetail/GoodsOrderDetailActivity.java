/*
 * Shows one mall order and lets an unpaid one be settled. initView starts a background load
 * through MedicineService. showOrderDetail then fills goods, amounts and times on the UI thread
 * and asks the presenter for the shop phone. totalFee, coin, couponSum, lebiSum and needFee are
 * shared state: coupon picks from onActivityResult and the coin toggle both feed calculatePrice,
 * and settle turns the results into payment segments before opening the pay web page. Settling
 * before the load finishes does nothing.
 */
package com.ixveren.view.mall.shoppingcart.orderdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrivan.followup.view.payEhaoyaowebViewActivity;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.entity.MedBeforePay4Json;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.buymedicine.NewMedicineOrderDetails4Json;
import com.galvoro.app.view.sysmessgae.NewBuyMedicCouponActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ShopInfoBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商城订单详情(旧版, extras orderId/orderNo/disabled): 商品、金额、店铺电话; 未支付时可选优惠券、乐币后去结算
 */
@RequiresPresenter(GoodsOrderDetailPresenter.class)
public class GoodsOrderDetailActivity extends BaseToolbarActivity<GoodsOrderDetailPresenter> {
    /**
     * Presenter request id for the shop info that supplies the phone number.
     */
    public static final int REQUEST_SUPPLIER_INFO = 1;
    /**
     * Request code for the coupon picker; onActivityResult checks only the result code, not this
     * value.
     */
    private static final int REQUEST_COUPON = 5;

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
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_iscontain_fre)
    TextView tvIscontainFre;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_order_detail_num)
    TextView tvOrderDetailNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lv_med_inf)
    ListView lvMedInf;
    @BindView(R.id.tv_med_sum)
    TextView tvMedSum;
    @BindView(R.id.tv_med_freight)
    TextView tvMedFreight;
    @BindView(R.id.tv_med_sum_money)
    TextView tvMedSumMoney;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_med_avalisble_money)
    TextView tvMedAvalisbleMoney;
    @BindView(R.id.tv_med_yue_fee)
    TextView tvMedYueFee;
    @BindView(R.id.cb_med_use_yue)
    ToggleButton cbMedUseYue;
    @BindView(R.id.ll_lbpay)
    LinearLayout llLbpay;
    @BindView(R.id.ll_yue)
    LinearLayout llYue;
    @BindView(R.id.tv_coupon_size)
    TextView tvCouponSize;
    @BindView(R.id.tv_med_youhuiquan)
    TextView tvMedYouhuiquan;
    @BindView(R.id.ll_med_yhq)
    LinearLayout llMedYhq;
    @BindView(R.id.editText_prepay_id)
    TextView editTextPrepayId;
    @BindView(R.id.ll_visible)
    LinearLayout llVisible;
    @BindView(R.id.tv_supplier_phone)
    TextView tvSupplierPhone;

    private String orderId;
    private String orderNo;
    /**
     * Flag string from the extras. Paying is allowed only when it is "0" (also the default when
     * absent) and the order status is "0".
     */
    private String disabled;
    private String supplierPhone;
    private NewMedicineOrderDetails4Json.OrderInfo orderInfo;
    /**
     * Final so that the adapter and the item click handler keep seeing the same list across
     * reloads.
     */
    private final List<NewMedicineOrderDetails4Json.MedOrderDetail> orderDetail = new ArrayList<>();
    /**
     * Replaced by the picker's result; settle reads isSelect on these entries.
     */
    private List<NewMedicineOrderDetails4Json.AvailableCouponList> couponList = new ArrayList<>();
    private double totalFee;  //应付总额(含运费)
    private double coin;      //可用乐币
    private double couponSum; //优惠券抵扣
    private double lebiSum;   //乐币抵扣
    private double needFee;   //还需支付

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_order_detail;
    }

    @Override
    protected void initBeforeSetContentData() {
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        disabled = getIntent().getStringExtra("disabled");
        if (disabled == null) {
            disabled = "0";
        }
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("订单详情");
        tvOrderDetailNum.setText(orderNo);
        // Toggling coin use recomputes the amount due at once.
        cbMedUseYue.setOnCheckedChangeListener((buttonView, isChecked) -> calculatePrice());
        lvMedInf.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            // The position indexes orderDetail, the list the adapter was built on.
            intent.putExtra("medicineId", orderDetail.get(position).medicineId);
            startActivity(intent);
        });
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        DialogUtil.showProgress(this);
        final String userId = getCurrUserICare().getId();
        final String uuid = PhoneUtil.getMyStaticUUID(this);
        // The service call runs off the UI thread; the result comes back through runOnUiThread
        // because views may only be touched there.
        new Thread(() -> {
            NewMedicineOrderDetails4Json json = MedicineService.getInstance().newgetMedicineDetail(userId, orderId, orderNo, uuid);
            runOnUiThread(() -> showOrderDetail(json));
        }).start();
    }

    private void showOrderDetail(NewMedicineOrderDetails4Json json) {
        DialogUtil.dismissProgress();
        // Any missing layer aborts with a toast: the server message if a response came, otherwise
        // a generic failure text.
        if (json == null || !json.success || json.data == null || json.data.orderInfo == null) {
            ToastUtil.showMessage(json == null ? "请求数据失败" : json.msg);
            return;
        }
        orderInfo = json.data.orderInfo;
        // Unless the order is unpaid and not disabled, the pay bar, coin row and coupon row are
        // hidden and the pay time replaces the creation time.
        boolean unpaid = "0".equals(orderInfo.status) && "0".equals(disabled);
        llBottom.setVisibility(unpaid ? View.VISIBLE : View.INVISIBLE);
        llLbpay.setVisibility(unpaid ? View.VISIBLE : View.INVISIBLE);
        llMedYhq.setVisibility(unpaid ? View.VISIBLE : View.INVISIBLE);
        tvTimeType.setText(unpaid ? "创建时间：" : "付款时间：");
        tvCreatTime.setText(unpaid ? orderInfo.createTime : orderInfo.payTime);
        // Counts the coupons the server offers; none is selected until the picker returns.
        int couponCount = json.data.availableCouponList == null ? 0 : json.data.availableCouponList.size();
        tvCouponSize.setText(couponCount + "张优惠券可用");

        // Clearing first keeps a repeated load from doubling the rows.
        orderDetail.clear();
        if (json.data.orderDetail != null) {
            orderDetail.addAll(json.data.orderDetail);
        }
        lvMedInf.setAdapter(new GoodsOrderDetailAdapter(this, orderDetail));

        tvAdd.setText(orderInfo.address);
        tvMedSum.setText(orderInfo.totalAmount);
        tvMedSumMoney.setText(orderInfo.shareAmount);
        // shareAmount is taken as the total due, freight included; an empty value counts as 0.
        totalFee = ToolsUtils.isEmpty(orderInfo.shareAmount) ? 0 : Double.parseDouble(orderInfo.shareAmount);
        double freight = 0;
        if (!ToolsUtils.isEmpty(orderInfo.totalAmount)) {
            // Freight is the total due minus the goods total, rounded to cents: shareAmount 25.50
            // and totalAmount 20.00 give 5.5.
            freight = Math.round((totalFee - Double.parseDouble(orderInfo.totalAmount)) * 100.0) / 100.0;
        }
        tvMedFreight.setText(String.valueOf(freight));
        tvIscontainFre.setText(freight > 0 ? "包含运费" + freight + "元" : "含运费");
        // Available coins rounded to two decimals, e.g. 12.3456 becomes 12.35.
        coin = Math.round(json.data.coin * 100.0) / 100.0;
        tvMedAvalisbleMoney.setText(String.valueOf(coin));
        // First computation, with no coupon chosen yet, so the amount due starts as the total less
        // coins when the toggle is on.
        calculatePrice();

        // 店铺电话
        if (!ToolsUtils.isEmpty(orderInfo.supplier_id)) {
            // Skipped when the order has no supplier id; the call button then shows its no-phone
            // toast.
            RequestContext rc = new RequestContext(REQUEST_SUPPLIER_INFO);
            rc.setTagId(orderInfo.supplier_id);
            getPresenter().request(rc);
        }
    }

    /**
     * 还需支付 = 总额 - 优惠券 - 乐币(选用时, 不超过余下金额), 不小于0
     */
    private void calculatePrice() {
        // Example: totalFee 30, couponSum 10 and coin 50 give rest 20 and lebiSum 20. Checked,
        // needFee is 0; unchecked, lebiSum becomes 0 and needFee is 20. The coin label shows the
        // possible deduction even while unchecked.
        double rest = Math.max(totalFee - couponSum, 0);
        lebiSum = Math.min(rest, coin);
        tvMedYueFee.setText(String.valueOf(Math.round(lebiSum * 100.0) / 100.0));
        if (!cbMedUseYue.isChecked()) {
            lebiSum = 0;
        }
        // Rounding to cents before the floor at 0 keeps tiny float remainders from showing as an
        // amount due.
        needFee = Math.max(Math.round((rest - lebiSum) * 100.0) / 100.0, 0);
        tvSum.setText(String.valueOf(needFee));
    }

    public void getSupplierInfo(ShopInfoBean bean) {
        // Stored for the call button, which checks it before dialing.
        supplierPhone = bean.getPhone();
        tvSupplierPhone.setText(supplierPhone);
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        // Closes any progress dialog before showing the error text.
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
    }

    @OnClick({R.id.tv_settlement, R.id.ll_call, R.id.ll_med_yhq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                if (ToolsUtils.isEmpty(supplierPhone)) {
                    ToastUtil.showMessage("暂无店铺电话");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supplierPhone)));
                break;
            case R.id.ll_med_yhq:
                Intent intent = new Intent(this, NewBuyMedicCouponActivity.class);
                intent.putExtra("userId", getCurrUserICare().getId());
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderNo", orderNo);
                startActivityForResult(intent, REQUEST_COUPON);
                break;
            case R.id.tv_settlement:
                settle();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 with data is acted on; any other result leaves the coupon total
        // unchanged.
        if (resultCode != 4 || data == null) return;
        couponList = (List<NewMedicineOrderDetails4Json.AvailableCouponList>) data.getSerializableExtra("CouponList");
        couponSum = 0;
        if (couponList != null) {
            for (NewMedicineOrderDetails4Json.AvailableCouponList coupon : couponList) {
                // Sums the selected coupons that have a balance: two picked at 5 and 8 give 13.
                if (coupon.isSelect && !ToolsUtils.isEmpty(coupon.balance)) {
                    couponSum += Double.parseDouble(coupon.balance);
                }
            }
        }
        // The discount never exceeds the order total: 40 in coupons on a 30 order counts as 30.
        couponSum = Math.min(couponSum, totalFee);
        tvMedYouhuiquan.setText("- ¥" + couponSum);
        calculatePrice();
    }

    /**
     * 结算: 支付方式 A 现金, C 乐币, D 优惠券(id_金额), 先预支付, 再去支付页
     */
    private void settle() {
        // Nothing to settle before the order has loaded, or when it has no goods.
        if (orderInfo == null || orderDetail.isEmpty()) return;
        StringBuilder models = new StringBuilder();
        StringBuilder amounts = new StringBuilder();
        // Each segment starts with a comma, and models and amounts stay in step. For example,
        // needFee 12.5, lebiSum 5 and one selected coupon with id 7 and balance 10 give models
        // ",A,C,D" and amounts ",12.5,5.0,7_10".
        if (needFee > 0) {
            models.append(",A");
            amounts.append(",").append(needFee);
        }
        if (lebiSum > 0) {
            models.append(",C");
            amounts.append(",").append(lebiSum);
        }
        if (couponSum > 0) {
            // Each selected coupon is its own D segment carrying its full balance, not the capped
            // couponSum.
            for (NewMedicineOrderDetails4Json.AvailableCouponList coupon : couponList) {
                if (coupon.isSelect) {
                    models.append(",D");
                    amounts.append(",").append(coupon.id).append("_").append(coupon.balance);
                }
            }
        }
        DialogUtil.showProgress(this);
        final String userId = getCurrUserICare().getId();
        new Thread(() -> {
            // Runs on a worker thread like the load; orderInfo is read here but was set before
            // settle could pass its guard.
            MedBeforePay4Json mb = MedicineService.getInstance().getMedBefore(orderId, userId, models.toString(), amounts.toString(),
                    orderInfo.supplier_id, couponSum, "", "");
            runOnUiThread(() -> {
                DialogUtil.dismissProgress();
                if (mb == null || !mb.success || mb.data == null) {
                    ToastUtil.showMessage(mb == null ? "请求数据失败" : mb.msg);
                    return;
                }
                // A positive cash amount selects the cash pay endpoint with cashAmount; otherwise
                // the coin pay endpoint is used with totalPayAmount.
                boolean cash = Double.parseDouble(mb.data.cashAmount) > 0;
                String url = (cash ? ConstICare.API_HAOYAO_PAY : ConstICare.API_LEBI_PAY)
                        + "orderNo=" + orderInfo.orderNo + "&amount=" + (cash ? mb.data.cashAmount : mb.data.totalPayAmount);
                Intent intent = new Intent(this, payEhaoyaowebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("orderNo", orderInfo.orderNo);
                startActivity(intent);
                // Finishing keeps this detail screen off the back stack once payment is opened.
                finish();
            });
        }).start();
    }
}
