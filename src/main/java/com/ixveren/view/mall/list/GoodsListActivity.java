/*
 * Shows a two-column grid of mall goods, 20 per page, loaded either by tag and type or as
 * recommendations for the current user, chosen by the "isRecommend" extra. initView reads the
 * intent extras, builds the grid and asks for the first page. Every request is a RequestContext
 * carrying a request code, handed to the presenter, which answers through getGoods, addResult or
 * onNetworkError. The fields pageNo, totalSize and loadingMore are shared by pull-to-refresh,
 * load-more and those callbacks. Refresh resets pageNo to 1 so getGoods replaces the list, and
 * load-more advances it so getGoods appends. Each item's add-to-cart button sends a separate cart
 * request.
 */
package com.ixveren.view.mall.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solsanix.app.util.DialogUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(GoodsListPresenter.class)
public class GoodsListActivity extends BaseToolbarActivity<GoodsListPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {

    /**
     * Request codes under which the presenter registers its requests; each code picks one endpoint
     * and one result callback.
     */
    public static final int REQUEST_GOODS_LIST = 1;
    /**
     * 添加购物车
     */
    public static final int REQUEST_ADD_CART = 2;
    public static final int REQUEST_RECOMMEND_LIST = 3;
    /**
     * Sent as the page size of both list requests, and used in getGoods to turn the server's item
     * total into a page count.
     */
    private static final int PAGESIZE = 20;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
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
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    private String name;
    private String type;
    private String tagId;
    private GoodsListAdpter goodsListAdpter;
    /**
     * Shared with the adapter, so clearing or adding here and then calling notifyDataSetChanged
     * redraws the grid; both click handlers index into it by position.
     */
    private List<GoodsListBean.PageDataBean> pageDataBeans = new ArrayList<>();
    private TextView tvTip;
    /**
     * 1-based page last requested: refresh sets it to 1, load-more adds 1, and a failed load-more
     * takes the 1 back.
     */
    private int pageNo = 1;
    /**
     * Holds a page count, not an item count; it stays 0 until the first page arrives.
     */
    private int totalSize;
    private boolean isRecommend;
    /**
     * True only while a load-more page is in flight, so onNetworkError can tell a failed append
     * from a failed first load or refresh.
     */
    private boolean loadingMore;

