/*
 * Lists user reviews of one doctor, page by page. initView takes the doctor id from a serialized
 * DataBean extra if present, otherwise from the "doctor_id" string extra. It then builds the
 * adapter over evaluteDoctInfoList and requests the first page through the presenter. Results are
 * handled in getOrderDetailResult and failures in onNetworkError. pageNo is the shared state
 * between these steps: load-more increments it before requesting, a result compares it with the
 * total, and an error steps it back.
 */
package com.ixveren.view.mine.record;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.UserEvaluateBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.RecyclerViewNoBugLinearLayoutManager;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *用户评价
 */
@RequiresPresenter(UserEvaluatePresenter.class)
public class UserEvaluateActivity extends BaseToolbarActivity<UserEvaluatePresenter> {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.tv_evaluate_result)
    TextView tv_evaluate_result;

    /**
     * The request code placed in every RequestContext built for the evaluation list.
     */
    public static final int REQUEST_EVALUATE_LIST = 0x01;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * One-based, and the result handler clears the list only when this is 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * The same list instance is handed to the adapter, so clear and addAll change what it shows.
     * Reassigning this field would detach it from the adapter.
     */
    private List<UserEvaluateBean.EvalutedoctInfo> evaluteDoctInfoList;
    private UserEvaluateAdapter userEvaluateAdpter;
    private String doctorId;
    private SFListDocAndTeam4Json.DataBean mExpertNewDetail4Json ;
    private boolean isLoad = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_evaluate;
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
        getTvTitle().setText("用户评价");
        // This is null when the caller passes only doctor_id, and doctorId stays null if neither
        // extra is present.
        mExpertNewDetail4Json = (SFListDocAndTeam4Json.DataBean) getIntent().getSerializableExtra("mExpertNewDetail4Json");
        if(mExpertNewDetail4Json!=null){
            doctorId = mExpertNewDetail4Json.getDoctorId();
        }else{
            doctorId = getIntent().getStringExtra("doctor_id");
        }

        setRecycleView();
        getRequestEvaluateList();
    }

    private void setRecycleView() {
        evaluteDoctInfoList = new ArrayList<>();
        recycleView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        userEvaluateAdpter = new UserEvaluateAdapter(this, R.layout.evalutedoct_item_new_new, evaluteDoctInfoList);
        recycleView.setAdapter(userEvaluateAdpter);

        userEvaluateAdpter.setOnLoadMoreListener(() -> {
            // pageNo is incremented before the request, so the result handler already sees the
            // page being loaded.
            pageNo++;
            getRequestEvaluateList();
        } , recycleView);
    }



    protected void getRequestEvaluateList() {
        isLoad = true;
        // The progress dialog is shown for every request, including load-more, and both result
        // handlers dismiss it.
        DialogUtil.showProgress(UserEvaluateActivity.this);//加载等待中
        RequestContext requestContext = new RequestContext(REQUEST_EVALUATE_LIST);
        requestContext.setDoctorId(doctorId);
        requestContext.setPageNo(pageNo);
        requestContext.setPageSize(pageSize);
        getPresenter().request(requestContext);
    }

    public void getOrderDetailResult(UserEvaluateBean userEvaluateBean) {
        DialogUtil.dismissProgress();
        // A non-positive total shows rl_empty and returns before the list or the adapter's
        // load-more state is touched.
        if(userEvaluateBean.totals<=0){
            rl_empty.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
            return;
        }
        recycleView.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        // Only page 1 clears the list, so later pages append to it.
        if(pageNo == 1){
            evaluteDoctInfoList.clear();
        }
        // A null or empty page adds nothing and ends load-more.
        if(userEvaluateBean.getPageData() != null && userEvaluateBean.getPageData().size() > 0){
            evaluteDoctInfoList.addAll(userEvaluateBean.getPageData());
            // With pageSize 20 and a total of 45, page 2 gives 40 < 45 and stays open. Page 3
            // gives 60 >= 45 and ends load-more.
            if(pageNo * pageSize >= userEvaluateBean.getTotals()){
                userEvaluateAdpter.loadMoreEnd();//加载更多end
            } else{
                userEvaluateAdpter.loadMoreComplete();//加载完成预加载状态（isLoading ：false）
            }
        } else {
            userEvaluateAdpter.loadMoreEnd();
        }
    }


    // 网络错误调用
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        // On error, the list is left as it was and pageNo returns to the last loaded page.
        DialogUtil.dismissProgress();
        // Undoing the increment makes the next load-more request the same page again, while page 1
        // never goes below 1.
        if (pageNo > 1) {
            pageNo--;
        }
        userEvaluateAdpter.loadMoreFail();
        // The exception's message is shown to the user as it is.
        ToastUtil.showMessage(e.message);
    }

}
