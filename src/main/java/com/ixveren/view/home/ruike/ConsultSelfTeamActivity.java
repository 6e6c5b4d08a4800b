/*
 * Lists the doctors of one team, given by the teamId and teamName extras, in pages of 20 fetched
 * through ConsultSelfTeamPresenter under REQUEST_SEARCH_DOCTORS. requestDoctors sends the current
 * page, and getDoctors appends the result and tells the adapter whether more pages remain.
 * onNetworkError hides the progress dialog and rolls the page back after a failed load-more.
 * Tapping a row opens that doctor's home page.
 */
package com.ixveren.view.home.ruike;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ListDoctorsBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.home.search.SearchDoctorCommonAdpter;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(ConsultSelfTeamPresenter.class)
public class ConsultSelfTeamActivity extends BaseToolbarActivity<ConsultSelfTeamPresenter> {


    private String teamId, teamName;

    @BindView(R.id.rcy_doctor)
    RecyclerView rcyDoctor;

    /**
     * Public so the presenter can register its request under the same id.
     */
    public final static int REQUEST_SEARCH_DOCTORS = 1;

    /**
     * Given to the adapter: rows are appended here, and item clicks read the doctor from it by
     * position.
     */
    private List<ListDoctorsBean.PageDataBean> commandList = new ArrayList<>();


    private SearchDoctorCommonAdpter commandDoctorAdpter;

    private int pageNo = 1;
    private int pageSize = 20;



    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        teamId = getIntent().getStringExtra("teamId");
        teamName = getIntent().getStringExtra("teamName");
        getTvTitle().setText(teamName);
        rcyDoctor.setLayoutManager(new LinearLayoutManager(this));
        commandDoctorAdpter = new SearchDoctorCommonAdpter(R.layout.item_search_doctor_new, commandList, this);
        rcyDoctor.setAdapter(commandDoctorAdpter);
        View emptyView = View.inflate(this, R.layout.empty_view, null);
        emptyView.setBackgroundColor(Color.WHITE);
        commandDoctorAdpter.setEmptyView(emptyView);
        commandDoctorAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, DoctorHomeActivity.class);
            intent.putExtra("doctorId", commandList.get(position).getDoctorId());
            intent.putExtra("doctorname", commandList.get(position).getDoctorName());
            startActivity(intent);
        });
        // The page number is raised before the request; a failed load-more steps it back so the
        // retry asks for the same page.
        commandDoctorAdpter.setOnLoadMoreListener(() -> {
            pageNo++;
            requestDoctors();
        }, rcyDoctor);

        requestDoctors();

    }

    /**
     * 网络请求异常
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        DialogUtil.dismissProgress();
        // Only load-more failures step back; a failed first load leaves pageNo at 1 and only shows
        // the toast.
        if (pageNo > 1) {
            pageNo--;
            commandDoctorAdpter.loadMoreFail();
        }
        ToastUtil.showMessage(throwable.message);
    }

    protected void requestDoctors() {
        // The blocking progress dialog appears only for the first page; later pages rely on the
        // adapter's load-more state instead.
        if (pageNo == 1) DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_SEARCH_DOCTORS);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("teamId",teamId);
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }


    /**
     * 医生列表
     */
    public void getDoctors(ListDoctorsBean listDoctorsBean) {
        DialogUtil.dismissProgress();
        // A totals of 0 appends nothing, which leaves the list empty so the adapter's empty view
        // is used.
        if (listDoctorsBean.getTotals() > 0) {
            commandList.addAll(listDoctorsBean.getPageData());
            commandDoctorAdpter.notifyDataSetChanged();
        }
        // Ends paging once the loaded pages cover totals. With 45 doctors, page 1 (20) and page 2
        // (40) complete normally, and page 3 (60 ≥ 45) ends. A totals of 0 ends at once.
        if (pageNo * pageSize >= listDoctorsBean.getTotals()) {
            commandDoctorAdpter.loadMoreEnd();
        } else {
            commandDoctorAdpter.loadMoreComplete();
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_consult_self_team;
    }

    @Override
    protected boolean isBack() {
        return true;
    }



}
