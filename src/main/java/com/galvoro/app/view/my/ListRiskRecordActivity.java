/*
 * Shows the logged-in user's risk assessment records one page at a time in a LoadMoreListView. The
 * first load runs only when mUser is set, and every later load starts from a load-more request;
 * both go through LoadDataTask. The task fetches page mPageNo in the background and turns a null
 * result or an exception into a failed result carrying an error message. Back on the UI thread it
 * appends the page to mListData, which the adapter shares, moves to the next page and tells the
 * list how many rows are loaded out of the total. Otherwise it shows the message, and after either
 * outcome it switches the empty-list view on or off.
 */
package com.galvoro.app.view.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.RiskRecord4Json;
import com.galvoro.app.service.DiseaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户风险评估记录
 *
 */
public class ListRiskRecordActivity extends LoginIcareFilterActivity {

    private LoadMoreListView lv_data;
    private ListRiskRecordAdapter mAdapter;

    /**
     * The adapter holds this same list, so appending here and then calling notifyDataSetChanged is
     * what makes new rows appear.
     */
    private List<RiskRecord4Json.RiskRecord> mListData = new ArrayList<RiskRecord4Json.RiskRecord>();

    /**
     * One-based number of the next page to request. It advances only on success, so a failed page
     * is requested again on the next load-more.
     */
    private int mPageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_rows_loadmore);

        setTitle("我的健康评估");

        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
        mAdapter = new ListRiskRecordAdapter(ListRiskRecordActivity.this, mListData);
        lv_data.setAdapter(mAdapter);

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            }
        });

        // Each load-more request creates a new task, because an AsyncTask instance can be executed
        // only once.
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new LoadDataTask().execute();
            }
        });
        lv_data.setDivider(null);// 去掉分割线

        // With no logged-in user nothing is fetched, and the empty-list view is never toggled.
        if (this.mUser != null) {
            DialogUtil.showProgress(this);
            new LoadDataTask().execute();
        }
    }

    //异步加载数据
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Kept as a field so onPostExecute can read it. After doInBackground finishes it is never
         * null, because both a null reply and an exception are replaced.
         */
        RiskRecord4Json riskRecordResult;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }

            try {
                // 获取数据
                riskRecordResult = DiseaseService.getInstance().listRiskRecord(mUser.getId(), mPageNo);
                if (riskRecordResult == null) {
                    riskRecordResult = new RiskRecord4Json(false, "系统异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                riskRecordResult = new RiskRecord4Json(false, "系统异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            DialogUtil.dismissProgress();
            // For example, a first page of 10 records with totals 25 sets mPageNo to 2 and calls
            // onLoadMoreComplete(25, 10).
            if (riskRecordResult.success) {
                mPageNo++;
                mListData.addAll(riskRecordResult.data.pageData);
                mAdapter.notifyDataSetChanged();

                lv_data.onLoadMoreComplete(riskRecordResult.data.totals, mListData.size());

            } else {
                showToast(riskRecordResult.msg);
                // The no-argument form ends the loading state without giving any counts.
                lv_data.onLoadMoreComplete();
            }

            if (mListData.size() == 0) {
                showNodataInListView(true);
            } else {
                showNodataInListView(false);
            }

            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled() {
            // Ends the list's loading state if the task is cancelled, since onPostExecute does not
            // run then.
            lv_data.onLoadMoreComplete();
        }
    }

}
