/*
 * Lists the goods of one shop in a two-column grid with paging, sort tabs and add-to-cart buttons;
 * the goods either match a keyword or fall in a category chosen elsewhere. initView reads the
 * intent extras into fields and builds the adapter, then requests page 1. requestGoodsData builds
 * every list request from the current fields, and getGoodsList, addResult and onNetworkError
 * receive the outcomes. Sort tabs reset mPage and the list before requesting again, while the
 * adapter's load-more callback raises mPage and appends the next page. A progress dialog shown for
 * add-to-cart is closed by addResult or onNetworkError.
 */
package com.ixveren.view.mall.shop.shopsearch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.OrderByBean;
import com.ixveren.bean.ShopSearchResultBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description：店铺内搜索结果页
 */
@RequiresPresenter(ShopSearchResultPresenter.class)
public class ShopSearchResultActivity extends BaseToolbarActivity<ShopSearchResultPresenter> {
    /**
     * Request codes handed to RequestContext, so the goods-list request and the add-to-cart
     * request are told apart.
     */
    public static final int REQUEST_GOOD_LIST = 0x001;
    public static final int REQUEST_ADD_CART = 0x002;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.tv_shop_count)
    TextView tvShopCount;
    private String key;//查询关键字
    private String orderType;//排序类型 1为按价格正序  3为按价格逆序  2为按销量 为空默认
    private String firstTypeId;//一级分类id
    private String secondTypeId;//二级分类id
    private String thirdTypeId;//三级分类id
    private String supplierId;//药店id
    /**
     * 药品类型筛选条件，取值见orderByBeanList
     */
    private String orderBy;
    private String titleName;
    /**
     * Set by every sort tab and cleared by the next getGoodsList, which then replaces the list
     * instead of appending to it.
     */
    private boolean isCheckType;//用来控制类型选择之后   数据为空可以展示不可点击
    private List<OrderByBean> orderByBeanList = new ArrayList<>();
    /**
     * Backing list for the grid; item clicks and child clicks look items up in it by adapter
     * position.
     */
    private List<ShopSearchResultBean.DrugInfo> recommendListBeans = new ArrayList<>();
    private ShopSearchResultAdpter shoppingCartRecommendAdpter;
    /**
     * 1-based page number sent with each list request. Load-more raises it, sort tabs reset it to
     * 1, and onNetworkError lowers it after a failed load-more.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Total item count from the last list response, compared with the loaded count to decide when
     * load-more ends.
     */
    private int TOTAL_COUNTER = 0;//商品总条数
    /**
     * Only the rl_type tab sets this; the other tabs clear it, and requestGoodsData sends
     * searchFrom only while it is true.
     */
    private boolean isCheckCount = false;//是否点击的是商品数量 用来控制进入页面的时候查询全部 再次查询的时候查询有库存的商品 默认为false

    @Override
    protected int getLayout() {
        return R.layout.activity_mall_shop_search_result;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        // initData must run first, because requestGoodsData builds its query from the fields it
        // fills; the adapter must also exist before a response reaches getGoodsList.
        initData();
        setRecyclerView();
        initOrderByData();
        requestGoodsData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        key = getIntent().getStringExtra("key");
        tvSearchKey.setVisibility(View.VISIBLE);
        //如果是关键词搜索页进入key是商品名称带过来的
        //如果是分类页跳转进入key为空,分类id和分类名称由分类页面带过来
        supplierId = getIntent().getStringExtra("supplierId");
        firstTypeId = getIntent().getStringExtra("typeId");
        secondTypeId = getIntent().getStringExtra("secondTypeId");
        thirdTypeId = getIntent().getStringExtra("thirdTypeId");
        titleName = getIntent().getStringExtra("typeName");

        // A keyword search shows the keyword. A category entry, where key is empty, shows the
        // category name instead.
        if (!ToolsUtils.isEmpty(key)) {
            tvSearchKey.setText(key);
        } else {
            tvSearchKey.setText(titleName);
        }
    }

    /**
     * 设置列表
     */
    private void setRecyclerView() {
        //商品列表
        shoppingCartRecommendAdpter = new ShopSearchResultAdpter(R.layout.item_healthy_mall_goods_list1,recommendListBeans);
        rvGoodsList.setHasFixedSize(true);
        rvGoodsList.setNestedScrollingEnabled(false);
        // Two goods per row.
        rvGoodsList.setLayoutManager(new GridLayoutManager(this, 2));
        rvGoodsList.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(8), DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8)));
        rvGoodsList.setAdapter(shoppingCartRecommendAdpter);
        // The adapter shows this view whenever the list is empty, including right after a sort tab
        // clears it.
        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view_search_goods,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shoppingCartRecommendAdpter.setEmptyView(emptyView);
        // Opens the detail page using the id of the tapped item, taken from recommendListBeans at
        // that position.
        shoppingCartRecommendAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("medicineId", recommendListBeans.get(position).getId());
            startActivity(intent);
        });
        // mPage is raised before the request so requestGoodsData sends the next page. getGoodsList
        // then appends, because mPage is above 1; if the request fails, onNetworkError lowers
        // mPage back.
        shoppingCartRecommendAdpter.setOnLoadMoreListener(() -> {
            mPage++;
            requestGoodsData();//加载更多
        }, rvGoodsList);
        shoppingCartRecommendAdpter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopSearchResultBean.DrugInfo bean = recommendListBeans.get(position);
            switch (view.getId()) {
                case R.id.iv_add_cart://添加购物车
                    // Only the add-cart button is handled. The specification is sent empty, and
                    // addShoppingCart fixes the quantity at 1.
                    addShoppingCart("", bean.getId(), bean.getActiveId(), bean.getGoodsName());
                    break;
            }
        });
    }

    /**
     * 加入购物车
     */
    protected void addShoppingCart(String mSpecifications, String medicineId, String activeId, String goodsName) {
        // The dialog stays up until addResult or onNetworkError dismisses it.
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_ADD_CART);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("specifications", mSpecifications);//规格
        valueMap.put("medicineId", medicineId);//药品编号
        valueMap.put("activeId", activeId);//活动编号
        valueMap.put("userId", getCurrUserICare().getId());//用户id
        valueMap.put("buyAmount", 1);//购买数量（默认传1）
        valueMap.put("goodsName", goodsName);//商品名称
        valueMap.put("medicineType", 1);
        requestContext.setValueMap(valueMap);
        // Goes through the same presenter as the list request; REQUEST_ADD_CART separates the two.
        getPresenter().request(requestContext);
    }

    /**
     * 添加购物车成功监听
     *
     * @param taskSuccessBean
     */
    public void addResult(TaskSuccessBean taskSuccessBean) {
        DialogUtil.dismissProgress();
        // On failure the server's message is shown as it is.
        if (taskSuccessBean.isSuccess()) {
            ToastUtil.showMessage("添加购物车成功");
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search_key, R.id.iv_cart, R.id.iv_home, R.id.tv_default, R.id.rl_price, R.id.rl_sales, R.id.rl_type,R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // The search bar, the keyword text and the back arrow all close this screen and return
            // to whichever screen opened it.
            case R.id.rl_search:
            case R.id.tv_search_key:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cart:
                toHealthMallMain();
                break;
            case R.id.iv_home:
                toHome();
                break;
            case R.id.tv_default://综合排序
                // Default order clears orderType and the stock filter so the request carries
                // neither, and resets the price arrow icon.
                isCheckCount = false;
                orderBy = "";
                orderType = "";
                mPage = 1;
                isCheckType = true;
                // Emptying the list here clears the grid at once. getGoodsList still replaces
                // rather than appends, because mPage is 1 and isCheckType is set.
                recommendListBeans.clear();
                shoppingCartRecommendAdpter.notifyDataSetChanged();
                tvDefault.setTextColor(getResources().getColor(R.color.color_ff7c25));
                tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
                tvSales.setTextColor(getResources().getColor(R.color.color_666666));
                tvShopCount.setTextColor(getResources().getColor(R.color.color_666666));
                Drawable mdefaultdrawable = getResources().getDrawable(R.drawable.icon_price_down);
                mdefaultdrawable.setBounds(0, 0, mdefaultdrawable.getMinimumWidth(), mdefaultdrawable.getMinimumHeight());
                tvPrice.setCompoundDrawables(null, null, mdefaultdrawable, null);
                requestGoodsData();
                break;
            case R.id.rl_price://价格排序
                isCheckCount = false;
                orderBy = "";
                mPage = 1;
                isCheckType = true;
                recommendListBeans.clear();
                shoppingCartRecommendAdpter.notifyDataSetChanged();
                tvPrice.setTextColor(getResources().getColor(R.color.color_ff7c25));
                tvDefault.setTextColor(getResources().getColor(R.color.color_666666));
                tvSales.setTextColor(getResources().getColor(R.color.color_666666));
                tvShopCount.setTextColor(getResources().getColor(R.color.color_666666));
                Drawable mdowndrawable = getResources().getDrawable(R.drawable.jiage_jiangxu);
                mdowndrawable.setBounds(0, 0, mdowndrawable.getMinimumWidth(), mdowndrawable.getMinimumHeight());
                // Toggles between ascending (1) and descending (3): an empty value or 3 gives 1,
                // and anything else gives 3. Example: after default, a price tap gives 1, the next
                // tap gives 3, then 1 again; after sales (2), a price tap gives 3, since 2 is
                // neither empty nor 3.
                if (ToolsUtils.isEmpty(orderType) || "3".equals(orderType)) {
                    tvPrice.setCompoundDrawables(null, null, mdowndrawable, null);
                    orderType = "1"; //升序   降序为3 升序为1
                } else {
                    Drawable mupdrawable = getResources().getDrawable(R.drawable.icon_price_up);
                    mupdrawable.setBounds(0, 0, mupdrawable.getMinimumWidth(), mupdrawable.getMinimumHeight());
                    tvPrice.setCompoundDrawables(null, null, mupdrawable, null);
                    orderType = "3";
                }
                requestGoodsData();
                break;
            case R.id.rl_sales://销量排序
                isCheckCount = false;
                orderBy = "";
                mPage = 1;
                isCheckType = true;
                recommendListBeans.clear();
                shoppingCartRecommendAdpter.notifyDataSetChanged();
                tvSales.setTextColor(getResources().getColor(R.color.color_ff7c25));
                tvDefault.setTextColor(getResources().getColor(R.color.color_666666));
                tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
                tvShopCount.setTextColor(getResources().getColor(R.color.color_666666));
                // Sales order replaces any price direction, so the next price tap takes the
                // descending branch.
                orderType = "2";
                requestGoodsData();
                break;
            // Leaves orderType untouched, so the in-stock filter combines with whichever sort is
            // active.
            case R.id.rl_type://商品数量  只查询有库存的商品
                isCheckCount = true;
                mPage = 1;
                tvShopCount.setTextColor(getResources().getColor(R.color.color_ff7c25));
                tvDefault.setTextColor(getResources().getColor(R.color.color_666666));
                tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
                tvSales.setTextColor(getResources().getColor(R.color.color_666666));
                isCheckType = true;
                recommendListBeans.clear();
                shoppingCartRecommendAdpter.notifyDataSetChanged();
                requestGoodsData();
                break;
        }
    }

    private void initOrderByData() {
        orderByBeanList.add(new OrderByBean("全部", "", true));
        orderByBeanList.add(new OrderByBean("非药品", "非药品", false));
        orderByBeanList.add(new OrderByBean("非处方药", "非处方药", false));
    }

    /**
     * 去首页
     */
    private void toHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("isTransfer", true);
        startActivity(intent);
    }

    /**
     * 我的购物车
     */
    private void toHealthMallMain() {
        Intent intent = new Intent(this, HealthyMallMainActivity.class);
        intent.putExtra("isShoppingCart", true);
        startActivity(intent);
    }

    /**
     * 请求数据
     */
    protected void requestGoodsData() {
        // Each optional value is added only when non-empty, so an absent keyword, category or sort
        // is left out of the query instead of being sent blank.
        RequestContext requestContext = new RequestContext(REQUEST_GOOD_LIST);
        requestContext.setPageNo(mPage);
        requestContext.setPageSize(mPageSize);
        Map<String, Object> valueMap = new HashMap<>();
        if (!ToolsUtils.isEmpty(key)) {
            valueMap.put("keyWord", key);//关键字
        }
        if (!ToolsUtils.isEmpty(supplierId)) {
            valueMap.put("supplierId", supplierId);//药店id
        }
        if (!ToolsUtils.isEmpty(firstTypeId)) {
            valueMap.put("firstTypeId", firstTypeId);//一级分类id
        }

        if (!ToolsUtils.isEmpty(secondTypeId)) {
            valueMap.put("secondTypeId", secondTypeId);//二级分类id
        }

        if (!ToolsUtils.isEmpty(thirdTypeId)) {
            valueMap.put("thirdTypeId", thirdTypeId);//三级分类id
        }
        if (!ToolsUtils.isEmpty(orderType)) {
            valueMap.put("orderType", orderType);//3：按价格逆序   1：按价格正序   2: 按销量
        }

        if (!ToolsUtils.isEmpty(orderBy)) {
            valueMap.put("medicineType", orderBy);//药品类型
        }

        // userId is included only when the current user has a non-empty id.
        if (!ToolsUtils.isEmpty(getCurrUserICare().getId())) {
            valueMap.put("userId", getCurrUserICare().getId());//用户id
        }
        //如果是点击的商品总数 过滤有库存的商品   默认全部
        if (isCheckCount) {
            valueMap.put("searchFrom", "1");//1时  有库存
        }
        // Sent with every list request, whatever the sort or filter.
        valueMap.put("versionFlag", "2");//标识1：不全部返回  2：全部返回（全部商品 在搜索药品时，所有的关联代表）
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * 获取商品列表成功监听
     *
     * @param shopSearchResultBean
     */
    public void getGoodsList(ShopSearchResultBean shopSearchResultBean) {
        // Example with totals 45 and page size 20: after pages 1 and 2 the adapter holds 40, which
        // is under 45, so load-more stays open; page 3 brings the count to 45 and load-more ends.
        // Totals of 0 ends it at once.
        TOTAL_COUNTER = shopSearchResultBean.getTotals();
        // Page 1 or a pending sort tab replaces the list; later pages append to it.
        if (mPage == 1 || isCheckType) {
            recommendListBeans.clear();
            isCheckType = false;//点击分类数据当前没有可以查看数据为空
        }
        recommendListBeans.addAll(shopSearchResultBean.getPageData());
        shoppingCartRecommendAdpter.notifyDataSetChanged();
        if (shoppingCartRecommendAdpter.getData().size() >= TOTAL_COUNTER) {
            shoppingCartRecommendAdpter.loadMoreEnd();
        } else {
            shoppingCartRecommendAdpter.loadMoreComplete();
        }
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        // Only a failed load-more rolls mPage back, so the retry asks for the same page again.
        // Other failures just close the dialog and show the message.
        if (shoppingCartRecommendAdpter.isLoading()) {
            mPage--;
            shoppingCartRecommendAdpter.loadMoreFail();
        }
        ToastUtil.showMessage(e.message);
    }
}
