/*
 * Shows one special-disease product, chosen by the id in the intent, and lets the user buy it with
 * WeChat Pay. initView requests the product detail and the selected patient. The detail fills the
 * banner, price, stock state and HTML introduction, and the patient supplies a default receiver
 * name and phone. Buying opens PopBuyGoods, which needs an address picked through
 * MyAddressActivity. Then saveOrder submits the order, saveResult asks for a payment bill for the
 * new order number, and getBillData sends the WeChat payment request, while isWxPay lets onResume
 * check the result when the user comes back.
 */
package com.ixveren.view.zhuanbing.goodsdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.AddressList;
import com.galvoro.app.view.buymedicine.MyAddressActivity;
import com.galvoro.app.wxapi.WXPayEntryActivity;
import com.ixveren.base.BaseActivity;
import com.ixveren.bean.BillOrderBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.bean.ZBSaveOrderBean;
import com.ixveren.bean.ZhuanBingGoodsDetailBean;
import com.ixveren.dialog.PopBuyGoods;
import com.ixveren.dialog.PopPayResult;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.mall.detail.GoodsBannerPagerAdapter;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;
import com.solsanix.app.util.DialogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 专病 血糖仪/试纸 商品详情 (extra medicineId): 购买数量与收货地址 -> 下单 -> 微信支付
 */
