/*
 * Shows health assessments in a list that loads 15 rows per page on a background task. Startup,
 * the reload button and the list's load-more callback each run a new LoadDataTask. The task asks
 * HealthAssessmentService for page mPage, then on the UI thread appends the rows to mList, which
 * the adapter also reads, refreshes the adapter and advances mPage. A failed load shows the
 * no-network panel, and its reload button retries the same page.
 */
package com.galvoro.app.view.healthassessment;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthAssessmentListActivity extends LoginIcareFilterActivity {
    private LoadMoreListView lv_data;
    private List<HealAssessmentList> mList = new ArrayList<>();
    HealthAssessmentListAdapter healthAssessmentListAdapter;
    /**
     * Next page to request, starting at 1; it advances only after a successful load, e.g. page 1
     * returning 15 rows makes it 2.
     */
    private int mPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_assessment_activity);
        if (mUser == null) {
            toLoginActivity(getClass().getName());
            finish();
            return;
        }
        setTitle("健康评估");
        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
        healthAssessmentListAdapter = new HealthAssessmentListAdapter(mList, this);
        lv_data.setAdapter(healthAssessmentListAdapter);
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("msg", "自动加载一次");
                new LoadDataTask().execute();
            }
        });
        // Without a network the list is hidden and no request is made here; only the reload button
        // can start one.
        if (!NetUtil.isNetWork(this)) {
            lv_data.setVisibility(View.GONE);
            showNetException();
            return;
        }
        DialogUtil.showProgress(this);
        new LoadDataTask().execute();
    }

    /**
     * 加载异常处理
     */
    public void showNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
        ((AnimationDrawable) ((ImageView) findViewById(R.id.iv_reloadanimal)).getDrawable()).start();
        TextView reload = (TextView) findViewById(R.id.tv_reloadbutton);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showProgress(HealthAssessmentListActivity.this);
                new LoadDataTask().execute();
            }
        });
    }

    /**
     * 隐藏无网络结果处理
     */
    public void showNoNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        HealAssessmentListInfo2Json response;

        @Override
        protected Void doInBackground(Void... params) {
            // If the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so a
            // response left null here is never read.
            if (isCancelled()) {
                return null;
            }
            try {
                response = HealthAssessmentService.getIntance().queryMessageList(mPage + "", "15");
                // Both a null result and a thrown failure become a failure object, so
                // onPostExecute can read response.success without a null check.
                if (null == response) {
                    response = new HealAssessmentListInfo2Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = new HealAssessmentListInfo2Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The panel is hidden after every finished load and shown again below only when the
            // response failed.
            showNoNetException();
            DialogUtil.dismissProgress();
            try {
                int totals = 0;
                if (response.success) {
                    totals = response.data.totals;
                    // The empty state appears only when this page is empty and nothing was loaded
                    // before; an empty later page still counts as success and still advances
                    // mPage.
                    if (response.data.pageData.size() == 0 && mList.size() == 0) {
                        showNodataInListView(true);
                    } else {
                        showNodataInListView(false);
                        mList.addAll(response.data.pageData);
                        healthAssessmentListAdapter.notifyDataSetChanged();
                        mPage++;
                    }
                } else {
                    showNetException();
                }
                // totals stays 0 when the response failed; a success with null data throws before
                // this line and is reported by the toast instead.
                lv_data.onLoadMoreComplete(totals, mList.size());
            } catch (Exception e) {
                e.printStackTrace();
                showToast("系统异常！" + e.getMessage());
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            lv_data.onLoadMoreComplete();
        }
    }
}
