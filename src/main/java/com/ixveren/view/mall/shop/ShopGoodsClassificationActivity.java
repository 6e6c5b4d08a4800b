/*
 * Shows a shop's page: a header with image, name and address, a cart badge, and one tab per goods
 * category over a ViewPager. The supplierId extra, read before the content is set, keys
 * everything. initView asks the presenter for shop info with REQUEST_SUPPLIER_INFO, and every
 * onResume asks for the cart count with REQUEST_CART_SIZE. The presenter answers through
 * getSupplierInfo, which builds the pages; getCartSize, which updates the badge; or
 * onNetworkError.
 */
package com.ixveren.view.mall.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.google.android.material.tabs.TabLayout;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.GoodsSupplierInfoBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.shop.shopsearch.ShopSearchActivity;
import com.ixveren.widgets.FragmentViewPagerAdapter;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 店铺首页, 店铺信息 + 按分类(kind)分页展示商品; 启动时传 supplierId
 */
@RequiresPresenter(ShopGoodsSupplierPresenter.class)
public class ShopGoodsClassificationActivity extends BaseToolbarActivity<ShopGoodsSupplierPresenter> {
    /**
     * Request ids carried in RequestContext; the presenter matches calls by them, so they must
     * equal the ids it registers.
     */
    public static final int REQUEST_SUPPLIER_INFO = 1;
    public static final int REQUEST_CART_SIZE = 2;

    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Null when the extra is absent; passed on unchanged to the shop search screen and to every
     * category page.
     */
    private String supplierId;//药店id

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_goods_classification;
    }

    @Override
    protected void initBeforeSetContentData() {
        supplierId = getIntent().getStringExtra("supplierId");
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("店铺");
        // Shop info is requested once per creation, so the category tabs are built once.
        requestSupplierInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the badge reflects changes made while another
        // screen was in front.
        requestCartSize();
    }

    @OnClick({R.id.iv_search, R.id.rl_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent search = new Intent(this, ShopSearchActivity.class);
                // Hands the shop id on under the same key this activity reads it with.
                search.putExtra("supplierId", supplierId);
                startActivity(search);
                break;
            case R.id.rl_cart:
                Intent cart = new Intent(this, HealthyMallMainActivity.class);
                cart.putExtra("isShoppingCart", true);
                startActivity(cart);
                break;
            default:
                break;
        }
    }

    /**
     * 店铺信息
     */
    protected void requestSupplierInfo() {
        RequestContext requestContext = new RequestContext(REQUEST_SUPPLIER_INFO);
        // The shop id travels as the tag id, not in the value map.
        requestContext.setTagId(supplierId);
        getPresenter().request(requestContext);
    }

    /**
     * 获取购物车的总数量 (店铺内加购后由 fragment 调用)
     */
    protected void requestCartSize() {
        RequestContext requestContext = new RequestContext(REQUEST_CART_SIZE);
        Map<String, Object> params = new HashMap<>();
        // The count is per user, keyed by the logged-in user's id.
        params.put("userId", getCurrUserICare().getId());
        params.put("versionFlag", "2");
        requestContext.setValueMap(params);
        getPresenter().request(requestContext);
    }

    public void getSupplierInfo(GoodsSupplierInfoBean bean) {
        GlideImageLoader.load(this, bean.getUpload_attachment_url(), ivShop);
        tvShopName.setText(bean.getName());
        tvShopAddress.setText("地址:" + (ToolsUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress()));
        // 第一页为全部商品, 其后每个分类一页
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), viewPager);
        // An empty kind id gives the all-goods page, so a shop with kinds A and B gets three tabs:
        // 全部, A, B.
        adapter.addFragment(ShopGoodsClassificationFragment.newInstance("", supplierId), "全部");
        // A null kind list still leaves the all-goods tab.
        if (bean.getKindList() != null) {
            for (GoodsSupplierInfoBean.KindListBean kind : bean.getKindList()) {
                adapter.addFragment(ShopGoodsClassificationFragment.newInstance(kind.getId(), supplierId), kind.getName());
            }
        }
        viewPager.setAdapter(adapter);
        // Keeps every page alive offscreen so switching tabs does not rebuild fragments; all
        // category pages are held in memory at once.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void getCartSize(String str) {
        if (ToolsUtils.isEmpty(str)) return;
        // The text must be an integer string. "0" hides the badge but keeps its space (INVISIBLE),
        // and "3" shows 3. Empty or null input leaves the badge as it was.
        if (Integer.valueOf(str) == 0) {
            tvCartCount.setVisibility(View.INVISIBLE);
        } else {
            tvCartCount.setVisibility(View.VISIBLE);
            tvCartCount.setText(MessageFormat.format("{0}", str));
        }
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        ToastUtil.showMessage(e.message);
    }
}