@RequiresPresenter(ZhuanBingGoodsDetailPresenter.class)
public class ZhuanBingGoodsDetailActivity extends BaseActivity<ZhuanBingGoodsDetailPresenter> implements PermissionUtils.RequestPermission {
    /**
     * Request ids carried in RequestContext so the presenter knows which call to run;
     * REQUEST_ADDRESS is instead the startActivityForResult code for the address picker.
     */
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_SAVE_ORDER = 3;
    public static final int REQUEST_SELECTED_USER = 4;
    public static final int REQUEST_BILL = 5;
    private static final int REQUEST_ADDRESS = 0;
    /**
     * Dialed by onRequestPermissionSuccess once the call permission is granted.
     */
    private static final String SERVICE_PHONE = "010-00000000";

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_sell_out)
    TextView tvSellOut;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.tv_money_fuhao)
    TextView tvMoneyFuhao;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @BindView(R.id.wv_intro)
    WebView webView;
    @BindView(R.id.item_common)
    LinearLayout itemCommon;
    @BindView(R.id.nestscrollview)
    CustomNestedScrollView nestscrollview;
    @BindView(R.id.view_bottom_line)
    View viewBottomLine;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.iv_goods_detail_back)
    ImageView ivGoodsDetailBack;
    @BindView(R.id.iv_goods_detail_home)
    ImageView ivGoodsDetailHome;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.activity_add_medical_records)
    RelativeLayout activityAddMedicalRecords;

    /**
     * Product id from the intent extra; sent as the detail tag id and as productId in the order.
     */
    private String medicineId;
    /**
     * Null until the detail response arrives; showBuyPop returns at once while it is null.
     */
    private ZhuanBingGoodsDetailBean goodsBean;
    /**
     * Banner page views, cleared and rebuilt on each detail response.
     */
    private final List<View> viewList = new ArrayList<>();
    /**
     * A single popup instance, so saveResult hides the same popup that collected the order.
     */
    private final PopBuyGoods popBuyGoods = new PopBuyGoods();
    // 收货信息, 先取就诊人, 可在弹窗里改选地址
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    /**
     * Views inside the buy popup, captured in onChooseAddress so onActivityResult can show the
     * picked address in the still-open popup; they stay null until the user first chooses an
     * address.
     */
    private TextView tvReceiverName;
    private TextView tvReceiverPhone;
    private TextView tvReceiverAddress;
    private TextView tvChooseAddress;
    private RelativeLayout rlReceiver;
    /**
     * Order number from the save response, used as the tag id of the bill request.
     */
    private String orderNo;
    /**
     * Set just before the payment request is sent and cleared on the next onResume, so the success
     * flag is read only after returning from a payment.
     */
    private boolean isWxPay;

    @Override
    protected int getLayout() {
        return R.layout.activity_zhuanbing_goods_detail;
    }

    @Override
    protected void initBeforeSetContentData() {
        medicineId = getIntent().getStringExtra("medicineId");
    }

    @Override
    protected void initView() {
        // The back-to-top button shows once the scroll offset passes the banner height; with a 600
        // px banner, scrollY 601 shows it and 600 hides it.
        nestscrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                ivBackTop.setVisibility(scrollY > vp.getHeight() ? View.VISIBLE : View.GONE));
        // Both requests are sent together; only the detail request shows a progress dialog.
        requestDetail();
        requestSelectedUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WXPayEntryActivity.isWxPaySuccess is a static flag shared across screens, so it is reset
        // here after being read to stop a later return from showing the dialog again.
        if (isWxPay) {
            isWxPay = false;
            if (WXPayEntryActivity.isWxPaySuccess) {
                WXPayEntryActivity.isWxPaySuccess = false;
                new PopPayResult().show(this, "支付成功", this::finish);
            }
        }
    }

    @OnClick({R.id.tv_phone, R.id.tv_buy, R.id.iv_goods_detail_back, R.id.iv_goods_detail_home, R.id.iv_back_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goods_detail_back:
                finish();
                break;
            case R.id.iv_goods_detail_home:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("isTransfer", true);
                startActivity(intent);
                break;
            case R.id.iv_back_top:
                nestscrollview.scrollTo(0, 0);
                break;
            case R.id.tv_phone:
                // The call itself is placed in onRequestPermissionSuccess.
                PermissionUtils.callPhone(this, new RxPermissions(this));
                break;
            case R.id.tv_buy:
                showBuyPop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionSuccess() {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SERVICE_PHONE)));
    }

    /**
     * The progress dialog opened here is dismissed in getGoodsDetail or onNetworkError.
     */
    protected void requestDetail() {
        DialogUtil.showProgress(this);
        RequestContext rc = new RequestContext(REQUEST_DETAIL);
        rc.setTagId(medicineId);
        getPresenter().request(rc);
    }

    protected void requestSelectedUser() {
        RequestContext rc = new RequestContext(REQUEST_SELECTED_USER);
        rc.setUserId(getCurrUserICare().getId());
        getPresenter().request(rc);
    }

    /**
     * Detail callback: fills the page and keeps the bean for the buy popup.
     */
    public void getGoodsDetail(ZhuanBingGoodsDetailBean bean) {
        DialogUtil.dismissProgress();
        goodsBean = bean;
        tvGoodsName.setText(bean.getProduct_name());
        tvGoodsPrice.setText(bean.getPrice());
        // Zero or negative stock marks the item sold out and disables the buy button, so
        // showBuyPop cannot be reached from it.
        boolean sellOut = bean.getStock() <= 0;
        tvSellOut.setVisibility(sellOut ? View.VISIBLE : View.GONE);
        tvBuy.setEnabled(!sellOut);
        // 轮播图
        List<String> imgList = bean.getImgList() == null ? new ArrayList<>() : bean.getImgList();
        // A null image list counts as empty, giving an empty banner and the counter text 1/0.
        viewList.clear();
        for (String url : imgList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.load(this, url, imageView);
            viewList.add(imageView);
        }
        // The counter is 1-based: with three images it starts at 1/3, and onPageSelected(2) shows
        // 3/3.
        tvImgCount.setText(MessageFormat.format("1/{0}", imgList.size()));
        vp.setAdapter(new GoodsBannerPagerAdapter(viewList));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvImgCount.setText(MessageFormat.format("{0}/{1}", position + 1, imgList.size()));
            }
        });
        // 商品介绍
        webView.loadDataWithBaseURL(null, ToolsUtils.isEmpty(bean.getProduct_desc()) ? "" : bean.getProduct_desc(), "text/html", "utf-8", null);
    }

    /**
     * Fills the receiver name from the patient and the phone from the current user only while no
     * receiver name is set, so an address already picked in onActivityResult is kept if this
     * response arrives later.
     */
    public void getSelectedUserData(SelectedUserBean bean) {
        if (ToolsUtils.isEmpty(receiverName)) {
            receiverName = bean.getUserName();
            receiverPhone = getCurrUserICare().getTelephone();
        }
    }

    private void showBuyPop() {
        if (goodsBean == null) return;
        popBuyGoods.show(this, goodsBean.getProduct_name(), goodsBean.getPrice(), receiverName, receiverPhone, receiverAddress, new PopBuyGoods.onConfirmClickListener() {
            @Override
            public void onConfirmClick(String num) {
                // An address is required; a name and phone taken from the patient alone are not
                // enough to order.
                if (ToolsUtils.isEmpty(receiverAddress)) {
                    ToastUtil.showMessage("请选择收货地址");
                    return;
                }
                saveOrder(num);
            }

            @Override
            public void onChooseAddress(TextView tv_receiver_name, TextView tv_receiver_phone, TextView tv_receiver_address, TextView tv_choose_address, RelativeLayout rl_receiver) {
                tvReceiverName = tv_receiver_name;
                tvReceiverPhone = tv_receiver_phone;
                tvReceiverAddress = tv_receiver_address;
                tvChooseAddress = tv_choose_address;
                rlReceiver = rl_receiver;
                startActivityForResult(new Intent(ZhuanBingGoodsDetailActivity.this, MyAddressActivity.class), REQUEST_ADDRESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a picker closed without data are ignored; the result code itself
        // is not checked.
        if (requestCode != REQUEST_ADDRESS || data == null) return;
        AddressList addressList = (AddressList) data.getSerializableExtra("address");
        if (addressList == null) return;
        receiverName = addressList.username;
        receiverPhone = addressList.mobilePhone;
        // The four parts are joined with no separator: province A, city B, country C and address D
        // become ABCD.
        receiverAddress = MessageFormat.format("{0}{1}{2}{3}", addressList.province, addressList.city, addressList.country, addressList.address);
        // The popup views are set together in onChooseAddress, so checking one of them is enough;
        // the receiver fields above are updated even when no popup view was captured.
        if (rlReceiver != null) {
            tvChooseAddress.setVisibility(View.GONE);
            rlReceiver.setVisibility(View.VISIBLE);
            tvReceiverName.setText(receiverName);
            tvReceiverPhone.setText(receiverPhone);
            tvReceiverAddress.setText(receiverAddress);
        }
    }

    /**
     * Builds the order from the product id, the quantity string from the popup and the current
     * receiver fields. The progress dialog shown here stays up through the bill request until
     * getBillData or onNetworkError dismisses it.
     */
    private void saveOrder(String num) {
        DialogUtil.showProgress(this);
        RequestContext rc = new RequestContext(REQUEST_SAVE_ORDER);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrUserICare().getId());
        map.put("productId", medicineId);
        map.put("num", num);
        map.put("receiverName", receiverName);
        map.put("receiverPhone", receiverPhone);
        map.put("receiverAddress", receiverAddress);
        map.put("diseaseId", "1");
        rc.setValueMap(map);
        getPresenter().request(rc);
    }

    public void saveResult(ZBSaveOrderBean bean) {
        // Save callback: hides the popup, stores the order number and at once requests the payment
        // bill for it, with APP as the description.
        popBuyGoods.hidden();
        orderNo = bean.getOrderNo();
        // 生成支付凭证
        RequestContext rc = new RequestContext(REQUEST_BILL);
        rc.setUserId(getCurrUserICare().getId());
        rc.setTagId(orderNo);
        rc.setDesc("APP");
        getPresenter().request(rc);
    }

    public void getBillData(BillOrderBean bean) {
        DialogUtil.dismissProgress();
        // The app id comes from the bill response and is registered with the WeChat SDK before the
        // installed-app check and the payment request.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, bean.getAppid(), false);
        msgApi.registerApp(bean.getAppid());
        // Without WeChat installed, only a toast is shown, no payment request is sent and isWxPay
        // stays false.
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
        // Set before sendReq so the next onResume, after returning from WeChat, checks the payment
        // result.
        isWxPay = true;
        msgApi.sendReq(req);
    }

    /**
     * Shared failure callback for every request: closes any progress dialog and shows the error
     * message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The introduction WebView is destroyed along with the activity, after its child views are
        // removed.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
