/*
 * Shows a paginated doctor list fetched through SearchDoctorsPresenter and lets the user narrow
 * and sort it. Three popups write filter fields (advTypeId and titleId, province and city, sort
 * key), and each change restarts from page 1; pull-to-refresh does the same. Load-more steps
 * pageNo until it passes the page count computed from the last response. requestDoctors packs
 * every filter into one request. Results come back through getDoctors, which replaces or appends
 * to the shared list, or through onNetworkError, which rolls the page back. The type, dossierId
 * and detailTitle extras are carried on to the doctor page and the search screen.
 */
package com.ixveren.view.doctor.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ListDoctorsBean;
import com.ixveren.bean.OrderByBean;
import com.ixveren.dialog.ChooseCityPop;
import com.ixveren.dialog.ChooseOrderByPop;
import com.ixveren.dialog.ChoosePop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.home.search.HomeSearchActivity;
import com.ixveren.view.home.search.SearchDoctorCommonAdpter;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RequiresPresenter(SearchDoctorsPresenter.class)
public class SearchDoctorsActivity extends BaseToolbarActivity<SearchDoctorsPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {
    /**
     * Code placed in the RequestContext that requestDoctors builds.
     */
    public static final int REQUEST_SEARCH_DOCTORS = 0x01;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_choosetype)
    TextView tvChoosetype;
    @BindView(R.id.ll_choosetype)
    LinearLayout llChoosetype;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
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
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.line_top)
    View lineTop;

    /**
     * Sent as pageSize and used again to turn the total count into a page count, so both uses
     * depend on this one value.
     */
    private static final int PAGESIZE = 20;
    /**
     * Backing list handed to the adapter in setRecyclerView. It is cleared and appended in place,
     * never replaced, and item clicks index into it by position.
     */
    private List<ListDoctorsBean.PageDataBean> doctors = new ArrayList<>();
    private SearchDoctorCommonAdpter mSearchDocListAdpter;
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;

    /**
     * Starts the screen with no extras, so departmentId, type, dossierId and detailTitle all read
     * as null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchDoctorsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_doctors;
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    /**
     * Number of pages, not doctors, from the latest response; it stays 0 until the first response
     * arrives.
     */
    private int totalSize;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.ll_department)
    LinearLayout llDepartment;

    /**
     * Extras are read before requestDoctors runs, because the first request already sends
     * departmentId.
     */
    @Override
    protected void initView() {
        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(this, recycleView);
        setTipView(swipeRefreshWidget);
        llFindDoctorTitle.setVisibility(View.VISIBLE);
        // Without focus the search box cannot open the keyboard, so a tap reaches onClick and
        // switches to the search screen instead.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        departmentId = getIntent().getStringExtra("depId");
        type = getIntent().getStringExtra("type");
        dossierId = getIntent().getStringExtra("dossierId");
        detailTitle = getIntent().getStringExtra("detailTitle");
        lineTop.setVisibility(View.GONE);
        setRecyclerView();
        requestDoctors();
        // The option lists are filled after the first request, which needs none of them, since
        // orderBy already defaults to picNum.
        initOrderByData();
    }


    private TextView tvTip;

    private void setRecyclerView() {
        // The footer holds the tip text that onRefreshing and onLoadMore later change; it stays
        // below the last doctor.
        View footerView = LayoutInflater.from(this).inflate(R.layout.go_to_weiyi, null);
        tvTip = footerView.findViewById(R.id.tv_tip);
        tvTip.setText("正在加载更多数据");

        mSearchDocListAdpter = new SearchDoctorCommonAdpter(R.layout.item_search_doctor_new, doctors, this);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(mSearchDocListAdpter);
        mSearchDocListAdpter.addFooterView(footerView);
        // Passes the tapped doctor's id and name along with the extras this screen received.
        mSearchDocListAdpter.setOnItemClickListener((adapter1, view1, position) -> {
            Intent intent = new Intent(SearchDoctorsActivity.this, DoctorHomeActivity.class);
            intent.putExtra("doctorId", doctors.get(position).getDoctorId());
            intent.putExtra("doctorname", doctors.get(position).getDoctorName());
            intent.putExtra("type", type);
            intent.putExtra("dossierId", dossierId);
            intent.putExtra("detailTitle", detailTitle);
            startActivity(intent);
        });
    }

    /**
     * Sort options: the entry picked in the popup supplies orderBy through getPostParam, and
     * picNum, the first entry, starts checked to match orderBy's default.
     */
    private List<OrderByBean> orderByBeanList = new ArrayList<>();
    /**
     * Option lists handed to ChoosePop; each starts with its no-limit entry checked.
     */
    private List<OrderByBean> chooseList = new ArrayList<>();
    private List<OrderByBean> chooseList1 = new ArrayList<>();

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


    private String type;
    private String dossierId;
    private String detailTitle;

    @OnClick({R.id.iv_back, R.id.et_search, R.id.ll_choosetype, R.id.ll_department, R.id.ll_position})
    public void onClick(View view) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                toSearch();
                break;
            case R.id.ll_choosetype:
                // setCompoundDrawables draws with the drawable's own bounds, so setBounds to its
                // minimum size is needed or the icon would have zero size and not show.
                drawable = getResources().getDrawable(R.drawable.iv_sf_top_new);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvChoosetype.setCompoundDrawables(null, null, drawable, null);
                tvChoosetype.setTextColor(Color.parseColor("#ff57b65b"));
                // The popup's callback delivers two ids that become advTypeId and titleId, and the
                // list then reloads from page 1 with them.
                new ChoosePop().chooseTeam(this, tvChoosetype, chooseList, chooseList1, (chooseContentId, chooseContentId1) -> {
                    this.advTypeId = chooseContentId;
                    this.titleId = chooseContentId1;
                    refreshData();
                });
                break;
            case R.id.ll_department:
                drawable = getResources().getDrawable(R.drawable.iv_sf_top_new);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvDepartment.setCompoundDrawables(null, null, drawable, null);
                tvDepartment.setTextColor(Color.parseColor("#ff57b65b"));
                // The picked province and city ids go into later requests, and the chosen text
                // replaces the tab label.
                new ChooseCityPop().chooseTeam(this, tvDepartment, (provinceId, cityId, chooseContent) -> {
                    this.provinceId = provinceId;
                    this.cityId = cityId;
                    tvDepartment.setText(chooseContent);
                    refreshData();
                });
                break;
            case R.id.ll_position:
                drawable = getResources().getDrawable(R.drawable.iv_sf_top_new);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPosition.setCompoundDrawables(null, null, drawable, null);
                tvPosition.setTextColor(Color.parseColor("#ff57b65b"));
                // The callback gives an index into orderByBeanList. All entries are unchecked
                // first so only the picked one stays checked; e.g. index 4 sets orderBy to
                // serviceCostAsc.
                new ChooseOrderByPop().chooseTeam(this, tvPosition, orderByBeanList, chooseContent -> {
                    for (int i = 0; i < orderByBeanList.size(); i++) {
                        orderByBeanList.get(i).setChecked(false);
                    }
                    orderByBeanList.get(chooseContent).setChecked(true);
                    orderBy = orderByBeanList.get(chooseContent).getPostParam();
                    refreshData();
                });
                break;
        }
    }

    /**
     * Forwards this screen's extras, then finishes itself, so backing out of the search screen
     * does not return here.
     */
    private void toSearch() {
        Intent intent = new Intent(this, HomeSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("detailTitle", detailTitle);
        startActivity(intent);
        finish();
    }


    /**
     * 1-based page to request. refreshData resets it, onLoadMore raises it and onNetworkError
     * lowers it.
     */
    private int pageNo = 1;
    /**
     * The filters below start null and stay null until a popup sets them; departmentId comes from
     * the depId extra.
     */
    private String provinceId;
    private String cityId;
    private String advTypeId;
    private String titleId;
    private String departmentId;
    private String departmentSubId;
    private String orderBy = "picNum";

    protected void requestDoctors() {
        // Shows a progress dialog that getDoctors or onNetworkError dismisses.
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_SEARCH_DOCTORS);
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", PAGESIZE);
        // Unset filters go into the map as null values, which HashMap accepts.
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("departmentId", departmentId);
        map.put("departmentSubId", departmentSubId);
        map.put("advTypeId", advTypeId);
        map.put("titleId", titleId);
        map.put("orderBy", orderBy);
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    /**
     * Receives the response to requestDoctors. Page 1 clears the list first, so a refresh or a new
     * filter replaces the rows; later pages append to them.
     */
    public void getDoctors(ListDoctorsBean doctorsBean) {
        DialogUtil.dismissProgress();
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        if (pageNo == 1) {
            doctors.clear();
        }
        // The 1.0 forces floating division so a partial last page counts. With 45 totals and 20
        // per page this gives 2.25, rounded up to 3 pages; 0 totals gives 0.
        totalSize = (int) Math.ceil(doctorsBean.getTotals() * 1.0 / PAGESIZE);
        doctors.addAll(doctorsBean.getPageData());
        mSearchDocListAdpter.notifyDataSetChanged();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        DialogUtil.dismissProgress();
        // Undoing the increment from onLoadMore makes the next load-more request the same page
        // again; page 1 is never lowered.
        if (pageNo > 1) {
            pageNo--;
        }
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        ToastUtil.showMessage(throwable.message);
    }

    @Override
    public void onRefreshing() {
        // Restores the footer tip that onLoadMore may have switched to the all-loaded text.
        tvTip.setText("正在加载更多数据");
        refreshData();
    }

    /**
     * Every filter change and refresh goes through here, so each one starts again from the first
     * page.
     */
    private void refreshData() {
        pageNo = 1;
        requestDoctors();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the check. With totalSize 3 and page 3 loaded, pageNo becomes
        // 4, no request is sent and the footer shows the all-loaded text.
        pageNo++;
        if (pageNo > totalSize) {
            tvTip.setText("已加载全部医生");
            return;
        }
        requestDoctors();
    }
}
