/*
 * Loads the department list from ChooseDepPresenter, shows it in a three-column grid, and opens
 * PointDoctorsListActivity for the tapped department. initView sets the title, starts the request
 * under REQUEST_DEPARTMENTS, then builds the grid. The presenter later calls back into
 * getDepartments or onNetworkError. The adapter and the click handler both read deptBeanList, so
 * that one list object is shared and is refilled in place.
 */
package com.ixveren.view.menzhen.department;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.PrescribingDeptBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.menzhen.department.doctor.PointDoctorsListActivity;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室
 */
@RequiresPresenter(ChooseDepPresenter.class)
public class ChooseDepActivity extends BaseToolbarActivity<ChooseDepPresenter> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.rv_dep)
    RecyclerView rvDep;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    private ChooseDepAdapter chooseDepAdapter;
    /**
     * The same instance is handed to the adapter, so it must be changed in place and never
     * reassigned, or the grid and the click lookups stop seeing new data.
     */
    private List<PrescribingDeptBean> deptBeanList = new ArrayList<>();

    /**
     * ChooseDepPresenter registers its request under this same id, so the two values must stay
     * equal.
     */
    public static final int REQUEST_DEPARTMENTS = 1;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_dep;

    }

    @Override
    protected void initView() {
        getTvTitle().setText("选择科室");
        requestDepartments();
        setRecyclerView();
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    private void setRecyclerView() {
        chooseDepAdapter = new ChooseDepAdapter(R.layout.item_drugs_classifation, deptBeanList);
        rvDep.setAdapter(chooseDepAdapter);
        // Three departments per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rvDep.setHasFixedSize(true);
        rvDep.setLayoutManager(gridLayoutManager);
        rvDep.addItemDecoration(new SpacesItemDecoration(8, DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8)));

        chooseDepAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ChooseDepActivity.this, PointDoctorsListActivity.class);
            // The position indexes deptBeanList directly, which is valid because the adapter holds
            // the same list. The extra key must match the "depId" that PointDoctorsListActivity
            // reads.
            intent.putExtra("depId", deptBeanList.get(position).getId());
            startActivity(intent);
        });
    }

    /**
     * Only starts the presenter request registered under REQUEST_DEPARTMENTS. The data arrives
     * later through getDepartments.
     */
    protected void requestDepartments() {
        RequestContext context = new RequestContext(REQUEST_DEPARTMENTS);

        getPresenter().request(context);

    }

    /**
     * Success callback from ChooseDepPresenter. It relies on chooseDepAdapter, which
     * setRecyclerView creates. An empty result leaves the grid empty.
     */
    public void getDepartments(List<PrescribingDeptBean> beans) {
        deptBeanList.clear();
        deptBeanList.addAll(beans);
        chooseDepAdapter.notifyDataSetChanged();
    }



    /**
     * Error callback from ChooseDepPresenter. It only shows the message, and the grid keeps
     * whatever it already held.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        ToastUtil.showMessage(e.message);
    }


}
