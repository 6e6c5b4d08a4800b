/*
 * Pages through the doctors of the department chosen in ChooseDepActivity, 20 per request. The
 * user can filter by region, sort order, consultation type and doctor title. Every request sends
 * pageNo together with the current filter fields. getDoctors clears the list only for page 1,
 * appends for later pages, and ends load-more once the adapter holds at least the server's total.
 * Pull-to-refresh and every filter change go through refreshData, which resets to page 1.
 * Load-more bumps pageNo, and onNetworkError rolls it back.
 */
package com.ixveren.view.menzhen.department.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AppointDoctorListBean;
import com.ixveren.bean.OrderByBean;
import com.ixveren.dialog.ChooseCityPop;
import com.ixveren.dialog.ChooseOrderByPop;
import com.ixveren.dialog.ChoosePop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(PointDoctorsListPresenter.class)
public class PointDoctorsListActivity extends BaseToolbarActivity<PointDoctorsListPresenter> implements SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.ll_choosetype)
    LinearLayout llChoosetype;
    @BindView(R.id.tv_choosetype)
    TextView tvChoosetype;
    @BindView(R.id.ll_department)
    LinearLayout llDepartment;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    private PointDoctorListAdpter mPointDoctorListAdpter;

    /**
     * Backing list shared with the adapter and changed in place, so item and child click positions
     * index it directly.
     */
    private List<AppointDoctorListBean.PageDataBean> doctors = new ArrayList<>();
    /**
     * Sort options shown by ChooseOrderByPop. Their checked flags persist between popups.
     */
    private List<OrderByBean> orderByBeanList = new ArrayList<>();

    /**
     * First option list passed to ChoosePop.
     */
    private List<OrderByBean> chooseList = new ArrayList<>();
    /**
     * Second option list passed to ChoosePop.
     */
    private List<OrderByBean> chooseList1 = new ArrayList<>();

    public static final int REQUEST_SEARCH_DOCTORS = 1;
    private static final int PAGESIZE = 20;
    /**
     * Total reported by the last response. The adapter's size is compared against it to decide
     * whether more pages exist.
     */
    private int TOTAL_COUNTER;

    /**
     * The first page is 1. Load-more increments it, refreshData resets it, and a failed later page
     * decrements it.
     */
    private int pageNo = 1;

    private int totalSize;
    /**
     * The filter fields stay null until the user chooses a value. They are still put into the
     * request map on every request.
     */
    private String provinceId;
    private String cityId;
    private String orderBy;
    private String advTypeId;
    private String titleId;

    /**
     * Department id from the "depId" extra. It is null if the extra is absent or is not a String.
     */
    private String depId;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_doctors1;

    }

    @Override
    protected void initView() {
        getTvTitle().setText("选择医生");
        swipeRefreshWidget.setOnRefreshListener(this);
        setTipView(swipeRefreshWidget);
        // Read before requestDoctors so that the very first page is already limited to this
        // department.
        depId = getIntent().getStringExtra("depId");
        lineTop.setVisibility(View.GONE);

        // The adapter must exist before any response reaches getDoctors or onNetworkError.
        setRecyclerView();
        requestDoctors();
        // Appends to the option lists, so it relies on running only once per activity.
        initOrderByData();
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    /**
     * Sends the doctor under the extra "doctor" with action "appoint_doctor" through
     * LocalBroadcastManager, so only receivers registered in this app process get it.
     */
    private void broadCast(AppointDoctorListBean.PageDataBean doctor) {
        Intent intent = new Intent();
        intent.setAction("appoint_doctor");
        intent.putExtra("doctor", doctor);
        //发送广播
        LocalBroadcastManager.getInstance(PointDoctorsListActivity.this).sendBroadcast(intent);
    }


    /**
     * Shows a progress dialog, which both callbacks dismiss. It then snapshots pageNo and every
     * filter into the map that travels in the RequestContext.
     */
    protected void requestDoctors() {

        DialogUtil.showProgress(this);

        RequestContext context = new RequestContext(REQUEST_SEARCH_DOCTORS);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("pageNo", pageNo);
        valueMap.put("pageSize", PAGESIZE);
        valueMap.put("depId", depId);
        valueMap.put("provinceId", provinceId);
        valueMap.put("cityId", cityId);
        valueMap.put("orderBy", orderBy);
        valueMap.put("advTypeId", advTypeId);
        valueMap.put("titleId", titleId);
        context.setValueMap(valueMap);

        getPresenter().request(context);

    }

    /**
     * Success callback. Example with totals 45: after page 2 the adapter holds 40, so
     * loadMoreComplete allows another load. After page 3 it holds 45, and since 45 ≥ 45,
     * loadMoreEnd stops further loading.
     */
    public void getDoctors(AppointDoctorListBean doctorsBean) {
        DialogUtil.dismissProgress();

        // Stops the pull spinner when this load came from onRefresh.
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        TOTAL_COUNTER = doctorsBean.getTotals();
        // Page 1 replaces the list, which covers both refresh and filter changes.
        if (pageNo == 1) {
            doctors.clear();
        }
        doctors.addAll(doctorsBean.getPageData());
        mPointDoctorListAdpter.notifyDataSetChanged();
        if (mPointDoctorListAdpter.getData().size() >= TOTAL_COUNTER) {
            mPointDoctorListAdpter.loadMoreEnd();
        } else {
            mPointDoctorListAdpter.loadMoreComplete();
        }
    }

    /**
     * A failure on page 1 keeps the old list. For a later page, pageNo is stepped back so the next
     * load-more asks for the same page again. Example: page 3 fails, pageNo becomes 2, and the
     * retry increments it back to 3.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        if (pageNo > 1) {
            pageNo--;
            mPointDoctorListAdpter.loadMoreFail();
        }
        ToastUtil.showMessage(e.message);
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Resetting to page 1 makes getDoctors clear the list before adding the new results.
     * Pull-to-refresh and each filter callback use this path.
     */
    private void refreshData() {
        pageNo = 1;
        requestDoctors();
    }


    private void setRecyclerView() {
        mPointDoctorListAdpter = new PointDoctorListAdpter(R.layout.item_point_doctor_list, doctors);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recycleView.setAdapter(mPointDoctorListAdpter);
        mPointDoctorListAdpter.setOnItemClickListener((adapter, view, position) -> {
        });

        // The adapter fires this near the end of the list. pageNo changes only inside the runnable
        // posted 500 ms later.
        mPointDoctorListAdpter.setOnLoadMoreListener(() -> {
            recycleView.postDelayed(() -> {
                pageNo++;
                requestDoctors();
            }, 500);
        }, recycleView);

        mPointDoctorListAdpter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_point_doctor:
                    // The position indexes doctors, which is the adapter's own list.
                    broadCast(doctors.get(position));
                    break;
            }
        });
    }

    /**
     * The first entry of each list starts checked, while the matching filter fields stay null
     * until the user picks. For sort options, the second argument is what getPostParam returns and
     * is sent as orderBy.
     */
    private void initOrderByData() {
        orderByBeanList.add(new OrderByBean("图文订单数", "picNum", true));
        orderByBeanList.add(new OrderByBean("电话订单数", "phoneNum", false));
        orderByBeanList.add(new OrderByBean("回答次数", "orderNum", false));
        orderByBeanList.add(new OrderByBean("星级评价", "startNum", false));
        orderByBeanList.add(new OrderByBean("价格从低到高", "serviceCostAsc", false));
        orderByBeanList.add(new OrderByBean("价格从高到低", "serviceCostDesc", false));

        chooseList.add(new OrderByBean("不限", "", true));
        chooseList.add(new OrderByBean("图文咨询", "4", false));
        chooseList.add(new OrderByBean("电话咨询", "2", false));

        chooseList1.add(new OrderByBean("不限", "", true));
        chooseList1.add(new OrderByBean("主任医师", "231", false));
        chooseList1.add(new OrderByBean("副主任医师", "232", false));
        chooseList1.add(new OrderByBean("主治医师", "233", false));
        chooseList1.add(new OrderByBean("医师", "234", false));

    }

    /**
     * Each header tints its label green and swaps in the up arrow, then opens a popup. The popup's
     * callback stores the choice and reloads from page 1.
     */
    @OnClick({R.id.ll_department, R.id.ll_position, R.id.ll_choosetype})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_department:
                Drawable department = getResources().getDrawable(R.drawable.iv_sf_top_new);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds must be
                // set first or the icon does not show.
                department.setBounds(0, 0, department.getMinimumWidth(), department.getMinimumHeight());
                tvDepartment.setCompoundDrawables(null, null, department, null);
                tvDepartment.setTextColor(Color.parseColor("#ff57b65b"));
                // The callback stores the province and city ids and shows cityString on the header
                // label.
                new ChooseCityPop().chooseTeam(PointDoctorsListActivity.this, tvDepartment, (province, city, cityString) -> {

                    provinceId = province;
                    cityId = city;

                    tvDepartment.setText(cityString);
                    refreshData();

                });
                break;
            case R.id.ll_position:
                Drawable position = getResources().getDrawable(R.drawable.iv_sf_top_new);
                position.setBounds(0, 0, position.getMinimumWidth(), position.getMinimumHeight());
                tvPosition.setCompoundDrawables(null, null, position, null);
                tvPosition.setTextColor(Color.parseColor("#ff57b65b"));

                new ChooseOrderByPop().chooseTeam(this, tvPosition, orderByBeanList, (pos) -> {
                    // Clears every flag, then checks the picked one, so exactly one sort option
                    // stays checked and the popup shows it next time.
                    for (int i1 = 0; i1 < orderByBeanList.size(); i1++) {
                        orderByBeanList.get(i1).setChecked(false);
                    }
                    orderByBeanList.get(pos).setChecked(true);

                    orderBy = orderByBeanList.get(pos).getPostParam();

                    refreshData();
                });

                break;

            case R.id.ll_choosetype:
                Drawable choosetype = getResources().getDrawable(R.drawable.iv_sf_top_new);
                choosetype.setBounds(0, 0, choosetype.getMinimumWidth(), choosetype.getMinimumHeight());
                tvChoosetype.setCompoundDrawables(null, null, choosetype, null);
                tvChoosetype.setTextColor(Color.parseColor("#ff57b65b"));

                // ChoosePop receives both option lists. Its two callback values go straight into
                // advTypeId and titleId.
                new ChoosePop().chooseTeam(this, tvChoosetype, chooseList, chooseList1, (pos, pos1) -> {
                    advTypeId = pos;
                    titleId = pos1;

                    refreshData();
                });

                break;
        }
    }
}
