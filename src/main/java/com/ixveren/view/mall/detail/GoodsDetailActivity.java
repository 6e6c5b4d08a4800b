/*
 * Shows one product's detail screen: it reads the "medicineId" extra, asks the presenter for the
 * detail, and fills the banner, price, coupon tags, bundle list, recommendations, shop block and
 * an HTML description from the result in getGoodsDetail. Buttons start further presenter requests
 * (add to cart, coupon list and claim, cart count, supplier info, pre-save order), and public
 * callbacks such as addResult, getCouponList and preSaveResult handle their responses. A scroll
 * listener fades the title bar in and highlights the goods, recommend or detail tab by comparing
 * the scroll offset with section offsets measured after layout. A local asset page in the WebView
 * gets the description JSON through a javascript: call and reports its height back through the
 * "App" bridge.
 */
package com.ixveren.view.mall.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.CanBuy4Json;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.buymedicine.SubMedOrderDetail;
import com.ixveren.base.BaseActivity;
import com.ixveren.bean.DialogReceiveCouponListBean;
import com.ixveren.bean.GoodsDetailBean;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.bean.SettleOrderDetail;
import com.ixveren.bean.ShopInfoBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.PopOverCount;
import com.ixveren.dialog.PopOverKind;
import com.ixveren.dialog.ReceiveCouponListDialog;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.utils.ScreenUtils;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.preference.YHGoodsListActivity;
import com.ixveren.view.mall.rank.RankListActivity;
import com.ixveren.view.mall.shop.ShopGoodsClassificationActivity;
import com.ixveren.view.mall.shoppingcart.settlement.OrderCommitActivity;
import com.ixveren.widgets.CenterAlignImageSpan;
import com.ixveren.widgets.IWebView;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PermissionUtils.RequestPermission so that a granted phone permission, requested from
 * the phone button, ends in showPhoneDialog.
 */
