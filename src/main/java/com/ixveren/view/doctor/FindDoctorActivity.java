/*
 * Screen for finding a doctor: a horizontal row of recommended doctors above blocks of
 * departments. The first block holds common departments, followed by one collapsible block per
 * department group. initView reads the type, dossierId and detailTitle extras, builds the
 * recommended list, then sends two presenter requests whose results arrive through
 * getRecommendDoctors and getDepartments. Every way onward (to a doctor's home, to doctor search
 * by department, or to the general search) passes those three extras along. The department blocks
 * share the scratch list depBeansAll, which is refilled each time a block is built or toggled.
 */
package com.ixveren.view.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.DepBean;
import com.ixveren.bean.DoctorBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.doctor.search.SearchDoctorsActivity;
import com.ixveren.view.home.search.HomeSearchActivity;
import com.ixveren.widgets.CommonDoctorDepLayout;
import com.ixveren.widgets.DoctorDepLayout;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(FindDoctorPresenter.class)
public class FindDoctorActivity extends BaseToolbarActivity<FindDoctorPresenter> {

    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.line)
    View line;

    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.rv_recommed_doctors)
    RecyclerView rvRecommedDoctors;
    @BindView(R.id.rl_team_doctor)
    LinearLayout rlTeamDoctor;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Owned by mRecommendDocAdpter from setRecyclerView onward, so it is refilled in place rather
     * than replaced.
     */
    private List<DoctorBean> doctorBeans = new ArrayList<>();
    private List<DepBean.RecommendListBean> recommendListBeans = new ArrayList<>();
    private List<DepBean.AllDepListBean.DapartListBean> depBeans = new ArrayList<>();
    /**
     * Scratch list shared by every department block. Whenever a group is cut to its showNum, it is
     * reassigned to a subList view, so later clear and addAll calls act through that view.
     */
    private List<DepBean.AllDepListBean.DapartListBean> depBeansAll = new ArrayList<>();

    private RecommendDocAdpter mRecommendDocAdpter;


    private String type;
    private String dossierId;//档案id
    private String detailTitle;

    /**
     * Request codes given to RequestContext, one for each of the two requests sent from initView.
     */
    public static final int REQUEST_RECOMMEND_DOPCTORS = 1;
    public static final int REQUEST_DEPARTMENTS = 2;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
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
    @BindView(R.id.appbar)
    AppBarLayout appbar;


    /**
     * Starts the screen without extras, so type, dossierId and detailTitle read as null and are
     * forwarded as null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FindDoctorActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        llFindDoctorTitle.setVisibility(View.VISIBLE);
        //解决编辑框没点击事件
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        type = getIntent().getStringExtra("type");
        dossierId = getIntent().getStringExtra("dossierId");
        detailTitle = getIntent().getStringExtra("detailTitle");
        // The adapter must exist before the requests go out, since getRecommendDoctors notifies
        // mRecommendDocAdpter.
        setRecyclerView();
        requestRecommendDoctors();
        requestDepartments();
    }


    /**
     * Each call appends the common block and one block per group to llContainer, and adds the
     * recommend list to recommendListBeans again.
     */
    private void setDoctorData(DepBean depBeanAll) {
        recommendListBeans.addAll(depBeanAll.getRecommendList());
        //常见科室
        final CommonDoctorDepLayout doctorDepLayout = new CommonDoctorDepLayout(this);
        doctorDepLayout.setTvTitle("常见科室");
        doctorDepLayout.setTvRightVisibility(false);
        doctorDepLayout.addData(recommendListBeans);
        doctorDepLayout.setOnItemClickListener((position) -> {
            MobclickAgent.onEvent(this, "zhaoyisheng_changjiankeshi");
            toSearchDoctor(depBeanAll.getRecommendList().get(position).getSubId());
        });

        llContainer.addView(doctorDepLayout);
        // For each group, copies its departments and cuts them to showNum. With 8 departments and
        // showNum 4, the block starts with the first 4; with 3 departments, it shows all 3.
        for (int i = 0; i <  depBeanAll.getAllDepList().size(); i++) {
            depBeansAll.clear();
            depBeansAll.addAll( depBeanAll.getAllDepList().get(i).getDapartList());
            if (depBeanAll.getAllDepList().get(i).getDapartList().size() > depBeanAll.getAllDepList().get(i).getShowNum()) {
                depBeansAll = depBeansAll.subList(0,  depBeanAll.getAllDepList().get(i).getShowNum());
            }
            DoctorDepLayout doctorDepAllLayout = new DoctorDepLayout(this);
            doctorDepAllLayout.setTvTitle(depBeanAll.getAllDepList().get(i).getSubName());
            doctorDepAllLayout.setTvRightVisibility(true);
            doctorDepAllLayout.addData(depBeansAll);
            // Effectively final copy of i for the listeners below.
            int x = i;
            doctorDepAllLayout.setOnShowClickListener(v -> {
                // The toggle gets this group's full list and showNum, not the possibly cut
                // depBeansAll.
                setShowOrHideData(doctorDepAllLayout, depBeanAll.getAllDepList().get(x).getShowNum(), depBeanAll.getAllDepList().get(x).getDapartList());
            });
            doctorDepAllLayout.setOnItemClickListener((position) -> {
                MobclickAgent.onEvent(this, "zhaoyisheng_keshi");
                // position indexes the full list, which matches whether or not the block is cut,
                // since a cut block shows a prefix of it.
                toSearchDoctor(depBeanAll.getAllDepList().get(x).getDapartList().get(position).getDepartId());
            });
            llContainer.addView(doctorDepAllLayout);
        }
    }

    private void toSearchDoctor(String id) {
        Intent intent = new Intent(this, SearchDoctorsActivity.class);
        intent.putExtra("depId", id);
        intent.putExtra("type", type);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("detailTitle", detailTitle);
        startActivity(intent);
    }


    /**
     * Switches a block between the full list with "收起" and the first num items with "展开". The
     * current state of each block is read from its own right label.
     */
    private void setShowOrHideData(DoctorDepLayout doctorDepAllLayout, int num, List<DepBean.AllDepListBean.DapartListBean> dapartList) {
        depBeansAll.clear();

        // Starts from the group's full list; the expand branch keeps it whole.
        depBeansAll.addAll(dapartList);

        if (!"收起".contentEquals(doctorDepAllLayout.getRightView().getText())) {
            Drawable listDrawable = getResources().getDrawable(R.drawable.iv_sf_top);
            // 这一步必须要做,否则不会显示.
            listDrawable.setBounds(0, 0, listDrawable.getMinimumWidth(), listDrawable.getMinimumHeight());
            // The right-side drawable and label are switched together, and the label is what the
            // next toggle reads.
            doctorDepAllLayout.getRightView().setCompoundDrawables(null, null, listDrawable, null);
            doctorDepAllLayout.getRightView().setText("收起");
        } else {
            // Collapsing cuts to num only when the list is longer: 10 items with num 4 show 4,
            // while 3 items stay 3.
            if (dapartList.size() > num) {
                depBeansAll = depBeansAll.subList(0, num);
            }
            Drawable listDrawable = getResources().getDrawable(R.drawable.point_bottom_gray);
            // 这一步必须要做,否则不会显示.
            listDrawable.setBounds(0, 0, listDrawable.getMinimumWidth(), listDrawable.getMinimumHeight());
            doctorDepAllLayout.getRightView().setCompoundDrawables(null, null, listDrawable, null);
            doctorDepAllLayout.getRightView().setText("展开");
        }

        // Both branches end here with either the full list or its first num items.
        doctorDepAllLayout.replaceData(depBeansAll);
    }


    private void setRecyclerView() {
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, DensityUtil.dip2px(15), 0, 0);
        mRecommendDocAdpter = new RecommendDocAdpter(R.layout.item_recommend_doctor, doctorBeans);
        rvRecommedDoctors.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvRecommedDoctors.addItemDecoration(itemDecoration);
        rvRecommedDoctors.setNestedScrollingEnabled(false);
        rvRecommedDoctors.setAdapter(mRecommendDocAdpter);
        // position indexes doctorBeans, the same list the adapter shows.
        mRecommendDocAdpter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(this, "zhaoyisheng_recommend");
            Intent intent = new Intent(this, DoctorHomeActivity.class);
            intent.putExtra("doctorId", doctorBeans.get(position).getDoctorId());
            intent.putExtra("doctorname", doctorBeans.get(position).getName());
            intent.putExtra("type", type);
            intent.putExtra("dossierId", dossierId);
            intent.putExtra("detailTitle", detailTitle);
            startActivity(intent);
        });

    }


    protected void requestRecommendDoctors() {
        RequestContext rc = new RequestContext(REQUEST_RECOMMEND_DOPCTORS);
        // Only the recommended-doctor request carries the current user's id.
        rc.setUserId(getCurrUserICare().getId());
        getPresenter().request(rc);
    }

    protected void requestDepartments() {
        RequestContext rc = new RequestContext(REQUEST_DEPARTMENTS);
        getPresenter().request(rc);
    }

    /**
     * Department result callback; it builds the blocks directly from the given data.
     */
    public void getDepartments(DepBean depBeans) {
        setDoctorData(depBeans);
    }

    /**
     * The generated binding routes iv_back and et_search clicks here.
     */
    @OnClick({R.id.iv_back, R.id.et_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                toSearch();
                break;
            default:
                break;

        }
    }

    private void toSearch() {
        Intent intent = new Intent(this, HomeSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("detailTitle", detailTitle);
        startActivity(intent);
        // Unlike the other exits, this one closes the screen after opening the general search.
        finish();
    }


    public void getRecommendDoctors(List<DoctorBean> doctorBeansBelow) {
        // An empty result hides the section and its divider and keeps the old doctors in
        // doctorBeans.
        if (ToolsUtils.isEmptyList(doctorBeansBelow)) {
            rlTeamDoctor.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        } else {
            rlTeamDoctor.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        doctorBeans.clear();
        doctorBeans.addAll(doctorBeansBelow);
        mRecommendDocAdpter.notifyDataSetChanged();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable ex) {
        // Shows only the exception's message text as a toast.
        ToastUtil.showMessage(ex.message);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_find_doctor;
    }

}
