/*
 * Shows a doctor's profile header and a paged list of patient evaluations for that doctor, with a
 * follow and unfollow toggle. onCreate takes the doctor record from the Intent, builds the adapter
 * and its header through initData(), and starts loading page 1. LoadEvalDataTask appends each
 * fetched page to mEvalListData, the list the adapter displays, and records the server total; the
 * load-more listener compares the row count against that total to decide whether to request
 * another page. Follow changes run on worker threads and update isCare and the header label on the
 * UI thread.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.DocAttention4Json;
import com.galvoro.app.entity.Evalutedoct4json;
import com.galvoro.app.entity.EvalutedoctInfo;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.service.EvalutedoctService;
import com.ixveren.view.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 就医评价
 */
public class AppEvalActivity extends LoginIcareFilterActivity {
    /**
     * Taken from the doctor record in onCreate; the follow and unfollow calls send it.
     */
    String mDoctorId;
    private SFListDocAndTeam4Json.DataBean mExpertNewDetail4Json;
    private UserInfo mUser;
    private RecyclerView rv_jy_evalutes;
    private EvaluateAdpter mAdpter;
    /**
     * Starts false, so the header first reads as not followed; it changes only after a follow or
     * unfollow call succeeds.
     */
    boolean isCare;
    /**
     * Pages are appended here and never replaced, so its size is the number of evaluations loaded
     * so far.
     */
    private List<EvalutedoctInfo> mEvalListData = new ArrayList<EvalutedoctInfo>();
    /**
     * One-based page to request; load-more raises it and a failed load steps it back.
     */
    int mEvalPageNo = 1;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_list_appointment_evale);
        // The doctor id and every header field come from this record.
        mExpertNewDetail4Json =(SFListDocAndTeam4Json.DataBean) getIntent().getSerializableExtra("mExpertNewDetail4Json");
        setTitle("就医评价");
        mUser = this.getCurrUserICare();
        mDoctorId = mExpertNewDetail4Json.getDoctorId();

        super.tv_rightImage.setVisibility(View.VISIBLE);
        super.tv_rightImage.setText("首页");
        // The right title button opens HomeActivity with isTransfer set and finishes this screen,
        // so going back does not return here.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AppEvalActivity.this, HomeActivity.class);
                intent.putExtra("isTransfer", true);
                startActivity(intent);
                finish();
            }
        });
        rv_jy_evalutes = (RecyclerView)findViewById(R.id.rv_jy_evalutes);
        rv_jy_evalutes.setLayoutManager(new LinearLayoutManager(this));
        initData();
        new LoadEvalDataTask().execute(new Void[] {});
    }
    /**
     * Inflated against the list with attachToRoot false, so the view gets the list's layout params
     * without being added to it directly.
     */
    public View evaluteHeaderView(RecyclerView parent) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.new_expertinfo_header, parent, false);
        iv_doctor = (ImageView) headerView.findViewById(R.id.iv_doctor);
        tv_doctor_name = (TextView) headerView.findViewById(R.id.tv_doctor_name);
        tv_doctor_title = (TextView) headerView.findViewById(R.id.tv_doctor_title);
        tv_is_care=(TextView) headerView.findViewById(R.id.tv_is_care);
        // initHeader writes to tv_is_care, so it must run after that view is found just above.
        initHeader();
        ll_is_care=(LinearLayout) headerView.findViewById(R.id.ll_is_care);
        // The handler picks unfollow or follow from the current isCare, so each tap reverses the
        // last confirmed state.
        ll_is_care.setOnClickListener(v -> {
            if (isCare) {
                cancelAttention();
            } else {
                addDocAttenion();
            }
        });
        tv_doctor_dept=(TextView) headerView.findViewById(R.id.tv_doctor_dept);
        tv_doctor_hos=(TextView) headerView.findViewById(R.id.tv_doctor_hos);
        tv_doctor_name.setText(mExpertNewDetail4Json.getDoctorName());
        tv_doctor_title.setText(mExpertNewDetail4Json.getTitleName());
        tv_doctor_dept.setText(mExpertNewDetail4Json.getDailyName());
        tv_doctor_hos.setText(mExpertNewDetail4Json.getHosName());
        try {
            DownloadUtil.loadImage(iv_doctor,mExpertNewDetail4Json.getDepAvatar(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, R.drawable.doctor_default_new);
        }catch (Exception e){
        e.printStackTrace();
        }
        return headerView;
    }
    private TextView tv_doctor_name,tv_doctor_title,tv_is_care,tv_doctor_dept,tv_doctor_hos;
    private ImageView iv_doctor;
    private  LinearLayout ll_is_care;

    /**
     * Rows loaded and the server-reported total, compared by the load-more listener; TOTAL_COUNTER
     * stays 0 until the first page arrives.
     */
    private int mCurrentCounter = 0;
    private int TOTAL_COUNTER = 0;
    public void initData() {

        // The adapter holds the same list object as mEvalListData, so appending to it and calling
        // notifyDataSetChanged is how new pages appear.
        mAdpter = new  EvaluateAdpter(R.layout.evalutedoct_item, mEvalListData);
        rv_jy_evalutes.setAdapter(mAdpter);
        mAdpter.addHeaderView(evaluteHeaderView(rv_jy_evalutes));
        // Load-more waits 500 ms, then refreshes mCurrentCounter from the loaded rows. Loading
        // stops once mCurrentCounter reaches TOTAL_COUNTER; otherwise the next page number is
        // requested. For example, with a total of 25 and 20 rows loaded, one more page is requested.
        mAdpter.setOnLoadMoreListener(() -> rv_jy_evalutes.postDelayed(()->{
            mCurrentCounter = mEvalListData.size();
            if (mCurrentCounter >= TOTAL_COUNTER) {
                mAdpter.loadMoreEnd();
            } else {
                mEvalPageNo+=1;
                new LoadEvalDataTask().execute(new Void[]{});
                // Taken right after the task starts and before its page arrives, so this still
                // equals the rows already loaded.
                mCurrentCounter = mAdpter.getData().size();
                mAdpter.loadMoreComplete();
            }
        },500), rv_jy_evalutes);

    }
    public  void initHeader(){
        if(isCare){
            tv_is_care.setText("  已关注  ");
        }else{
            tv_is_care.setText("  +关注   ");
        }

    }
    public void cancelAttention(){
        showProgress();
        // The service call runs on a worker thread; the result is shown on the UI thread, where
        // the message appears either way but isCare and the label change only on success.
        new Thread() {
            DocAttention4Json dj;
            @Override
            public void run() {
                dj = AttentionService.getIntance().CancAttention(mUser.getId(), mDoctorId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (dj.success) {
                            isCare = false;
                            initHeader();
                            showToast(dj.msg);
                        }else{
                            showToast(dj.msg);
                        }
                    }
                });
            }
        }.start();
    }
    public void addDocAttenion(){
        showProgress();
        new Thread() {
            DocAttention4Json adj;
            @Override
            public void run() {
                adj = AttentionService.getIntance().AddAttention(mUser.getId(), "U", mDoctorId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (adj.success) {
                            showToast(adj.msg);
                            isCare = true;
                            initHeader();
                        }else{
                            showToast(adj.msg);
                        }
                    }
                });
            }
        }.start();
    }
    /**
     * 异步获取评论
     */
    private class LoadEvalDataTask extends AsyncTask<Void, Void, Void> {
        Evalutedoct4json evalResult;
        @Override
        protected void onCancelled() {
        }
        @Override
        protected Void doInBackground(Void... params) {
            if (this.isCancelled()) {
                return null;
            }
            if (evalResult != null &&
                    mEvalListData.size() >= evalResult.data.totals ) {
                return null;
            }
            try {
                // Requests page mEvalPageNo for this doctor; an exception becomes a failed result
                // whose message carries the exception text.
                evalResult = EvalutedoctService.getInstance().Evalutedoct4json(mExpertNewDetail4Json.getDoctorId(), mEvalPageNo);

            } catch (Exception e) {
                e.printStackTrace();
                evalResult = new Evalutedoct4json(false, "调用接口异常！" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            DialogUtil.dismissProgress();
            // On success the new page is appended and the total refreshed, which the next
            // load-more check compares against.
            if (evalResult.success) {
                mEvalListData.addAll(evalResult.data.pageData);
                TOTAL_COUNTER = evalResult.data.totals;
                mAdpter.notifyDataSetChanged();
            } else {
                // Stepping the page back makes the next load-more retry the failed page: a failure
                // at page 3 sets it to 2 and the next scroll asks for 3 again, while Math.max
                // keeps it at 1 if page 1 fails.
                mEvalPageNo = Math.max(1, mEvalPageNo - 1);
                showToast(evalResult.msg);
            }
            super.onPostExecute(result);
        }
    }
}
