/*
 * Shows the user's prescribing-clinic orders as a paged, pull-to-refresh list and lets a row open
 * its detail screen or submit a refund reason. Requests go through the presenter with a
 * RequestContext whose id picks the call. REQUEST_LIST fetches a page and comes back in
 * getGoodsList, REQUEST_RETURN submits a refund and comes back in returnMoneyToast, and either
 * failure lands in onNetworkError. mPageNo and mLoadingMore are shared by these callbacks. Every
 * path that restarts the list sets mPageNo to 1 before requesting, which makes getGoodsList
 * replace rather than append.
 */
package com.ixveren.view.mine.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.PrescribeClinicOrderListBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.menzhen.detail.PrescribingClinicDetailActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(PrescribeClinicRecordFragmentPresenter.class)
public class PrescribeClinicRecordFragment extends BaseFragment<PrescribeClinicRecordFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    private BaseActivity ctx;
    private UserInfo mUser;
    private PrescribeClinicOrderListAdpter mAdapter;
    @BindView(R.id.rv_list_order_pic)
    RecyclerView rvListOrderPic;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Request ids under which the presenter registers its two calls; they must match the ids used
     * in PrescribeClinicRecordFragmentPresenter.
     */
    public static final int REQUEST_LIST=1;
    public static final int REQUEST_RETURN=2;
    private List<PrescribeClinicOrderListBean.PageDataBean> mListPic = new ArrayList<>();
    /**
     * Rows requested per page; also the pageSize value sent with each list request.
     */
    private final static int PAGE_SIZE=20;

    /**
     * Total row count from the last page response, compared with the loaded rows to decide whether
     * more pages exist.
     */
    private int TOTAL_COUNTER = 0;
    private int mCurrentCounter =0;
    private  int mPageNo=1;
    /**
     * True only while a load-more request is pending, so onNetworkError knows to roll back the
     * page number.
     */
    private boolean mLoadingMore = false;

    private ReturnMoneyDialog returnMoneyDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws ClassCastException; later code
        // relies on ctx for the current user.
        ctx = (BaseActivity) context;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.list_order_pic_fragment;
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The list stays hidden until the first page arrives; getGoodsList makes it visible.
        rvListOrderPic.setVisibility(View.GONE);
        rvListOrderPic.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new PrescribeClinicOrderListAdpter(R.layout.item_pre_clinic_fragment,mListPic);
        rvListOrderPic.setAdapter(mAdapter);
        //绑定空布局
        View emptyView = View.inflate(ctx, R.layout.empty_view,null);
        emptyView.setBackgroundColor(Color.WHITE);
        mAdapter.setEmptyView(emptyView);
        mUser = ctx.getCurrUserICare();
        //加载更多
        mAdapter.setOnLoadMoreListener(() -> rvListOrderPic.postDelayed(() -> {
            mPageNo++;
            mLoadingMore = true;
            requestGoodsList();
        }, 500), rvListOrderPic);
        mAdapter.setOnItemClickListener((baseQuickAdapter, view12, i) -> {
            // The clicked position picks the order from mListPic; its order number and doctor
            // avatar are passed to the detail screen.
            PrescribeClinicOrderListBean.PageDataBean bean = mListPic.get(i);
            //打开订单详情
            Intent intent=new Intent(ctx, PrescribingClinicDetailActivity.class);
            intent.putExtra("order_no",bean.getOrderNo());
            intent.putExtra("doctorHeadUrl",bean.getDoctorAvatarUrl());
            startActivity(intent);
        });
        //点击事件
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view1, i) -> {
            switch (view1.getId()){
                case R.id.tv_apply_refund:
                    // The dialog callback passes the entered reason together with the order number
                    // of the row at position i.
                    returnMoneyDialog = new ReturnMoneyDialog(ctx, text ->
                            returnMoney(text,mListPic.get(i).getOrderNo())
                    );
                    returnMoneyDialog.show();
                    break;
                default:
                    break;
            }
        });
        // The progress shown here is dismissed by getGoodsList or onNetworkError, whichever
        // answers first.
        DialogUtil.showProgress(ctx);
    }

    /**
     * 提交原因
     * @param text
     * @param orderId
     */
    protected void returnMoney(String text,String orderId) {
        // The presenter's REQUEST_RETURN call reads user id, tag id and order id from separate
        // fields, and the reason from the value map under "text".
        RequestContext requestContext = new RequestContext(REQUEST_RETURN);
        requestContext.setUserId(ctx.getCurrUserICare().getId());
        requestContext.setTagId(ctx.getCurrUserICare().getUnifiedUserId());
        requestContext.setOrderId(orderId);
        Map<String, Object> map = new HashMap<>();
        map.put("text", text);
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    public void returnMoneyToast(TaskSuccessBean bean){
        if(bean.isSuccess()){
            ToastUtil.showMessage("提交成功");
            // On success the list is reloaded from page 1 so the row shows its new status.
            mPageNo = 1;
            requestGoodsList();
            if(returnMoneyDialog!=null){
                returnMoneyDialog.dismiss();
            }
        }else {
            ToastUtil.showMessage(bean.getMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets paging and clears the rows, so returning from the detail screen
        // reloads from page 1.
        rvListOrderPic.setVisibility(View.GONE);
        mListPic.clear();
        mAdapter.notifyDataSetChanged();
        mPageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
        requestGoodsList();
    }

    protected void requestGoodsList() {
        RequestContext requestContext = new RequestContext(REQUEST_LIST);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("pageNo",mPageNo);
        valueMap.put("pageSize",PAGE_SIZE);
        valueMap.put("userId",ctx.getCurrUserICare().getId());
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    public void getGoodsList(PrescribeClinicOrderListBean bean) {
        DialogUtil.dismissProgress();
        mLoadingMore = false;
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        if(rvListOrderPic.getVisibility() == View.GONE) {
            rvListOrderPic.setVisibility(View.VISIBLE);
        }
        TOTAL_COUNTER = bean.getTotals();
        // Page 1 replaces the rows and later pages append to them.
        if(mPageNo == 1) {
            mListPic.clear();
        }
        mListPic.addAll(bean.getPageData());
        mAdapter.notifyDataSetChanged();
        // With totals 45 and 20 rows per page: page 1 leaves 20 rows and calls loadMoreComplete,
        // page 2 brings 40, and page 3 brings 45, so loadMoreEnd stops further requests.
        if(mAdapter.getData().size()>=TOTAL_COUNTER){
            mAdapter.loadMoreEnd();//设置了数据已经全部加载完成
        }else{
            mAdapter.loadMoreComplete();//告知不是最后一行数据了
        }
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Only a failed load-more steps the page back; for example, a failure on page 3 returns
        // mPageNo to 2, so the next load-more asks for page 3 again. Refund and refresh failures
        // just stop the indicators and show the message.
        if (mLoadingMore) {
            mLoadingMore = false;
            if (mPageNo > 1) {
                mPageNo--;
            }
            mAdapter.loadMoreFail();
        }
        ToastUtil.showMessage(e.message);
    }

    @Override
    public void onRefresh() {
        // Setting page 1 makes getGoodsList clear the old rows when the response arrives.
        mPageNo =1;
        requestGoodsList();
    }
}
