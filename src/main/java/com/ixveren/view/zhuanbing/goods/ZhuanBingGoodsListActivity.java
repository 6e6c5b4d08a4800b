/*
 * Lists blood-glucose meters and test strips in a two-column grid with pull-to-refresh. initView
 * wires the refresh layout, builds the adapter over productListBeanList and requests the list.
 * requestGoods shows a progress dialog and sends a REQUEST_GOODS_LIST context with tag id "1" to
 * the presenter. The presenter answers through getGoods or onNetworkError; both dismiss the dialog
 * and end a running refresh. Tapping a cell opens the detail page with that product's id.
 */
package com.ixveren.view.zhuanbing.goods;

import android.content.Intent;
import android.view.LayoutInflater;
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
import com.ixveren.bean.ZhuanBingGoodsListBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.zhuanbing.goodsdetail.ZhuanBingGoodsDetailActivity;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述：专病定制，购买血糖器材及试纸
 */
@RequiresPresenter(ZhuanBingGoodsListPresenter.class)
public class ZhuanBingGoodsListActivity extends BaseToolbarActivity<ZhuanBingGoodsListPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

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
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;

    private ZhuanBingGoodsListAdpter goodsListAdpter;
    /**
     * The adapter holds this same list by reference, so it is refilled in place and never
     * reassigned.
     */
    private List<ZhuanBingGoodsListBean.ProductListBean> productListBeanList = new ArrayList<>();

    public static final int REQUEST_GOODS_LIST = 1;

    @Override
    protected void initView() {

        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(this, recycleView);
        setTipView(swipeRefreshWidget);

        getTvTitle().setText("购买血糖仪、试纸");
        setRecyclerView();
        requestGoods();
    }

    private void setRecyclerView() {
        goodsListAdpter = new ZhuanBingGoodsListAdpter(R.layout.item_zhuanbing_goods_list, productListBeanList);
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(8), DensityUtil.dip2px(8), 8, DensityUtil.dip2px(8)));
        recycleView.setAdapter(goodsListAdpter);

        // The empty view shows whenever the list has no entries, including before the first
        // response arrives.
        goodsListAdpter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));

        goodsListAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ZhuanBingGoodsListActivity.this, ZhuanBingGoodsDetailActivity.class);
            // The position indexes productListBeanList directly, which lines up with the adapter
            // only because both use the same list.
            intent.putExtra("medicineId", productListBeanList.get(position).getId());
            startActivity(intent);
        });

    }


    protected void requestGoods() {
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_GOODS_LIST);
        requestContext.setTagId("1");
        getPresenter().request(requestContext);
    }

    /**
     * Replaces the whole list with the response, so a refresh never appends duplicates; e.g. 4
     * items shown and 3 returned leave 3.
     */
    public void getGoods(ZhuanBingGoodsListBean bean) {
        DialogUtil.dismissProgress();
        // Only a pull-triggered load has a running refresh to stop; the first load relies on the
        // progress dialog alone.
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        productListBeanList.clear();
        productListBeanList.addAll(bean.getProductList());
        goodsListAdpter.notifyDataSetChanged();
    }

    /**
     * Does the same cleanup as getGoods, so neither the dialog nor the refresh spinner stays up
     * after a failure, while the old list stays on screen.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable ex) {
        DialogUtil.dismissProgress();
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        ToastUtil.showMessage(ex.message);
    }

    /**
     * A pull repeats the full request, which also shows the progress dialog again.
     */
    @Override
    public void onRefreshing() {
        refreshData();
    }

    @Override
    public void onLoadMore() {

    }

    private void refreshData() {
        requestGoods();
    }


}
