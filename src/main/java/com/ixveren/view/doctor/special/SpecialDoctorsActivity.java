/*
 * Shows the doctors of one action, picked by the actionId intent extra, in a vertical list, and
 * opens a doctor's home page on tap. initView reads the extra, binds the adapter to the shared
 * doctors list and then sends the request. The presenter answers with getDoctors or
 * onNetworkError, and each of these closes the progress dialog that requestDoctors opened.
 */
package com.ixveren.view.doctor.special;

import android.content.Context;
import android.content.Intent;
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

@RequiresPresenter(SpecialDoctorsPresenter.class)
public class SpecialDoctorsActivity extends BaseToolbarActivity<SpecialDoctorsPresenter> {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.line_top)
    View         lineTop;

    /**
     * The adapter holds this same list, so appending here and then notifying is what updates the
     * screen, and click positions index it directly.
     */
    private List<ListDoctorsBean.PageDataBean> doctors = new ArrayList<>();
    private SearchDoctorCommonAdpter mSearchDocListAdpter;
    private String actionId;
    /**
     * The presenter registers its fetch under this id, so the RequestContext built in
     * requestDoctors has to carry the same value.
     */
    public static final int REQUEST_SEARCH_DOCTORS = 1;


    public static void start(Context context) {
        context.startActivity(new Intent(context, SpecialDoctorsActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special_doctors;
    }

    @Override
    protected boolean isBack() {
        return true;
    }


    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        // Read before requestDoctors runs, because that method sends this value as action_id.
        actionId = getIntent().getStringExtra("actionId");
        getTvTitle().setText("医生列表");
        lineTop.setVisibility(View.GONE);
        setRecyclerView();
        requestDoctors();
    }

    private void setRecyclerView(){
        mSearchDocListAdpter = new SearchDoctorCommonAdpter(R.layout.item_search_doctor_new,
                doctors, SpecialDoctorsActivity.this);
        recycleView.setLayoutManager(new LinearLayoutManager(SpecialDoctorsActivity.this
                , LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(mSearchDocListAdpter);
        // Positions come from the adapter built over doctors, so doctors.get(pos) is the row that
        // was tapped.
        mSearchDocListAdpter.setOnItemClickListener((adapter, v, pos) -> {
                    Intent intent1 = new Intent(this, DoctorHomeActivity.class);
                    intent1.putExtra("doctorId", doctors.get(pos).getDoctorId());
                    intent1.putExtra("doctorname", doctors.get(pos).getDoctorName());
                    startActivity(intent1);
                }
        );
    }

    protected void requestDoctors() {
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_SEARCH_DOCTORS);

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("action_id", actionId);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    public void getDoctors(ListDoctorsBean listDoctorsBean) {
        DialogUtil.dismissProgress();
        // Adds the new page to whatever the list already holds and does not replace it.
        doctors.addAll(listDoctorsBean.getPageData());
        mSearchDocListAdpter.notifyDataSetChanged();
    }


    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
    }
}
