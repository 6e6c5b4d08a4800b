/*
 * Shows a paged, pull-to-refresh list of mall orders filtered by one status code. Each row offers
 * actions by its status and disabled values: cancel, pay, delete, confirm receipt, or opening
 * logistics, shop or detail screens. Each request goes to the presenter in a RequestContext tagged
 * with one of the four REQUEST constants. The public methods getGoodsList, cancleOrder,
 * deleteOrder, confirmOrder and onNetworkError take the replies and update orderList, mPageNo,
 * isLoadingMore and the adapter. onAttach must run before initView, and initView before any
 * request, because both the host activity and status are set there.
 */
package com.ixveren.view.mall.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.MallOrderListBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.CommonConfirmCancelDialog;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.logistics.LogisticsDetailActivity;
import com.ixveren.view.mall.order.orderdetail.HealthMallOrderDetailActivity;
import com.ixveren.view.mall.shop.ShopGoodsClassificationActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener so that the swipe gesture, and the parent pager on tab change, can
 * call onRefresh.
 */
@RequiresPresenter(MallOrderChildPresenter.class)
public class MallOrderChildFragment extends BaseFragment<MallOrderChildPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    //订单列表
    public static final int REQUEST_GOODS_LIST = 1;

    //取消订单
    public static final int REQUEST_CANCLE_ORDER = 2;

    //删除订单
    public static final int REQUEST_DELETE_ORDER = 3;

    //确认收货
    public static final int REQUEST_CONFIRM_ORDER = 4;
    @BindView(R.id.rv_list_order_pic)
    RecyclerView rvListOrderPic;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Host activity set in onAttach. It is used for dialogs, intents and the current user id sent
     * with each request.
     */
    private BaseActivity ctx;
    private MyOrderListAdpter myOrderListAdpter;
    private static final String ARG_PARAM = "status";
    /**
     * Number of orders asked for per page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page number. It is reset to 1 on resume and refresh, raised by load-more, and
     * lowered again when a load-more request fails.
     */
    private int mPageNo = 1;
    /**
     * Server total from the latest list reply. It is compared with the shown row count to decide
     * whether more pages remain.
     */
    private int TOTAL_COUNTER = 0;
    private int mCurrentCounter = 0;
    /**
     * Status code sent as the list filter, taken from the arguments in initView. When it is "4",
     * cancel and confirm replies update the row in place instead of removing it.
     */
    private String status;

    /**
     * Id of the order sent in the last cancel, delete or confirm request. The reply looks the row
     * up by this id.
     */
    private String pendingOrderId;

    /**
     * True while a load-more request is waiting for its reply.
     */
    private boolean isLoadingMore;

    /**
     * Rows shown by the adapter. Every change here is followed by notifyDataSetChanged, because
     * the adapter is built on this list.
     */
    private List<MallOrderListBean.PageDataBean> orderList=new ArrayList<>();

    /**
     * Public so that the parent pager can skip refreshing a tab whose first load has not yet been
     * answered.
     */
    public boolean isFirstGetData=true;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx= (BaseActivity) context;
    }

    public static MallOrderChildFragment newInstance(String status) {
        MallOrderChildFragment fragment = new MallOrderChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_shop_goods_fragment;
    }


    @Override
    protected void initView(View view) {
        // Without arguments status stays null, and null is sent as the filter.
        if (getArguments() != null) {
            status = getArguments().getString(ARG_PARAM);
        }
        setRecyclerView();
        // Loads only while no reply has arrived yet, so a view rebuilt after data came does not
        // request here; onResume still reloads page 1.
        if(isFirstGetData){
            requestGoodsList();
        }
    }

    private void setRecyclerView() {
        swipeRefreshWidget.setOnRefreshListener(this);
        myOrderListAdpter=new MyOrderListAdpter(R.layout.item_my_order_list,orderList);
        rvListOrderPic.setLayoutManager(new LinearLayoutManager(ctx));
        rvListOrderPic.setAdapter(myOrderListAdpter);
        // Inflated with no parent, so layout params are set by hand to make the empty view fill
        // the list.
        View view = getLayoutInflater().inflate(R.layout.include_empty_view_search_goods, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        myOrderListAdpter.setEmptyView(view);
        myOrderListAdpter.setOnItemClickListener((adapter, view1, position) -> toOrderDetail(position));
        // The flag is set before the page is raised, so that onNetworkError can undo the raise.
        // For example, a failed request for page 3 returns mPageNo to 2.
        myOrderListAdpter.setOnLoadMoreListener(() -> {
            isLoadingMore = true;
            mPageNo++;
            requestGoodsList();
        }, rvListOrderPic);
        // Dispatches on the clicked view and the row values. On tv_action1, status 0 with disabled
        // 0 cancels, and status 2 or 3 opens logistics. On tv_action, status 0 with disabled 0
        // opens the detail to pay, status 0 with disabled 1 deletes, status 2 confirms receipt and
        // status 3 deletes. Status 1 does nothing on either button.
        myOrderListAdpter.setOnItemChildClickListener((adapter1, view12, posi) -> {
            if (view12.getId() == R.id.tv_action1) {
                if ("0".equals(orderList.get(posi).getStatus())) {
                    // 取消订单
                    if ("0".equals(orderList.get(posi).getDisabled())) {
                        // A request is sent only when the positive button is pressed; dismissing
                        // the dialog changes nothing.
                        new CommonConfirmCancelDialog.Builder(ctx).setTitle("取消订单")
                                .setMessage("确认取消订单?").setNegative("取消").setPositive("确定")
                                .setPositiveClickListener(() ->
                                        requestCancleOrder(orderList.get(posi).getId(),orderList.get(posi).getOrderNo())).show();
                    }
                } else if ("1".equals(orderList.get(posi).getStatus())) {
                    // 待发货状态下
                } else if ("2".equals(orderList.get(posi).getStatus()) || "3".equals(orderList.get(posi).getStatus())) {
                    toLogisticsDetail(posi);
                }
            } else if (view12.getId() == R.id.tv_action) {
                if ("0".equals(orderList.get(posi).getStatus())) {
                    if ("0".equals(orderList.get(posi).getDisabled())) {
                        // 付款
                        toOrderDetail(posi);
                    } else if ("1".equals(orderList.get(posi).getDisabled())) {
                        // 删除订单
                        new CommonConfirmCancelDialog.Builder(ctx).setTitle("删除订单")
                                .setMessage("确认删除订单?").setNegative("取消").setPositive("确定")
                                .setPositiveClickListener(() ->
                                        requestDeleteOrder(orderList.get(posi).getId(),orderList.get(posi).getOrderNo())).show();
                    }
                } else if ("1".equals(orderList.get(posi).getStatus())) {
                    // 待发货状态下
                } else if ("2".equals(orderList.get(posi).getStatus())) {
                    // 确认收货
                    new CommonConfirmCancelDialog.Builder(ctx).setTitle("确认收货")
                            .setMessage("是否确认收货?").setNegative("取消").setPositive("确定")
                            .setPositiveClickListener(() ->
                                    requestConfirmOrder(orderList.get(posi).getId(),orderList.get(posi).getOrderNo())).show();
                } else if ("3".equals(orderList.get(posi).getStatus())) {
                    // 删除订单
                    new CommonConfirmCancelDialog.Builder(ctx).setTitle("删除订单")
                            .setMessage("确认删除订单?").setNegative("取消").setPositive("确定")
                            .setPositiveClickListener(() ->
                                    requestDeleteOrder(orderList.get(posi).getId(),orderList.get(posi).getOrderNo())).show();
                }
            }else if(view12.getId() == R.id.tv_supplier_name){
                toShopHome(posi);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageNo = 1;
        requestGoodsList();
    }

    private void toShopHome(int position) {
        // An empty supplier id shows a toast and does not navigate.
        if(ToolsUtils.isEmpty(orderList.get(position).getSupplier_id())){
            ToastUtil.showMessage("商铺不存在");
            return;
        }
        Intent intent=new Intent(ctx,ShopGoodsClassificationActivity.class);
        intent.putExtra("supplierId",orderList.get(position).getSupplier_id());
        startActivity(intent);
    }

    private void toLogisticsDetail(int position) {
        Intent intent=new Intent(ctx,LogisticsDetailActivity.class);
        intent.putExtra("orderNo",orderList.get(position).getOrderNo());
        intent.putExtra("orderId",orderList.get(position).getId());
        startActivity(intent);
    }

    private void toOrderDetail(int position) {
        Intent intent=new Intent(ctx,HealthMallOrderDetailActivity.class);
        intent.putExtra("orderId",orderList.get(position).getId());
        intent.putExtra("orderNo",orderList.get(position).getOrderNo());
        startActivity(intent);
    }


    /**
     * Handles a list reply. Page 1 replaces the rows and later pages append to them, and the
     * adapter's load-more state follows. For example, with totals 45, page 1 leaves 20 rows, which
     * is below 45, so loading continues; page 3 adds 5 rows to reach 45, and loading ends.
     */
    public void getGoodsList(MallOrderListBean bean) {
        // Cleared on the first reply, which lets the parent pager refresh this tab from then on.
        isFirstGetData = false;
        isLoadingMore = false;
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        TOTAL_COUNTER =bean.getTotals();
        // Page 1 means a first load, a resume or a refresh, so the old rows are dropped before new
        // rows are added.
        if (mPageNo == 1) {//刷新或者初次加载
            orderList.clear();
        }
        orderList.addAll(bean.getPageData());
        myOrderListAdpter.notifyDataSetChanged();

        if (myOrderListAdpter.getData().size() >= TOTAL_COUNTER) {
            myOrderListAdpter.loadMoreEnd();
        } else {
            myOrderListAdpter.loadMoreComplete();
        }
    }

    /**
     * Sends the current mPageNo with PAGE_SIZE, the status filter and a fixed flag of "1". Callers
     * set mPageNo before calling.
     */
    protected void requestGoodsList() {
        RequestContext context = new RequestContext(REQUEST_GOODS_LIST);
        context.setUserId(ctx.getCurrUserICare().getId());
        context.setPageNo(mPageNo);
        context.setPageSize(PAGE_SIZE);
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("flag", "1");
        context.setValueMap(map);
        getPresenter().request(context);
    }

    protected void requestCancleOrder(String tagId,String desc) {
        // Each action overwrites this id, so a reply is matched to the most recently requested
        // order.
        pendingOrderId = tagId;
        RequestContext context = new RequestContext(REQUEST_CANCLE_ORDER);
        context.setUserId(ctx.getCurrUserICare().getId());
        context.setTagId(tagId);
        context.setDesc(desc);
        getPresenter().request(context);
    }

    protected void requestDeleteOrder(String tagId,String desc) {
        pendingOrderId = tagId;
        RequestContext context = new RequestContext(REQUEST_DELETE_ORDER);
        context.setUserId(ctx.getCurrUserICare().getId());
        context.setTagId(tagId);
        context.setDesc(desc);
        getPresenter().request(context);
    }

    protected void requestConfirmOrder(String tagId,String desc) {
        pendingOrderId = tagId;
        RequestContext context = new RequestContext(REQUEST_CONFIRM_ORDER);
        context.setUserId(ctx.getCurrUserICare().getId());
        context.setTagId(tagId);
        context.setDesc(desc);
        getPresenter().request(context);
    }

    /**
     * Linear search by order id. It returns -1 for a null id or an id no longer in the list, for
     * example after a reload.
     */
    private int indexOfOrder(String id) {
        for (int i = 0; i < orderList.size(); i++) {
            if (id != null && id.equals(orderList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the server message whether or not the action succeeded. If the list was reloaded and
     * no longer has the order, nothing else changes.
     */
    public void cancleOrder(TaskSuccessBean bean) {

        ToastUtil.showMessage(bean.getMsg());
        int index = indexOfOrder(pendingOrderId);
        if (bean.isSuccess() && index >= 0) {
            // In the All tab the row stays with disabled "1", so its tv_action button now offers
            // delete. Other tabs drop the row, since it no longer matches their filter.
            if ("4".equals(status)) {
                orderList.get(index).setDisabled("1");
                orderList.get(index).setStatusDesc("已取消");
            } else {
                orderList.remove(index);
            }
            myOrderListAdpter.notifyDataSetChanged();
        }
    }

    public void deleteOrder(TaskSuccessBean bean) {
        ToastUtil.showMessage(bean.getMsg());
        int index = indexOfOrder(pendingOrderId);
        // A deleted order leaves every tab, so it is removed whatever the status.
        if (bean.isSuccess() && index >= 0) {
            orderList.remove(index);
            myOrderListAdpter.notifyDataSetChanged();
        }
    }

    public void confirmOrder(TaskSuccessBean bean) {
        ToastUtil.showMessage(bean.getMsg());
        int index = indexOfOrder(pendingOrderId);
        if (bean.isSuccess() && index >= 0) {
            // Setting status "3" makes the row offer logistics and delete, as for a completed
            // order.
            if ("4".equals(status)) {
                orderList.get(index).setStatus("3");
                orderList.get(index).setStatusDesc("已完成");
            } else {
                orderList.remove(index);
            }
            myOrderListAdpter.notifyDataSetChanged();
        }
    }


    /**
     * Stops the refresh spinner. If a load-more request failed, it rolls the page back and marks
     * the failure on the adapter; the check keeps mPageNo at 1 or more.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mPageNo > 1) {
                mPageNo--;
            }
            myOrderListAdpter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        requestGoodsList();
    }
}
