/*
 * Shows the tracking history for one order's shipment. It reads the order id and number from the
 * launching Intent and asks the presenter for the order's carrier details. The carrier code and
 * tracking number in that reply then feed a second request for the tracking events shown in the
 * RecyclerView. The two requests are chained: getDetail fills the carrier fields and only then
 * issues the list request. Replies and failures come back through methods that LogisticsPresenter
 * calls by reference.
 */
package com.ixveren.view.mall.logistics;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.LogisticsDetailBean;
import com.ixveren.bean.LogisticsListBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(LogisticsPresenter.class)
public class LogisticsDetailActivity extends BaseToolbarActivity<LogisticsPresenter> {
    /**
     * Request ids that RequestContext carries and LogisticsPresenter registers with
     * restartableFirst. Each value must match one of the presenter's registrations.
     */
    public static final int REQUEST_DEETAIL = 1;
    public static final int REQUEST_List = 2;
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_no_title)
    TextView tvNoTitle;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_logistics)
    RecyclerView rvLogistics;
    private String orderId;
    private String orderNo;
    /**
     * The adapter shares this list by reference, so getLogisticsList changes it in place and then
     * notifies the adapter.
     */
    private List<LogisticsListBean.MedicExpress> medicExpressList = new ArrayList<>();
    private LogisticsListAdpter mLogisticsListAdpter;

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("物流详情");
        // Both extras use the keys "orderId" and "orderNo". A missing extra gives null, which is
        // passed on in the detail request.
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        // The adapter must exist before any reply arrives, because getLogisticsList notifies it.
        // That is why this call comes before the request.
        initRecyclerView();
        requestLogisticsDetail();
    }

    private void initRecyclerView() {
        mLogisticsListAdpter = new LogisticsListAdpter(R.layout.item_logistics_list, medicExpressList);
        rvLogistics.setLayoutManager(new LinearLayoutManager(this));
        rvLogistics.setAdapter(mLogisticsListAdpter);
        View view = LayoutInflater.from(this).inflate(R.layout.inner_no_express_data, null);
        // The empty view is shown whenever the list has no rows, including the time before the
        // list reply arrives.
        mLogisticsListAdpter.setEmptyView(view);
    }


    protected void requestLogisticsDetail() {
        // RequestContext's generic fields carry this request's values: tagId holds the order id,
        // desc the order number and type the device UUID. The presenter reads them back in that
        // order for getLogisticsDetail.
        RequestContext context = new RequestContext(REQUEST_DEETAIL);
        context.setUserId(getCurrUserICare().getId());
        context.setTagId(orderId);
        context.setDesc(orderNo);
        context.setType(PhoneUtil.getMyStaticUUID(this));
        getPresenter().request(context);
    }

    protected void requestLogisticsList(String comCode, String no) {
        RequestContext context = new RequestContext(REQUEST_List);
        // In this request desc carries the carrier code and type the tracking number, matching
        // what the presenter passes to getLogisticsList.
        context.setDesc(comCode);
        context.setType(no);
        getPresenter().request(context);
    }


    public void getLogisticsList(LogisticsListBean logisticsListBean) {
        // Clearing before adding replaces the rows rather than appending to them.
        medicExpressList.clear();
        medicExpressList.addAll(logisticsListBean.getExpress());
        mLogisticsListAdpter.notifyDataSetChanged();
    }

    public void getDetail(LogisticsDetailBean resultLogisticBean) {
        // The carrier code is not displayed; it is only forwarded to the list request.
        String comCode = resultLogisticBean.getOrderInfo().getExpressComCode();
        String no = resultLogisticBean.getOrderInfo().getExpressId();
        tvCompany.setText(resultLogisticBean.getOrderInfo().getExpressComName());
        tvNo.setText(no);
        requestLogisticsList(comCode, no);
    }

    /**
     * Failures from both requests come here and show throwable.message as a toast.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }


}
