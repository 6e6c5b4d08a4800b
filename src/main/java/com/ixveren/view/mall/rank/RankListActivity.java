/*
 * Shows a paged ranking list of goods, either a general recommended ranking or one filtered by tag
 * and type, depending on the extras the activity was started with. initView reads the extras and
 * issues the first request. Each request goes through the presenter with a request code. getGoods
 * and onNetworkError close the request by clearing the isLoad flag and the progress dialog.
 * Pull-to-refresh resets pageNo to 1 so the next result replaces the list, while load-more
 * advances pageNo and appends. Item taps open the goods detail screen, and the cart icon sends an
 * add-to-cart request.
 */
package com.ixveren.view.mall.rank;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthfile.DensityUtils;
import com.ixveren.base.BaseActivity;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.Utils;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(RankGoodsListPresenter.class)
public class RankListActivity extends BaseActivity<RankGoodsListPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_goods_detail_back)
    ImageView ivGoodsDetailBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    private RankGoodsListAdpter goodsListAdpter;
    /**
     * Backing list owned by the adapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same instance.
     */
    private List<GoodsListBean.PageDataBean> pageDataBeans = new ArrayList<GoodsListBean.PageDataBean>();
    private String tagId;
    private String type;
    /**
     * Number of pages, not items, derived in getGoods from the server's total and PAGESIZE; it
     * stays 0 until the first result arrives.
     */
    private int totalSize;
    public static final int REQUEST_GOODS_LIST = 1;
    public static final int REQUEST_ADD_CART = 2;
    public static final int REQUEST_RECOMMEND_LIST = 3;
    /**
     * One-based page index shared by both request kinds; getGoods treats 1 as a fresh load and
     * clears the list.
     */
    private int pageNo = 1;
    private static final int PAGESIZE = 20;
    private boolean isLoad = false;
    private boolean isRecommend;
    private String name;
    private TextView tvTip;

    @Override
    protected int getLayout() {
        return R.layout.activity_rank_goods_list;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(this, recycleView);
        setTipView(swipeRefreshWidget);
        swipeRefreshWidget.setProgressViewOffset(false, 150, 250);
        // The title bar gets a top margin equal to the status bar height, and the refresh layout
        // is padded by that height plus 50dp, so the list starts below both bars.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
        rlp.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        llTitle.setLayoutParams(rlp);
        swipeRefreshWidget.setPadding(0, Utils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 50), 0, 0);
        // isRecommend picks which request path initView, refreshData and onLoadMore use; the other
        // extras only matter on the non-recommend path.
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        tagId = getIntent().getStringExtra("tagId");
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        setRecyclerView();
        if (isRecommend) {
            tvTitle.setText("热销排行榜");
            requestRecommends();
        }else{
            tvTitle.setText(name + "热销排行榜");
            requestGoods();
        }
        ivGoodsDetailBack.setOnClickListener(view -> finish());
    }

    private void setRecyclerView() {
        // The footer holds tvTip, which stays hidden until load-more finds no more pages; refresh
        // hides it again.
        View footerView = LayoutInflater.from(this).inflate(R.layout.go_to_weiyi, null);
        tvTip = footerView.findViewById(R.id.tv_tip);
        tvTip.setText("正在加载更多数据");
        tvTip.setVisibility(View.GONE);
        goodsListAdpter = new RankGoodsListAdpter(R.layout.item_rank_goods_list1, pageDataBeans);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(goodsListAdpter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        goodsListAdpter.setEmptyView(emptyView);
        goodsListAdpter.addFooterView(footerView);
        goodsListAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            // position indexes pageDataBeans directly, so the adapter's positions must line up
            // with this list.
            intent.putExtra("medicineId", pageDataBeans.get(position).getMedicineId());
            startActivity(intent);
        });
        goodsListAdpter.setOnItemChildClickListener((adapter, view, position) -> {
            GoodsListBean.PageDataBean dataBean = pageDataBeans.get(position);
            switch (view.getId()) {
                case R.id.iv_add_cart:
                    // The analytics event id depends on whether type equals "1"; any other type,
                    // including null, logs the second id.
                    MobclickAgent.onEvent(this,"1".equals(type) ? "mall_gongneng_jiarugouwuche" : "mall_pinpai_jiarugouwuche");
                    addShoppingCart(dataBean.getSpecifications(), dataBean.getMedicineId(), dataBean.getActiveId(), dataBean.getGoodsName());
                    break;
            }
        });
    }

    /**
     * Sends one unit of the chosen goods with medicineType fixed at 1 under REQUEST_ADD_CART. The
     * progress dialog opened here is dismissed in addResult or onNetworkError.
     */
    protected void addShoppingCart(String specifications, String medicineId, String activeId, String name) {
        DialogUtil.showProgress(this);
        RequestContext ctx = new RequestContext(REQUEST_ADD_CART);
        Map<String, Object> map = new HashMap<>();
        map.put("specifications", specifications);
        map.put("medicineId", medicineId);
        map.put("activeId", activeId);
        map.put("userId", getCurrUserICare().getId());
        map.put("buyAmount", 1);
        map.put("goodsName", name);
        map.put("medicineType", 1);
        ctx.setValueMap(map);
        getPresenter().request(ctx);
    }

    public void addResult(TaskSuccessBean bean) {
        DialogUtil.dismissProgress();
        if (bean.isSuccess())
            ToastUtil.showMessage("添加购物车成功");
        else
            ToastUtil.showMessage(bean.getMsg());
    }

    protected void requestGoods() {
        isLoad = true;
        DialogUtil.showProgress(this);
        RequestContext ctx = new RequestContext(REQUEST_GOODS_LIST);
        // An empty tagId is sent as "-1" instead of an empty value.
        ctx.setTagId(ToolsUtils.isEmpty(tagId) ? "-1" : tagId);
        ctx.setType(type);
        ctx.setPageNo(pageNo);
        ctx.setPageSize(PAGESIZE);
        getPresenter().request(ctx);
    }
    protected void requestRecommends() {
        isLoad = true;
        DialogUtil.showProgress(this);
        RequestContext ctx = new RequestContext(REQUEST_RECOMMEND_LIST);
        ctx.setUserId(getCurrUserICare().getId());
        ctx.setPageNo(pageNo);
        ctx.setPageSize(PAGESIZE);
        getPresenter().request(ctx);
    }

    /**
     * Handles a page of results. When pageNo is 1 the old items are dropped first; otherwise the
     * page is appended. Example: getTotals() = 45 gives 45 / 20 = 2.25, rounded up to 3 pages; a
     * total of 0 gives 0 pages.
     */
    public void getGoods(GoodsListBean bean) {
        DialogUtil.dismissProgress();
        isLoad = false;
        if (swipeRefreshWidget.isRefreshing())
            swipeRefreshWidget.onLoadComplete();
        // Without this clear, a refresh would append page 1 after the items already shown.
        if (pageNo == 1) {
            pageDataBeans.clear();
        }
        double temp = bean.getTotals() * 1.0 / PAGESIZE;
        totalSize = (int) Math.ceil(temp);
        pageDataBeans.addAll(bean.getPageData());
        goodsListAdpter.notifyDataSetChanged();
    }

    /**
     * Also clears isLoad; otherwise onLoadMore would keep returning early after a failed request.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        isLoad = false;
        if (swipeRefreshWidget.isRefreshing())
            swipeRefreshWidget.onLoadComplete();
        ToastUtil.showMessage(e.message);
    }

    @Override
    public void onRefreshing() {
        tvTip.setVisibility(View.GONE);
        refreshData();
    }

    /**
     * Resetting to page 1 both restarts paging and makes getGoods replace the list instead of
     * appending.
     */
    private void refreshData() {
        pageNo = 1;
        if (isRecommend) {
            requestRecommends();
        }else {
            requestGoods();
        }
    }

    @Override
    public void onLoadMore() {
        // isLoad is set by both request methods and cleared in getGoods or onNetworkError. While a request is
        // pending, load-more returns early so pageNo is not advanced twice.
        if (isLoad) {
            return;
        } else
            pageNo++;
        // Example with totalSize 3: load-more requests pages 2 and 3, then pageNo 4 exceeds 3, so
        // the footer text is shown instead of a request. pageNo keeps its advanced value until a
        // refresh resets it.
        if (pageNo > totalSize) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("已加载全部数据");
        } else {
            if (isRecommend) {
                requestRecommends();
            }else {
                requestGoods();
            }
        }
    }
}