@RequiresPresenter(GoodsDetailPresenter.class)
public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements PermissionUtils.RequestPermission {

    /**
     * Request codes passed to RequestContext to tell the presenter which call to make; each has a
     * matching public callback on this activity.
     */
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_ADD_CART = 2;
    public static final int REQUEST_COUPON_LIST = 3;
    public static final int REQUEST_RECEIVE_COUPON = 4;
    public static final int REQUEST_CART_SIZE = 5;
    public static final int REQUEST_SUPPLIER_INFO = 6;
    public static final int REQUEST_PRE_SAVE = 7;

    /**
     * Alpha range for the title bar fade; with fadingHeight (in pixels of scroll) these map scroll
     * offset 0 to fully clear and fadingHeight or more to fully opaque.
     */
    private static final int END_ALPHA = 255;
    private static final int START_ALPHA = 0;
    private int fadingHeight = 600;
    @BindView(R.id.iv_goods_detail_back)
    ImageView ivGoodsDetailBack;
    @BindView(R.id.iv_goods_detail_cart)
    ImageView ivGoodsDetailCart;
    @BindView(R.id.ll_goods_title)
    RelativeLayout llGoodsTitle;
    @BindView(R.id.iv_goods_detail_home)
    ImageView ivGoodsDetailHome;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_money_fuhao)
    TextView tvMoneyFuhao;
    @BindView(R.id.tv_youfei)
    TextView tvYoufei;
    @BindView(R.id.ll_yunfei)
    RelativeLayout llYunfei;
    @BindView(R.id.ll_goods1)
    LinearLayout llGoods1;
    @BindView(R.id.tv_receive_coupon)
    TextView tvReceiveCoupon;
    @BindView(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_compose_price)
    TextView tvComposePrice;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_cantainer)
    LinearLayout ll_Container;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pic_detail)
    TextView tvPicDetail;
    @BindView(R.id.rv_common_goods)
    RecyclerView rvCommonGoods;
    @BindView(R.id.ll_common_container)
    LinearLayout llCommonContainer;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_all_add)
    TextView tvAllAdd;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_bottom_line)
    View viewBottomLine;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tv_more_recommend)
    TextView tvMoreRecommend;
    @BindView(R.id.activity_add_medical_records)
    RelativeLayout activityAddMedicalRecords;
    @BindView(R.id.nestscrollview)
    CustomNestedScrollView nestedScrollView;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.tv_sell_out)
    TextView tvSellOut;
    @BindView(R.id.webView)
    IWebView webView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.item_common)
    LinearLayout itemCommon;
    @BindView(R.id.line_goods)
    View lineGoods;
    @BindView(R.id.line_recommend)
    View lineRecommend;
    @BindView(R.id.line_detail)
    View lineDetail;
    @BindView(R.id.item_recommend)
    LinearLayout itemRecommend;
    @BindView(R.id.rl_container)
    LinearLayout rlContainer;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.rl_quan_container)
    RelativeLayout rlQuanContainer;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_into_shop)
    TextView tvIntoShop;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;

    /**
     * Compose-bundle medicine id, set from the detail only when the bundle list is not empty, and
     * sent by addCart.
     */
    private String id;
    private String medicineId;
    private String specifications;
    private String goodsName;
    /**
     * Activity id of the current product; when not empty, an immediate buy also starts the
     * canBuyOrNot eligibility check.
     */
    private String activeId;
    private String activePrice;
    private String price;
    /**
     * Stock count from the detail; zero or less shows the sold-out bar and blocks add and buy in
     * onClick.
     */
    private int stock;
    /**
     * JSON of the description words and images, built in getGoodsDetail and passed to the page's
     * init function once a page finishes loading.
     */
    private String med;

    /**
     * Cumulative scroll offsets of the section ends: item1 the bundle block height, item2 adds the
     * recommend list range, item3 adds the detail container height. Zero means not yet measured.
     */
    private int item1, item2, item3;
    /**
     * scroll_y is a copy of the scroll offset clamped to fadingHeight for the alpha math; total_y
     * keeps the raw offset for tab selection and jump distances.
     */
    private int scroll_y;
    private Resources res;
    private List<GoodsDetailBean.ImgListBean> imgListBeans = new ArrayList<>();
    private List<GoodsDetailBean.CompListBean.ComposeListBean> composeListBeans = new ArrayList<>();
    private List<GoodsDetailBean.RecommendListBean> recommendListBeans = new ArrayList<>();
    private BaseQuickAdapter<GoodsDetailBean.CompListBean.ComposeListBean, BaseViewHolder> composeAdapter;
    private BaseQuickAdapter<GoodsDetailBean.RecommendListBean, BaseViewHolder> recommendAdapter;
    private GoodsBannerPagerAdapter pagerAdapter;
    /**
     * Banner image views handed to GoodsBannerPagerAdapter; setBannerData fills it after the
     * detail arrives.
     */
    private List<View> viewList = new ArrayList<>();
    private int free_shipping_consume;
    private List<SettleOrderDetail> orderDetail = new ArrayList<>();
    private SubMedOrderDetail oDetail;
    /**
     * width is the room left for coupon tags on the coupon row, viewWidth the summed measured
     * width of tags placed so far.
     */
    private int width = 0;
    private int viewWidth = 0;
    private List<String> medicineWord;
    private int total_y;
    private String tagId;
    private String supplierId;
    private String supplierPhone;
    /**
     * True when the pre-sale tag sits at index 0 of the coupon row, so coupon tags must be
     * inserted one slot later.
     */
    private boolean isAddPre = false;
    /**
     * Prescription type from the detail; "1" switches button labels to reservation wording, shows
     * the prescription tip and marks the order as a prescription.
     */
    private String prescriptionType = "";
    @BindView(R.id.iv_dash)
    ImageView ivDash;
    @BindView(R.id.tv_prescription_tip)
    TextView tvPrescriptionTip;
    @BindView(R.id.ct_prescription)
    ConstraintLayout ctPrescription;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        // The product id must come in through this extra; requestDetail sends it as the tag id.
        medicineId = getIntent().getStringExtra("medicineId");

        // setTitle installs the scroll listener and initChildView builds the adapters and WebView
        // before requestDetail, so the detail callback finds them ready.
        setTitle();
        initChildView();
        requestDetail();
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @OnClick({R.id.iv_back_top, R.id.tv_goods, R.id.iv_goods_detail_back, R.id.iv_goods_detail_cart,
            R.id.iv_goods_detail_home, R.id.tv_add, R.id.tv_buy, R.id.tv_all_add, R.id.tv_detail,
            R.id.tv_desc, R.id.tv_pic_detail, R.id.tv_receive_coupon, R.id.tv_recommend,
            R.id.tv_more_recommend, R.id.tv_phone, R.id.tv_shop, R.id.tv_into_shop})
    public void onClick(View view) {
        // One handler for all bound clicks; scroll jumps use scrollBy, which is relative, so each
        // computes the distance from the current total_y.
        switch (view.getId()) {
            case R.id.iv_back_top:
            case R.id.tv_goods:
                // Only after layout has measured item1; scrolling back by total_y lands at offset
                // 0, and the title text is reset to fully clear.
                if (item1 != 0) {
                    nestedScrollView.scrollBy(0, -total_y);
                    setTitleScroll(tvGoods, tvRecommend, tvDetail, lineGoods, lineDetail, lineRecommend);
                    setTitleAlpha(0);
                }
                break;
            case R.id.iv_goods_detail_back:
                finish();
                break;
            case R.id.iv_goods_detail_cart:
                toHealthMallMain();
                break;
            case R.id.iv_goods_detail_home:
                toHome();
                break;
            case R.id.tv_add:
                // Sold-out guard; the bottom bar is already hidden when stock is zero or less, so
                // this covers taps before that update.
                if (stock <= 0) {
                    ToastUtil.showMessage("商品已售罄");
                    return;
                }
                addShoppingCart();
                break;
            case R.id.tv_all_add:
                // Adds the whole bundle, not the shown product; see addCart.
                addCart();
                break;
            case R.id.tv_buy:
                if (stock <= 0) {
                    ToastUtil.showMessage("商品已售罄");
                    return;
                }
                doCurrentBuy();

                break;
            case R.id.tv_desc:
                tvDesc.setTextColor(Color.parseColor("#ff46b04b"));
                tvPicDetail.setTextColor(Color.parseColor("#ff999999"));
                // Sets a fixed 1500 px height before loading; the page's resize call corrects it
                // once loaded.
                webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1500));
                webView.loadUrl("file:///android_asset/specifications.html");
                break;
            case R.id.tv_detail:
                if (item3 != 0) {
                    // scrollBy is relative, so this scrolls by the difference between item2 and
                    // the current position.
                    nestedScrollView.scrollBy(0, item2 - total_y);
                    setTitleScroll(tvDetail, tvGoods, tvRecommend, lineDetail, lineGoods, lineRecommend);
                }
                break;

            case R.id.tv_into_shop:
            case R.id.tv_shop:
                if(ToolsUtils.isEmpty(supplierId)){
                    ToastUtil.showMessage("商铺不存在");
                    return;
                }
                Intent intent = new Intent(this,ShopGoodsClassificationActivity.class);
                intent.putExtra("supplierId",supplierId);
                startActivity(intent);
                break;
            case R.id.tv_more_recommend:
                toMoreRecommend();
                break;
            case R.id.tv_phone:
                PermissionUtils.callPhone(this,new RxPermissions(this));
                break;
            case R.id.tv_pic_detail:
                tvPicDetail.setTextColor(Color.parseColor("#ff46b04b"));
                tvDesc.setTextColor(Color.parseColor("#ff999999"));
                webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1500));
                webView.loadUrl("file:///android_asset/desc.html");
                break;
            case R.id.tv_receive_coupon:
                MobclickAgent.onEvent(this, "mall_sp_receive_coupon");
                requestCouponList();
                break;
            case R.id.tv_recommend:
                if (item2 != 0) {
                    // Jumps to offset item1, the start of the recommend list. Example: total_y
                    // 1500, item1 400 scrolls up by 1100; total_y 100 scrolls down by 300.
                    if (total_y > item1) {
                        nestedScrollView.scrollBy(0, -(total_y - item1));
                    } else {
                        nestedScrollView.scrollBy(0, (item1 - total_y));
                    }
                    setTitleScroll(tvRecommend, tvGoods, tvDetail, lineRecommend, lineDetail, lineGoods);
                }
                break;
        }
    }

    private void toMoreRecommend() {
        MobclickAgent.onEvent(this, "shangcheng_xiangqing_gengduotuijian");
        Intent intent = new Intent(this, RankListActivity.class);
        intent.putExtra("isRecommend", false);
        intent.putExtra("tagId", tagId);
        intent.putExtra("type", "1");
        intent.putExtra("name", "更多推荐");
        startActivity(intent);
    }

    /**
     * 判断当前用户是不是可以享受当前活动的优惠
     */
    public void canBuyOrNot() {
        // Runs the service call on a plain thread because it is synchronous; only the toast is
        // posted back to the UI thread.
        new Thread() {
            @Override
            public void run() {

                MedicineService medicineService = MedicineService.getInstance();
                CanBuy4Json result = medicineService.canBuyOrNot(getCurrUserICare().getId(),
                        PhoneUtil.getMyStaticUUID(GoodsDetailActivity.this), getCurrUserICare().getTelephone());
                if (result.success) {
                    if (result != null && result.data != null) {

                        // A buyFlag of "0" means the user does not qualify; the service's message
                        // is shown, but the order flow in doCurrentBuy continues without waiting
                        // for this result.
                        if ("0".equals(result.data.buyFlag)) {
                            runOnUiThread(() -> ToastUtil.showMessage(result.data.activeMsg));
                        }
                    }
                }
            }
        }.start();
    }


    private void doCurrentBuy() {
        MobclickAgent.onEvent(this, "shangcheng_xiangqing_lijigoumai");
        if(!ToolsUtils.isEmpty(activeId)){
            canBuyOrNot();
        }
        // Cleared first so repeated taps send exactly one line: this product, quantity 1, its own
        // id as jointId and medicineType "1".
        orderDetail.clear();

        SettleOrderDetail o = new SettleOrderDetail();
        o.activeId = activeId;
        o.medicineId = medicineId;
        o.id = "";
        o.medicineType = "1";
        o.buyAmount = 1;
        o.jointId = medicineId;
        orderDetail.add(o);
        preSave(orderDetail);

    }

    /**
     * Builds the pre-save request for the given order lines with the current user and shop; the
     * response comes back through preSaveResult.
     */
    protected void preSave(List orderDetail) {
        String uuid = PhoneUtil.getMyStaticUUID(this);
        RequestContext mContext = new RequestContext(REQUEST_PRE_SAVE);
        Map<String, Object> params = new HashMap<>();
        params.put("orderDetail", orderDetail);
        params.put("userId", getCurrUserICare().getId());
        // supplierId must hold a decimal integer. It is set only in setSupplierInfoData, and
        // parseInt throws on non-numeric text.
        if (ToolsUtils.isEmpty(supplierId)) {
            ToastUtil.showMessage("商铺不存在");
            return;
        }
        params.put("supplierId", Integer.parseInt(supplierId));
        params.put("source", "jkscAndroid");
        mContext.setValueMap(params);
        // The device UUID is used as the request tag here, not a product id.
        mContext.setTagId(uuid);
        getPresenter().request(mContext);
    }

    /**
     * Only a successful response is inspected further. Status 304 shows the five-kinds limit
     * notice, 305 shows the quantity notice with the final medicine list, and any other status
     * opens OrderCommitActivity with the pre-save data.
     */
    public void preSaveResult(PreSaveResultBean bean){
        if(bean.isSuccess()){
            if(304==bean.getStatus()){
                new PopOverKind().show(this, "为了保障您的用药安全，药品单次预约种类不得超过5种", "我知道了");
            }else if(305==bean.getStatus()){
                new PopOverCount().show(this, bean.getData().getFinalMedicineList());
            }else{
                Intent intent = new Intent(this,OrderCommitActivity.class);
                intent.putExtra("preSaveBean",bean.getData());
                // Passes true only when prescriptionType is "1", so OrderCommitActivity can treat
                // the order as a reservation.
                intent.putExtra("isPrescription","1".equals(prescriptionType)?true:false);
                startActivity(intent);
            }
        }else{
            ToastUtil.showMessage(bean.getMsg());
        }
    }

    /**
     * 加入购物车
     */
    private void addCart() {
        MobclickAgent.onEvent(this, "shangcheng_xiangqing_tianjiazuheshangpin");
        RequestContext requestContext = new RequestContext(REQUEST_ADD_CART);
        HashMap<String, Object> params = new HashMap<>();
        params.put("specifications", "");
        // Uses the bundle id from getGoodsDetail with medicineType 2, which distinguishes a bundle
        // from a single product (type 1 in addShoppingCart).
        params.put("medicineId", id);
        params.put("activeId", "");
        params.put("userId", getCurrUserICare().getId());
        params.put("buyAmount", 1);
        params.put("goodsName", "");
        params.put("medicineType", 2);
        requestContext.setValueMap(params);
        getPresenter().request(requestContext);
    }

    private void showPhoneDialog() {
        // supplierPhone is filled only by getSupplierInfo, so before that response arrives the
        // button does nothing.
        if(ToolsUtils.isEmpty(supplierPhone)){
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = View.inflate(this, R.layout.dialog_phone, null);
        TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
        TextView tv_call = (TextView) inflate.findViewById(R.id.tv_call);
        tv_call.getPaint().setFakeBoldText(true);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_call.setOnClickListener(v -> {
            Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supplierPhone));
            // Without CALL_PHONE the call button returns and leaves the dialog open.
            if (ActivityCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent1);
            dialog.dismiss();

        });
        tv_cancel.setOnClickListener(v -> dialog.dismiss());

        tv_phone.setText(supplierPhone);
        dialog.setView(inflate);
        dialog.show();
    }

    /**
     * 首页
     */
    private void toHome() {
        MobclickAgent.onEvent(this, "shangcheng_xiangqing_fanhuishouye");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("isTransfer", true);
        startActivity(intent);
    }


    /**
     * 购物车
     */
    private void toHealthMallMain() {
        MobclickAgent.onEvent(this, "shangcheng_xiangqing_gouwuche");
        Intent intent = new Intent(this, HealthyMallMainActivity.class);
        intent.putExtra("isShoppingCart", true);
        startActivity(intent);
    }

    /**
     * 初始化各种子View
     */
    private void initChildView() {
        pagerAdapter = new GoodsBannerPagerAdapter(viewList);
        initRecyclerView();
        initWebView();

        // The leading spaces give index 0 a character for the icon span to replace.
        SpannableString spannableString = new SpannableString("   请在医师的指导下使用。健康乐仅提供药品信息展示，不提供在线交易，不支持7天无理由退货。");
        Drawable drawable = getDrawable(R.drawable.prescription_tip);
        if(drawable != null){
            // Bounds must be set before wrapping in an image span, or the drawable draws with zero
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        CenterAlignImageSpan iconSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(iconSpan, 0, 1, 1);
        tvPrescriptionTip.setText(spannableString);//显示处方図标
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        WebSettings ws = webView.getSettings();
        // JavaScript is needed for the asset page's init function and for the App.resize callback.
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowFileAccess(true);// 设置允许访问文件数据
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No cache, so each tab switch reloads the asset and fires onPageFinished again, which
        // re-sends med and the resize request.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setBuiltInZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setInitialScale(100);
        ws.setBlockNetworkImage(false);//显示图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Exposes this activity as window.App; only @JavascriptInterface methods such as resize
        // are callable from the page.
        webView.addJavascriptInterface(this, "App");
        webView.setWebChromeClient(new WebChromeClient());
        setWvClient();
        // This first load happens before any detail exists, so med is empty and onPageFinished
        // skips init; getGoodsDetail reloads the page later.
        webView.loadUrl("file:///android_asset/desc.html");
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        rvCommonGoods.setHasFixedSize(true);
        rvCommonGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCommonGoods.setAdapter(composeAdapter = new BaseQuickAdapter<GoodsDetailBean.CompListBean.ComposeListBean, BaseViewHolder>(R.layout.item_goods_detail_common, composeListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsDetailBean.CompListBean.ComposeListBean item) {
                GlideImageLoader.load(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_url));
                helper.setText(R.id.tv_name, item.getGoodsName())
                        .setText(R.id.tv_price, "¥" + item.getPrice());
                // Hides the plus sign on the last bundle item so it appears only between items.
                if (helper.getAdapterPosition() == composeListBeans.size() - 1) {
                    helper.getView(R.id.iv_plus).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.iv_plus).setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens another instance of this screen for the tapped bundle item; the recommend list
        // does the same with getMedicineId.
        composeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
            intent.putExtra("medicineId", composeListBeans.get(position).getId());
            startActivity(intent);
        });

        rvRecommend.setHasFixedSize(true);
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        // Guard so spacing is added once even if this setup runs again on the same list.
        if(rvRecommend.getItemDecorationCount() == 0){
            rvRecommend.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(12),DensityUtil.dip2px(12),0,DensityUtil.dip2px(12)));
        }
        rvRecommend.setAdapter(recommendAdapter = new BaseQuickAdapter<GoodsDetailBean.RecommendListBean, BaseViewHolder>(R.layout.item_healthy_mall_goods_list, recommendListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsDetailBean.RecommendListBean item) {
                GlideImageLoader.load(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_url));
                helper.setText(R.id.tv_name, item.getGoodsName())
                        .setText(R.id.tv_price, "¥" + item.getPrice());

            }
        });

        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
            intent.putExtra("medicineId", recommendListBeans.get(position).getMedicineId());
            startActivity(intent);
        });
    }

    @JavascriptInterface
    public void resize(float height) {
        Log.i("web_height", "" + height);

        try {
            if (webView != null) {
                webView.post(() -> {
                    // The page reports CSS pixels; multiplying by display density gives device
                    // pixels. Example: 1200 at density 3.0 gives 3600 px height at full screen
                    // width.
                    GoodsDetailActivity.this.webView.setLayoutParams(new LinearLayout.LayoutParams(GoodsDetailActivity.this.getResources().getDisplayMetrics().widthPixels, (int) (height * GoodsDetailActivity.this.getResources().getDisplayMetrics().density)));

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置titlebar的数据
     */
    private void setTitle() {
        res = getResources();
        // mutate gives this background its own drawable state, so changing its alpha does not
        // touch other views sharing the same resource.
        rlTitle.getBackground().mutate().setAlpha(0);
        setTitleAlpha(0);

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            scroll_y = scrollY;
            total_y = scrollY;
            // Tab highlighting waits until all three offsets are measured. An offset exactly equal
            // to item1 or item2 matches no branch and keeps the previous highlight.
            if (item2 != 0 && item1 != 0 && item3 != 0) {
                if (total_y < item1) {
                    ivBackTop.setVisibility(View.GONE);
                    setTitleScroll(tvGoods, tvRecommend, tvDetail, lineGoods, lineDetail, lineRecommend);
                } else if (total_y > item1 && total_y < item2) {
                    ivBackTop.setVisibility(View.GONE);
                    setTitleScroll(tvRecommend, tvGoods, tvDetail, lineRecommend, lineDetail, lineGoods);
                } else if (total_y > item2) {
                    // The back-to-top button shows only while the detail section is reached.
                    ivBackTop.setVisibility(View.VISIBLE);
                    setTitleScroll(tvDetail, tvGoods, tvRecommend, lineDetail, lineGoods, lineRecommend);
                }

            }

            // Past fadingHeight the bar is opaque and dark icons are used. Example: scroll 300 of
            // 600 gives alpha 255*300/600 = 127 and keeps the light icons; scroll 900 clamps to
            // 600 and gives 255.
            if (scroll_y > fadingHeight) {
                scroll_y = fadingHeight;
                viewLine.setVisibility(View.VISIBLE);
                ivGoodsDetailBack.setImageResource(R.drawable.btn_back);
                ivGoodsDetailCart.setImageResource(R.drawable.iv_goods_detail_cart1);
                ivGoodsDetailHome.setImageResource(R.drawable.back_home1);

            } else {
                viewLine.setVisibility(View.GONE);
                ivGoodsDetailBack.setImageResource(R.drawable.iv_mall_goods_detail_back);
                ivGoodsDetailCart.setImageResource(R.drawable.iv_goods_detail_cart);
                ivGoodsDetailHome.setImageResource(R.drawable.back_home);
                // Title labels fade in with the bar only below fadingHeight; above it
                // setTitleScroll colors take over.
                setTitleAlpha(START_ALPHA + ((END_ALPHA * scroll_y) / fadingHeight));
            }
            rlTitle.getBackground().mutate().setAlpha(START_ALPHA + ((END_ALPHA * scroll_y) / fadingHeight));

        });
    }

    /**
     * Applies one alpha to the tab labels and the goods underline, keeping goods green and the
     * others gray.
     */
    private void setTitleAlpha(int alpha) {
        tvGoods.setTextColor(Color.argb(alpha, 70, 176, 75));
        lineGoods.setBackgroundColor(Color.argb(alpha, 70, 176, 75));
        tvRecommend.setTextColor(Color.argb(alpha, 102, 102, 102));
        tvDetail.setTextColor(Color.argb(alpha, 102, 102, 102));
    }


    /**
     * Colors the selected tab and shows its underline; the two others turn gray and lose theirs.
     */
    private void setTitleScroll(TextView select, TextView noSelect1, TextView noSelect2, View selectView, View noSelectView1, View noSelectView2) {
        select.setTextColor(res.getColor(R.color.color_46b04b));
        noSelect1.setTextColor(res.getColor(R.color.text_gray));
        noSelect2.setTextColor(res.getColor(R.color.text_gray));
        selectView.setVisibility(View.VISIBLE);
        noSelectView1.setVisibility(View.GONE);
        noSelectView2.setVisibility(View.GONE);
    }


    /**
     * 测量布局的高度
     */
    private void measureHeight() {
        // Registered in order bundle, recommend, container because each later offset adds to the
        // one before it.
        getMeasureHeight(itemCommon, 1001, 0);
        getMeasureHeight(rvRecommend, 1002, (int) Math.ceil(recommendListBeans.size() / 3));
        getMeasureHeight(rlContainer, 1003, 0);

    }

    /**
     * Each global layout pass recomputes one offset from the view's current size. Example: bundle
     * block 400 px tall, recommend scroll range 900, container 700 gives item1 400, item2 1300,
     * item3 2000.
     */
    public void getMeasureHeight(View view, int type, final int row) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> {
            if (type == 1002) {
                // computeVerticalScrollRange is the full content height of the grid, which can
                // exceed its visible height.
                item2 = item1 + ((RecyclerView) view).computeVerticalScrollRange();
            } else if (type == 1003) {
                item3 = item2 + view.getHeight();
            } else {
                item1 = view.getHeight();
            }

        });
    }

    /**
     * 给webView设置一个client
     */
    private void setWvClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    if (!ToolsUtils.isEmpty(med)) {
                        // Hands the description JSON to the page's init function after each load.
                        view.loadUrl("javascript:init(" + med + ")");
                    }
                    // The 500 ms delay gives init time to render before the page height is read
                    // and sent to resize.
                    view.postDelayed(() -> view.loadUrl("javascript:App.resize(document.getElementsByClassName('page-content')[0].scrollHeight)"), 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps link taps inside the page from navigating the WebView
                // anywhere.
                return true;
            }
        });
    }

    /**
     * 获取商品详情
     */
    protected void requestDetail() {
        // The progress dialog stays up until getGoodsDetail dismisses it.
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_DETAIL);
        // The product id travels as the tag id here, not in the value map.
        requestContext.setTagId(medicineId);
        requestContext.setUserId(getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    /**
     * 商品相关的优惠券
     */
    protected void requestCouponList() {
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_COUPON_LIST);
        Map<String, Object> params = new HashMap<>();
        params.put("medicineId", medicineId);
        params.put("userId", getCurrUserICare().getId());
        requestContext.setValueMap(params);
        getPresenter().request(requestContext);
    }

    /**
     * 领取优惠券
     *
     * @param id
     */
    protected void requestReceiveCoupon(String id) {
        RequestContext requestContext = new RequestContext(REQUEST_RECEIVE_COUPON);
        Map<String, Object> params = new HashMap<>();
        params.put("couponId", id);
        params.put("userId", getCurrUserICare().getId());
        requestContext.setValueMap(params);
        getPresenter().request(requestContext);
    }

    /**
     * 获取供应商信息
     */
    protected void requestSupplierInfo() {
        RequestContext requestContext = new RequestContext(REQUEST_SUPPLIER_INFO);
        // Uses supplierId from the last detail; getGoodsDetail calls this after
        // setSupplierInfoData has set it.
        requestContext.setTagId(supplierId);
        getPresenter().request(requestContext);
    }

    public void getSupplierInfo(ShopInfoBean bean){
        supplierPhone = bean.getPhone();
    }


    public void getCartSize(String str) {
        if (ToolsUtils.isEmpty(str)) return;
        // str must be a decimal integer, as Integer.valueOf throws on other text; zero hides the
        // badge.
        if (Integer.valueOf(str) == 0) {
            tvCartCount.setVisibility(View.INVISIBLE);
        } else {
            tvCartCount.setVisibility(View.VISIBLE);
            tvCartCount.setText(MessageFormat.format("{0}", str));
        }
    }

    /**
     * 获取购物车的总数量
     */
    protected void requestCartSize() {
        RequestContext requestContext = new RequestContext(REQUEST_CART_SIZE);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getCurrUserICare().getId());
        params.put("versionFlag", "2");
        requestContext.setValueMap(params);
        getPresenter().request(requestContext);
    }


    /**
     * 领取优惠券成功
     *
     * @param str
     */
    public void receiveResult(String str) {
        ToastUtil.showMessage("领取成功");
    }

    /**
     * 获取优惠券列表
     *
     * @param list
     */
    public void getCouponList(List<DialogReceiveCouponListBean> list) {
        DialogUtil.dismissProgress();
        if (ToolsUtils.isEmptyList(list)) {
            ToastUtil.showMessage("暂无可领取的优惠券");
            return;
        }
        new ReceiveCouponListDialog().showCouponDialog(this, list, position -> {
            // A receive count of 0 or -1 opens the coupon's goods list; any other count claims the
            // coupon through requestReceiveCoupon.
            if (list.get(position).getReceive_num() == 0 || list.get(position).getReceive_num() == -1) {
                MobclickAgent.onEvent(GoodsDetailActivity.this, "mall_sp_qushiyong");
                Intent intent = new Intent(GoodsDetailActivity.this, YHGoodsListActivity.class);
                intent.putExtra("couponId", list.get(position).getId());
                startActivity(intent);
            } else {
                MobclickAgent.onEvent(GoodsDetailActivity.this, "mall_sp_lijilingqu");
                requestReceiveCoupon(list.get(position).getId());
            }
        });
    }

    /**
     * 加入购物车
     */
    protected void addShoppingCart() {
        MobclickAgent.onEvent(this, "shangcheng_xiangqing_jiarugouwuche");
        RequestContext requestContext = new RequestContext(REQUEST_ADD_CART);
        HashMap<String, Object> params = new HashMap<>();
        params.put("specifications", specifications);
        // Adds the shown product itself with type 1 and the name and specifications saved from the
        // detail.
        params.put("medicineId", medicineId);
        params.put("activeId", "");
        params.put("userId", getCurrUserICare().getId());
        params.put("buyAmount", 1);
        params.put("goodsName", goodsName);
        params.put("medicineType", 1);
        requestContext.setValueMap(params);
        getPresenter().request(requestContext);
    }

    public void addResult(TaskSuccessBean bean) {
        if (bean.isSuccess()) {
            // Refreshes the cart badge after a successful add.
            requestCartSize();
            ToastUtil.showMessage("添加购物车成功");
        } else {
            ToastUtil.showMessage(bean.getMsg());
        }

    }

    /**
     * Main detail callback: it stores product fields, builds every section, then loads the
     * description page, measures sections and requests supplier info.
     */
    public void getGoodsDetail(GoodsDetailBean bean) {
        DialogUtil.dismissProgress();
        if (bean.getCartSize() == 0) {
            tvCartCount.setVisibility(View.INVISIBLE);
        } else {
            tvCartCount.setVisibility(View.VISIBLE);
            tvCartCount.setText(MessageFormat.format("{0}", bean.getCartSize()));
        }

        // The detail must hold a medicine and coupon info object; their getters are dereferenced
        // without checks.
        prescriptionType = bean.getMedicine().getPrescriptionType();
        tvPrescriptionTip.setVisibility("1".equals(prescriptionType) ?View.VISIBLE:View.GONE);
        ctPrescription.setVisibility("1".equals(prescriptionType) ?View.VISIBLE:View.GONE);
        tvAdd.setText("1".equals(prescriptionType) ?"加入预约单":"加入购物车");
        tvBuy.setText("1".equals(prescriptionType) ?"立即预约":"立即购买");

        rlQuanContainer.setVisibility(ToolsUtils.isEmptyList(bean.getCouponList()) ? View.GONE : View.VISIBLE);
        tvCount.setText(bean.getMedicine().getOrder_num() == 0 ? "" : "已售" + bean.getMedicine().getOrder_num() + "件");
        tvYoufei.setText(bean.getCouponInfo().getParcel());
        specifications = bean.getMedicine().getSpecifications();
        goodsName = bean.getMedicine().getGoodsName();
        activeId = bean.getMedicine().getActiveId();
        activePrice = bean.getMedicine().getActivePrice();
        free_shipping_consume = bean.getMedicine().getFree_shipping_consume();
        price = bean.getMedicine().getPrice();
        stock = bean.getMedicine().getStock();
        tagId = bean.getMedicine().getTagId();

        if (stock <= 0) {
            tvSellOut.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            viewBottomLine.setVisibility(View.GONE);
        } else {
            tvSellOut.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            viewBottomLine.setVisibility(View.VISIBLE);
        }
        // id is overwritten only when a bundle exists, so without one it keeps its earlier value.
        if (!ToolsUtils.isEmptyList(bean.getCompList().getComposeList())) {
            id = bean.getCompList().getCompMedinceId();
        }

        addCouponView(bean);
        setBannerData(bean);
        setGoodsInfo(bean);
        setCommonData(bean);
        setRecommendData(bean);
        setSupplierInfoData(bean);

        medicineWord = bean.getMedicineWord();
        Map<String,Object> map = new HashMap<>();
        map.put("medicineWord",medicineWord);
        map.put("imgList",ToolsUtils.isEmptyList(bean.getDetailImgList())?bean.getImgList():bean.getDetailImgList());
        // med must be built before the click below, because reloading the page is what sends it to
        // init.
        med = new Gson().toJson(map);
        // Simulating the tab click selects the picture tab and reloads desc.html, whose
        // onPageFinished now has med to pass.
        tvPicDetail.performClick();
        // Called after the lists are filled so the layout listeners measure the real section
        // sizes.
        measureHeight();
        requestSupplierInfo();

    }

    private void setSupplierInfoData(GoodsDetailBean bean) {
        if(bean.getMedicineSupplierInfo()==null){
            return;
        }
        supplierId = bean.getMedicineSupplierInfo().getSupplier_id();
        GlideImageLoader.load(this,bean.getMedicineSupplierInfo().getUpload_attachment_url(),ivShop);
        tvShopName.setText(bean.getMedicineSupplierInfo().getName());
        tvShopAddress.setText("地址:"+bean.getMedicineSupplierInfo().getAddress());
    }


    /**
     * 满减动态添加
     */
    private void addCouponView(GoodsDetailBean bean) {
        // Room for tags is screen width minus the claim button and 20 dp padding on each side; the
        // button's width is 0 if it has not been laid out yet.
        width = ScreenUtils.getScreenWidth(this) - tvReceiveCoupon.getWidth() - DensityUtil.dip2px(20) * 2;
        if (!ToolsUtils.isEmpty(bean.getCouponInfo().getPreCoupon())) {//判断是否有预购满减

            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setBackgroundResource(R.drawable.goods_detail_jian);
            textView.setText(bean.getCouponInfo().getPreCoupon());
            ll_Container.addView(textView,0);
            // UNSPECIFIED measuring gives each tag its natural width, so it can be checked against
            // the room left before adding it.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(spec, spec);
            viewWidth += textView.getMeasuredWidth();
            isAddPre = true;
            addManJianView(bean);
        } else {
            isAddPre = false;
            addManJianView(bean);
        }

    }

    private void addManJianView(GoodsDetailBean bean) {
        if (!ToolsUtils.isEmptyList(bean.getCouponList())) {

            for (int i = 0; i < bean.getCouponList().size(); i++) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(20,0,0,0);
                textView.setLayoutParams(params);
                textView.setTextColor(getResources().getColor(R.color.color_ff7c25));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setBackgroundResource(R.drawable.bg_manjian);
                // Coupons of type "2" show a free-shipping label; others show their limit
                // description.
                textView.setText(bean.getCouponList().get(i).getType().equals("2")?"包邮券":bean.getCouponList().get(i).getLimitDesc());

                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(spec, spec);
                viewWidth += textView.getMeasuredWidth();
                // Adding stops at the first tag that would overflow. Example: room 900, pre-sale
                // tag 200, coupons 300, 350, 400 place the first two (total 850) and stop at 1250.
                if (viewWidth > width) {
                    return;
                }
                // Index i+1 keeps coupon tags after a pre-sale tag at index 0.
                ll_Container.addView(textView,isAddPre?i+1:i);

            }
        }
    }

    private void setRecommendData(GoodsDetailBean bean) {
        // With no recommendations the section, its tab and its underline are hidden.
        if (ToolsUtils.isEmptyList(bean.getRecommendList())) {
            itemRecommend.setVisibility(View.GONE);
            tvRecommend.setVisibility(View.GONE);
            lineRecommend.setVisibility(View.GONE);
            return;
        }
        recommendListBeans.clear();
        recommendListBeans.addAll(bean.getRecommendList());
        recommendAdapter.notifyDataSetChanged();
    }

    private void setCommonData(GoodsDetailBean bean) {
        composeListBeans.clear();

        if (!ToolsUtils.isEmptyList(bean.getCompList().getComposeList())) {
            tvCommonTitle.setVisibility(View.VISIBLE);
            llCommonContainer.setVisibility(View.VISIBLE);
            tvComposePrice.setText(MessageFormat.format("组合价:{0}元", bean.getCompList().getTotalPrice()));
            tvTotalPrice.setText(MessageFormat.format("总价值:{0}元", bean.getCompList().getOriginalPrice()));
            composeListBeans.addAll(bean.getCompList().getComposeList());
            composeAdapter.notifyDataSetChanged();
        } else {
            tvCommonTitle.setVisibility(View.GONE);
            llCommonContainer.setVisibility(View.GONE);
        }
    }

    private void setGoodsInfo(GoodsDetailBean bean) {
        tvGoodsName.setText(bean.getMedicine().getGoodsName());
        tvGoodsPrice.setText(bean.getMedicine().getPrice());
    }

    private void setBannerData(GoodsDetailBean bean) {
        imgListBeans.clear();
        imgListBeans.addAll(bean.getImgList());
        // The counter starts at page one. Example: with four images it reads "1/4", and selecting
        // the third page shows "3/4".
        tvImgCount.setText(MessageFormat.format("1/{0}", imgListBeans.size()));
        for (int i = 0; i < imgListBeans.size(); i++) {
            ImageView imageView = new ImageView(this);
            GlideImageLoader.load(this, imgListBeans.get(i).getImgUrl(), imageView);
            viewList.add(imageView);
        }
        // The adapter wraps viewList, so it is set after the image views are added.
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvImgCount.setText(MessageFormat.format("{0}/{1}", position + 1, imgListBeans.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    @Override
    protected void onDestroy() {
        // Removing child views before destroy lets the WebView release its resources as the screen
        // closes.
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onRequestPermissionSuccess() {
        // Reached after the phone permission request from the phone button is granted.
        showPhoneDialog();
    }
}
