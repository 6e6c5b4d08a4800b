/*
 * Shows medicine search results as a paged two-column grid and lets the user re-sort them by
 * default, price or sales, filter them by medicine type through a popup, open an item's detail
 * page or add it to the cart. Every list or cart call builds a RequestContext and hands it to the
 * presenter; getGoodsList, addResult and onNetworkError are the public entry points that take back
 * a page of goods, a cart outcome or a failure. The fields mPage, orderType, orderBy and
 * isCheckType are shared between the click handlers and those callbacks. They decide what the next
 * request carries and whether an arriving page replaces or extends the list. Both the keyword and
 * the user id come from the host activity cast to HomeSearchResultActivity, so the fragment only
 * works inside that activity.
 */
package com.ixveren.view.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.listener.OnItemChildClickListener;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.OrderByBean;
import com.ixveren.bean.ShopSearchResultBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.ChooseTypePop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.view.mall.shop.shopsearch.ShopSearchResultAdpter;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(HomeSearchResultPresenter.class)
public class HomeSearchMedicineNewFragment extends BaseFragment<HomeSearchResultPresenter> {

    private Context context;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    /**
     * Request codes put into each RequestContext, so a goods-list request (1) can be told apart
     * from an add-to-cart request (2).
     */
    public static final int REQUEST_GOOD_LIST = 0x1;


    public static final int REQUEST_ADD_CART = 0x02;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    /**
     * 可选药品类型
     */
    private List<OrderByBean> orderByBeanList = new ArrayList<>();