    @Override
    protected void initView() {
        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(this, recycleView);
        setTipView(swipeRefreshWidget);
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        tagId = getIntent().getStringExtra("tagId");
        // Defaults to false, so without the extra the tag and type list is loaded.
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        getTvTitle().setText(name);
        // The adapter must exist before the first request, because getGoods notifies it.
        setRecyclerView();
        if (isRecommend) {
            requestRecommends();
        } else {
            requestGoods();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    private void setRecyclerView() {
        // Footer view inflated with no parent; its tv_tip stays hidden until load-more runs past
        // the last page.
        View inflate = LayoutInflater.from(this).inflate(R.layout.go_to_weiyi, null);
        tvTip = inflate.findViewById(R.id.tv_tip);
        tvTip.setText("正在加载更多数据");
        tvTip.setVisibility(View.GONE);
        // The adapter gets the same list instance, not a copy made here.
        goodsListAdpter = new GoodsListAdpter(R.layout.item_healthy_mall_goods_list1, pageDataBeans);
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(4), DensityUtil.dip2px(4), 0, DensityUtil.dip2px(4)));
        recycleView.setAdapter(goodsListAdpter);
        // Shown by the adapter while pageDataBeans is empty.
        goodsListAdpter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
        goodsListAdpter.addFooterView(inflate);

        //点击
        goodsListAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("medicineId", pageDataBeans.get(position).getMedicineId());
            startActivity(intent);
        });

        goodsListAdpter.setOnItemChildClickListener((adapter, view, position) -> {
            GoodsListBean.PageDataBean bean = pageDataBeans.get(position);
            // The adapter registers only iv_add_cart for child clicks, and this check keeps it
            // that way if more are added.
            if (view.getId() == R.id.iv_add_cart) {
                // The item's specifications value goes in as the id parameter and is sent under
                // the "specifications" key.
                addShoppingCart(bean.getSpecifications(), bean.getMedicineId(), bean.getActiveId(), bean.getGoodsName());
            }
        });
    }

    /**
     * 添加购物车
     */
    protected void addShoppingCart(String id, String medicineId, String activeId, String goodsName) {
        // Dismissed by addResult on a result or by onNetworkError on failure.
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_ADD_CART);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("specifications", id);
        valueMap.put("medicineId", medicineId);//商品id
        valueMap.put("activeId", activeId);//活动id
        valueMap.put("userId", getCurrUserICare().getId());
        // Each tap adds a single unit, and medicineType is always sent as 1.
        valueMap.put("buyAmount", 1);//数量
        valueMap.put("goodsName", goodsName);//商品名字
        valueMap.put("medicineType", 1);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * Presenter callback for REQUEST_ADD_CART: a success toast when the bean reports success,
     * otherwise the server's message.
     */
    public void addResult(TaskSuccessBean bean) {
        DialogUtil.dismissProgress();
        if (bean.isSuccess()) {
            ToastUtil.showMessage("添加购物车成功");
        } else {
            ToastUtil.showMessage(bean.getMsg());
        }
    }

    /**
     * 根据标签获取商品列表
     */
    protected void requestGoods() {
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_GOODS_LIST);
        // tagId and type come unchanged from the intent extras.
        requestContext.setTagId(tagId);
        requestContext.setType(type);
        requestContext.setPageNo(pageNo);
        requestContext.setPageSize(PAGESIZE);
        getPresenter().request(requestContext);
    }

    protected void requestRecommends() {
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_RECOMMEND_LIST);
        // Recommendations are keyed by the current user rather than by tag, but share the paging
        // of requestGoods.
        requestContext.setUserId(getCurrUserICare().getId());
        requestContext.setPageNo(pageNo);
        requestContext.setPageSize(PAGESIZE);
        getPresenter().request(requestContext);
    }


    /**
     * Result callback for both list requests. Page 1 replaces the list and later pages are
     * appended.
     */
    public void getGoods(GoodsListBean listBean) {
        DialogUtil.dismissProgress();
        loadingMore = false;
        // Stops the refresh indicator only when one is showing, for example after a
        // pull-to-refresh rather than the first load.
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        if (pageNo == 1) {
            pageDataBeans.clear();
        }
        // The *1.0 forces floating division so a partial last page still counts: 45 items gives
        // ceil(2.25) = 3 pages, where integer division would give 2 and hide the last 5 items.
        totalSize = (int) Math.ceil(listBean.getTotals() * 1.0 / PAGESIZE);
        pageDataBeans.addAll(listBean.getPageData());
        goodsListAdpter.notifyDataSetChanged();
    }

    /**
     * All three requests share this handler. It dismisses the dialog, stops the refresh indicator,
     * steps back a failed load-more page and shows the message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable error) {
        DialogUtil.dismissProgress();
        // Also releases a failed load-more, so scrolling to the end retries the same page.
        swipeRefreshWidget.onLoadComplete();
        if (loadingMore) {
            loadingMore = false;
            pageNo = pageNo - 1;
        }
        ToastUtil.showMessage(error.message);
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    public void onRefreshing() {
        // Refresh starts again from page 1, so the "all loaded" footer text from an earlier
        // load-more no longer applies.
        tvTip.setVisibility(View.GONE);
        refreshData();
    }

    private void refreshData() {
        pageNo = 1;
        // Clears any pending load-more state so a refresh error does not step pageNo back below 1.
        loadingMore = false;
        if (isRecommend) {
            requestRecommends();
        } else {
            requestGoods();
        }
    }

    @Override
    public void onLoadMore() {
        // Increments before checking the limit. With totalSize 3 and pageNo 3, it becomes 4 > 3,
        // the footer shows the end text and no request is sent.
        pageNo = pageNo + 1;
        if (pageNo > totalSize) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("已加载全部数据");
            return;
        }
        // Set only when a request really goes out, so only then does onNetworkError undo the
        // increment.
        loadingMore = true;
        if (isRecommend) {
            requestRecommends();
        } else {
            requestGoods();
        }
    }
}
