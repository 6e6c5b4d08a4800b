/*
 * Shows a two-column, pull-to-refresh grid of the goods for one kind id and supplier id, 20 per
 * page, and lets a row's cart button add one unit to the cart. initView reads both ids from the
 * arguments and requests the first page. Each request goes to the presenter under a RequestContext
 * id, REQUEST_GOODS_LIST or REQUEST_ADD_CART. Results come back in getGoodsList or addResult, and
 * a failure of either comes back in onNetworkError. The paging state in mPageNo, mCurrentCounter,
 * TOTAL_COUNTER and isLoadingMore is shared by the load-more listener, the refresh handler and
 * these callbacks.
 */
package com.ixveren.view.mall.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.GoodsClassificationBean;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ties the fragment to ShopGoodsClassificationPresenter, whose handlers call back into
 * getGoodsList, addResult and onNetworkError.
 */
@RequiresPresenter(ShopGoodsClassificationPresenter.class)
public class ShopGoodsClassificationFragment extends BaseFragment<ShopGoodsClassificationPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list_order_pic)
    RecyclerView rvListOrderPic;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * The page requestGoodsList asks for next. It starts at 1, goes up on each load-more and goes
     * back to 1 on refresh.
     */
    private int mPageNo = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * The total count from the last list response; load-more stops once mCurrentCounter reaches
     * it.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * The adapter's item count, taken when the last load-more request went out; onRefresh resets
     * it to 0.
     */
    private int mCurrentCounter = 0;
    /** A load-more page is on its way; a network error then steps mPageNo back. */
    private boolean isLoadingMore;
    /**
     * The list handed to the adapter. getGoodsList clears and appends to it in place, and both
     * click handlers index it by adapter position.
     */
    private List<GoodsListBean.PageDataBean> recommendListBeans = new ArrayList<>();
    private ShoppingSupplierAdpter shoppingCartRecommendAdpter;
    public static final int REQUEST_GOODS_LIST = 1;
    public static final int REQUEST_ADD_CART = 2;
    /**
     * The host activity, set in onAttach; it supplies the user and the cart-size refresh.
     */
    private ShopGoodsClassificationActivity ctx;
    private UserInfo mUser;
    /**
     * Bundle keys under which newInstance stores the kind and supplier ids for initView to read
     * back.
     */
    private static final String ARG_PARAM = "kindId";
    private static final String ARG_PARAM1 = "supplierId";

    private String kindId;
    private String supplierId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only ShopGoodsClassificationActivity can host this fragment; any other
        // Context throws ClassCastException here.
        ctx = (ShopGoodsClassificationActivity) context;
    }

    /**
     * Creates a fragment listing the goods of the given kind and supplier.
     *
     * @param param1 kind id.
     * @param param2 supplier id.
     * @return A new instance of fragment ShopGoodsClassificationFragment.
     */
    public static ShopGoodsClassificationFragment newInstance(String param1, String param2) {
        ShopGoodsClassificationFragment fragment = new ShopGoodsClassificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        args.putString(ARG_PARAM1, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, kindId and supplierId stay null and the list request sends them as
        // null.
        if (getArguments() != null) {
            kindId = getArguments().getString(ARG_PARAM);
            supplierId = getArguments().getString(ARG_PARAM1);
        }
        swipeRefreshWidget.setOnRefreshListener(this);
        // mUser must be set before any cart add, because addShoppingCart reads its id.
        mUser = ctx.getCurrUserICare();
        // The adapter must exist before the first request, since getGoodsList calls
        // notifyDataSetChanged on it.
        setRecyclerView();
        requestGoodsList();
    }

    private void setRecyclerView() {
        shoppingCartRecommendAdpter = new ShoppingSupplierAdpter(R.layout.item_healthy_mall_goods_list1, recommendListBeans);
        rvListOrderPic.setLayoutManager(new GridLayoutManager(ctx, 2));
        // Puts 8 dp of spacing on every side of each cell.
        rvListOrderPic.addItemDecoration(new SpacesItemDecoration(
                DensityUtil.dip2px(8), DensityUtil.dip2px(8),
                DensityUtil.dip2px(8), DensityUtil.dip2px(8)));
        rvListOrderPic.setAdapter(shoppingCartRecommendAdpter);
        shoppingCartRecommendAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ctx, GoodsDetailActivity.class);
            // position indexes the shared list, and the goods id goes to the detail screen under
            // the medicineId extra.
            intent.putExtra("medicineId", recommendListBeans.get(position).getId());
            startActivity(intent);
        });
        shoppingCartRecommendAdpter.setOnLoadMoreListener(() -> {
            // Waits 500 ms before deciding, then raises the page number whether or not more data
            // remains.
            rvListOrderPic.postDelayed(() -> {
                mPageNo++;
                // Example: with totals of 45 and 40 items counted, another page is requested; at
                // 45 or more the adapter is told that loading has ended.
                if (mCurrentCounter >= TOTAL_COUNTER) { //数据全部加载完毕
                    shoppingCartRecommendAdpter.loadMoreEnd();
                } else {
                    // Marks the request as load-more, so that onNetworkError steps mPageNo back if
                    // it fails.
                    isLoadingMore = true;
                    requestGoodsList();
                    // Records the item count as it stands at the moment the page request is
                    // issued.
                    mCurrentCounter = shoppingCartRecommendAdpter.getData().size();
                    shoppingCartRecommendAdpter.loadMoreComplete();
                }
            }, 500);
        }, rvListOrderPic);
        shoppingCartRecommendAdpter.setOnItemChildClickListener((adapter, view, position) -> {
            GoodsListBean.PageDataBean pageDataBean = recommendListBeans.get(position);
            switch (view.getId()) {
                // Clicks on iv_add_cart arrive here because the adapter registers that child view
                // in convert; the goods is added with an empty activeId.
                case R.id.iv_add_cart:
                    addShoppingCart(pageDataBean.getSpecifications(), pageDataBean.getId(), "", pageDataBean.getGoods_name());
                    break;
            }
        });
    }

    /**
     * 添加购物车
     */
    protected void addShoppingCart(String specifications, String medicineId, String activeId, String goodsName) {
        // The progress dialog is closed by addResult or by onNetworkError.
        DialogUtil.showProgress(ctx);
        RequestContext requestContext = new RequestContext(REQUEST_ADD_CART);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("specifications", specifications);
        queryMap.put("medicineId", medicineId);
        queryMap.put("activeId", activeId);
        queryMap.put("userId", mUser.getId());
        // Always adds a single unit, with medicineType fixed at 1.
        queryMap.put("buyAmount", 1);
        queryMap.put("goodsName", goodsName);//商品名称
        queryMap.put("medicineType", 1);
        requestContext.setValueMap(queryMap);
        getPresenter().request(requestContext);
    }

    public void addResult(TaskSuccessBean bean) {
        DialogUtil.dismissProgress();
        if (bean.isSuccess()) {
            ToastUtil.showMessage("添加购物车成功");
        } else
            ToastUtil.showMessage(bean.getMsg());
        // The host's cart count is refreshed after either outcome.
        ctx.requestCartSize();
    }

    public void getGoodsList(GoodsClassificationBean bean) {
        // Clearing the flag first means that a later error is not taken for a failed page.
        isLoadingMore = false;
        if (swipeRefreshWidget.isRefreshing())
            swipeRefreshWidget.setRefreshing(false);
        // Page 1 replaces the list, so a refresh does not append duplicates; later pages are
        // appended.
        if (mPageNo == 1)
            recommendListBeans.clear();
        // The new total drives the load-more end check.
        TOTAL_COUNTER = bean.getTotals();
        recommendListBeans.addAll(bean.getPageData());
        shoppingCartRecommendAdpter.notifyDataSetChanged();
    }

    /**
     * 商品列表
     */
    protected void requestGoodsList() {
        RequestContext requestContext = new RequestContext(REQUEST_GOODS_LIST);
        Map<String, Object> queryMap = new HashMap<>();
        // mPageNo is read at call time, so callers set it before calling.
        queryMap.put("pageNo", mPageNo);
        queryMap.put("pageSize", PAGE_SIZE);
        queryMap.put("kindId", kindId);
        queryMap.put("supplierId", supplierId);
        requestContext.setValueMap(queryMap);
        // The REQUEST_GOODS_LIST id makes the presenter call getSupplierMedicineList with this
        // map.
        getPresenter().request(requestContext);
    }

    /**
     * Both requests share this error path. A failed load-more page is asked for again by the next
     * load-more.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        // Also closes the dialog that a cart add opened.
        DialogUtil.dismissProgress();
        if (swipeRefreshWidget.isRefreshing())
            swipeRefreshWidget.setRefreshing(false);
        if (isLoadingMore) {
            isLoadingMore = false;
            // The floor of 1 keeps the page number from going below the first page. Example: a
            // failed page 3 leaves mPageNo at 2, and the next load-more raises it back to 3.
            if (mPageNo > 1) {
                mPageNo--;
            }
        }
        ToastUtil.showMessage(responeThrowable.message);
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1; getGoodsList then clears the list when the response arrives.
        mPageNo = 1;
        mCurrentCounter = 0;
        requestGoodsList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_shop_goods_fragment;
    }
}