    private ShopSearchResultAdpter shoppingCartRecommendAdpter;
    //搜索结果商品列表
    private List<ShopSearchResultBean.DrugInfo> recommendListBeans = new ArrayList<>();
    /**
     * One-based page number. Load-more raises it before requesting, and onNetworkError lowers it
     * again when that load fails, so a retry asks for the same page.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Total item count reported by the last goods response. It is compared with the adapter's data
     * size to decide whether more pages remain.
     */
    private int TOTAL_COUNTER = 0;
    private String orderType;//1价格降序 2销量降序 3价格升序
    /**
     * Holds the post param of the chosen type filter. It is sent as "medicineType", not as a sort
     * key, and empty or null means no filter.
     */
    private String orderBy;
    private String supplierId;
    private String key;
    private boolean isCheckType;//筛选条件已变更，下次返回结果时清空列表

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept because later code casts it to HomeSearchResultActivity to read the
        // current user's id.
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_shop_search_result;
    }

    @Override
    protected void initView(View view) {
        // The adapter must exist before the first request, because getGoodsList and the click
        // handlers all use it. The type list must be filled before the type popup can be opened.
        setRecyclerView();
        initOrderByData();
        requestGoodsData();
    }

    private void setRecyclerView() {
        shoppingCartRecommendAdpter = new ShopSearchResultAdpter(R.layout.item_healthy_mall_goods_list1, recommendListBeans);
        rvGoodsList.setHasFixedSize(true);
        rvGoodsList.setNestedScrollingEnabled(false);
        rvGoodsList.setLayoutManager(new GridLayoutManager(context, 2));
        rvGoodsList.addItemDecoration(new SpacesItemDecoration(
                DensityUtil.dip2px(8), DensityUtil.dip2px(8),
                0, DensityUtil.dip2px(8)));
        rvGoodsList.setAdapter(shoppingCartRecommendAdpter);
        // The empty view is inflated without a parent, so it is given MATCH_PARENT params
        // explicitly to fill the list area when there are no results.
        View view = getLayoutInflater().inflate(R.layout.include_empty_view_search_goods, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shoppingCartRecommendAdpter.setEmptyView(view);
        shoppingCartRecommendAdpter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            // The position indexes recommendListBeans, and the bean's id goes to the detail screen
            // as "medicineId".
            intent.putExtra("medicineId", recommendListBeans.get(position).getId());
            startActivity(intent);
        });
        // Each load-more asks for the next page with the current sort and filter. Since
        // isCheckType is false at that point and mPage is above 1, getGoodsList appends instead of
        // replacing.
        shoppingCartRecommendAdpter.setOnLoadMoreListener(() -> {
            mPage++;
            requestGoodsData();
        }, rvGoodsList);
        rvGoodsList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                ShopSearchResultBean.DrugInfo drugInfo = recommendListBeans.get(position);
                // Only the add-cart icon is handled. It adds one unit with an empty specification
                // string.
                switch (view.getId()) {
                    case R.id.iv_add_cart: //加入购物车
                        addShoppingCart("", drugInfo.getId(), drugInfo.getActiveId(), drugInfo.getGoodsName());
                }
            }
        });
    }

    /**
     * 添加购物车
     *
     * @param specifications
     * @param medicineId
     * @param activeId
     * @param goodsName
     */
    protected void addShoppingCart(String specifications, String medicineId, String activeId, String goodsName) {
        // The progress dialog is dismissed in addResult, or in onNetworkError on failure.
        DialogUtil.showProgress(context);
        // Each add-to-cart call sends a quantity of 1 and medicineType 1, with the user id read
        // from the host activity.
        RequestContext requestContext = new RequestContext(REQUEST_ADD_CART);
        Map<String, Object> map = new HashMap<>();
        map.put("specifications", specifications);
        map.put("medicineId", medicineId);
        map.put("activeId", activeId);
        map.put("userId", ((HomeSearchResultActivity) context).getCurrUserICare().getId());
        map.put("buyAmount", 1);
        map.put("goodsName", goodsName);
        map.put("medicineType", 1);
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    /**
     * 添加购物车
     */
    public void addResult(TaskSuccessBean taskSuccessBean) {
        // The progress dialog is closed before the outcome is shown: on success a fixed toast,
        // otherwise the server's message.
        DialogUtil.dismissProgress();
        if (taskSuccessBean.isSuccess()) {
            ToastUtil.showMessage("添加购物车成功");
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }
    }

    /**
     * Every sort button resets to page 1, sets isCheckType, empties the list and re-requests. The
     * type button waits for a popup choice before doing any of that.
     */
    @OnClick({R.id.tv_default, R.id.rl_price, R.id.rl_sales, R.id.rl_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_default://默认
                // Default clears both the sort order and the type filter, and puts the price arrow
                // back to its initial icon.
                orderBy = "";
                orderType = "";
                mPage = 1;
                isCheckType = true;
                recommendListBeans.clear();
                shoppingCartRecommendAdpter.notifyDataSetChanged();
                tvDefault.setTextColor(getResources().getColor(R.color.color_ff7c25));
                tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
                tvSales.setTextColor(getResources().getColor(R.color.color_666666));
                tvType.setTextColor(getResources().getColor(R.color.color_666666));

                Drawable nav_up=getResources().getDrawable(R.drawable.icon_price_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvPrice.setCompoundDrawables(null, null, nav_up, null);

                requestGoodsData();
                break;
            case R.id.rl_price://价格
                // Tapping price clears the type filter and toggles the price direction.
                orderBy = "";
                mPage = 1;
                isCheckType = true;
                recommendListBeans.clear();
                shoppingCartRecommendAdpter.notifyDataSetChanged();
                tvPrice.setTextColor(getResources().getColor(R.color.color_ff7c25));
                tvDefault.setTextColor(getResources().getColor(R.color.color_666666));
                tvSales.setTextColor(getResources().getColor(R.color.color_666666));
                tvType.setTextColor(getResources().getColor(R.color.color_666666));
                Drawable drawable3 = getResources().getDrawable(R.drawable.jiage_jiangxu);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                // Direction trace: when orderType is "" (after Default) or "3", it becomes "1"
                // with the descending icon. Any other value, including the initial null or "2"
                // from sales, becomes "3" with the up icon. So the first price tap on a fresh
                // screen asks for ascending order.
                if ("".equals(orderType) || "3".equals(orderType)) {
                    tvPrice.setCompoundDrawables(null, null, drawable3, null);
                    orderType = "1";
                } else {
                    Drawable drawable4 = getResources().getDrawable(R.drawable.icon_price_up);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    tvPrice.setCompoundDrawables(null, null, drawable4, null);
                    orderType = "3";
                }
                requestGoodsData();
                break;
            case R.id.rl_sales://销量
                orderBy = "";
                mPage = 1;
                isCheckType = true;
                recommendListBeans.clear();
                shoppingCartRecommendAdpter.notifyDataSetChanged();
                tvSales.setTextColor(getResources().getColor(R.color.color_ff7c25));
                tvDefault.setTextColor(getResources().getColor(R.color.color_666666));
                tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
                tvType.setTextColor(getResources().getColor(R.color.color_666666));
                // Sales always sorts descending, and tapping it again just reloads page 1.
                orderType = "2";
                requestGoodsData();
                break;
            // The type branch leaves orderType alone, so a type filter combines with whatever sort
            // is active.
            case R.id.rl_type://类型
                tvDefault.setTextColor(getResources().getColor(R.color.color_666666));
                tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
                tvSales.setTextColor(getResources().getColor(R.color.color_666666));

                Drawable drawable = getResources().getDrawable(R.drawable.icon_type_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvType.setCompoundDrawables(null, null, drawable, null);

                tvType.setTextColor(getResources().getColor(R.color.color_ff7c25));
                new ChooseTypePop()
                        .chooseTeam(context, rlType, tvType, orderByBeanList, position -> {
                            // All entries are unchecked first so that exactly one is checked after
                            // the choice.
                            for (int i = 0; i < orderByBeanList.size(); i++) {
                                OrderByBean temp = orderByBeanList.get(i);
                                temp.setChecked(false);
                            }
                            orderByBeanList.get(position).setChecked(true);
                            // Choosing the first entry gives an empty post param, which
                            // requestGoodsData skips, so the request goes out unfiltered.
                            orderBy = orderByBeanList.get(position).getPostParam();
                            mPage = 1;
                            isCheckType = true;
                            recommendListBeans.clear();
                            shoppingCartRecommendAdpter.notifyDataSetChanged();
                            requestGoodsData();
                        });
                break;
        }
    }

    private void initOrderByData() {
        // The first entry has an empty post param and starts checked. Each of the other three
        // sends its own label as the post param. initView calls this once, and a second call would
        // add duplicate entries.
        OrderByBean allOrderByBean=new OrderByBean("全部","",true);
        orderByBeanList.add(allOrderByBean);
        OrderByBean orderByBean1=new OrderByBean("非药品","非药品",false);
        orderByBeanList.add(orderByBean1);
        OrderByBean orderByBean2=new OrderByBean("非处方药","非处方药",false);
        orderByBeanList.add(orderByBean2);
        OrderByBean orderByBean3=new OrderByBean("中药饮片","中药饮片",false);
        orderByBeanList.add(orderByBean3);
    }

    private void toHome() {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("isTransfer", true);
        startActivity(intent);
    }

    private void toHealthMallMain() {
        Intent intent = new Intent(context, HealthyMallMainActivity.class);
        intent.putExtra("isShoppingCart", true);
        startActivity(intent);
    }

    /**
     * 获取商品列表
     */
    protected void requestGoodsData() {
        // The keyword is re-read from the host on every request, so a new search there takes
        // effect at the next refresh.
        key = ((HomeSearchResultActivity) getActivity()).getKeyWord();
        RequestContext requestContext = new RequestContext(REQUEST_GOOD_LIST);
        requestContext.setPageNo(mPage);
        requestContext.setPageSize(mPageSize);
        Map<String, Object> valueMap = new HashMap<>();
        // Each optional parameter is added only when it is non-empty. versionFlag and searchFlag
        // are always sent.
        if (!ToolsUtils.isEmpty(key)) {
            valueMap.put("keyWord", key);
        }

        if (!ToolsUtils.isEmpty(supplierId)) {
            valueMap.put("supplierId", supplierId);
        }

        if (!ToolsUtils.isEmpty(orderType)) {
            valueMap.put("orderType", orderType);
        }

        if (!ToolsUtils.isEmpty(orderBy)) {
            valueMap.put("medicineType", orderBy);
        }

        if (!ToolsUtils.isEmpty(((HomeSearchResultActivity) context).getCurrUserICare().getId())) {
            valueMap.put("userId", ((HomeSearchResultActivity) context).getCurrUserICare().getId());
        }

        valueMap.put("versionFlag", "2");
        valueMap.put("searchFlag", "1");
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList(ShopSearchResultBean bean) {
        TOTAL_COUNTER = bean.getTotals();
        // A page replaces the list when it is page 1 or the filter has just changed, and
        // isCheckType is consumed here. Example with totals 45 and page size 20: after page 1 the
        // size is 20, so loading continues; after page 2 it is 40; after page 3 it reaches 45 ≥
        // 45, so loadMoreEnd stops further loads.
        if (mPage == 1 || isCheckType) {
            recommendListBeans.clear();
            isCheckType=false;
        }
        recommendListBeans.addAll(bean.getPageData());
        shoppingCartRecommendAdpter.notifyDataSetChanged();
        if (shoppingCartRecommendAdpter.getData().size() >= TOTAL_COUNTER) {
            shoppingCartRecommendAdpter.loadMoreEnd();
        } else {
            shoppingCartRecommendAdpter.loadMoreComplete();
        }
    }

    /**
     * 加载失败
     *
     * @param responeThrowable
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        // The progress dialog is dismissed whether or not one was shown. The page rollback only
        // happens when a load-more was in flight. For example, a failed page 3 sets mPage back to
        // 2, and the next load-more asks for 3 again.
        DialogUtil.dismissProgress();
        if (shoppingCartRecommendAdpter.isLoading()) {
            mPage--;
            shoppingCartRecommendAdpter.loadMoreFail();
        }
        ToastUtil.showMessage(responeThrowable.message);
    }

    /**
     * Reloads page 1 for the host's current keyword. It clears the type filter but keeps the
     * current sort order.
     */
    public void refresh() {
        orderBy = "";
        mPage = 1;
        isCheckType = true;
        recommendListBeans.clear();
        shoppingCartRecommendAdpter.notifyDataSetChanged();
        requestGoodsData();
    }
}
