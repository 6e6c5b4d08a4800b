/*
 * Shows the current user's appointment records as a paged list of 10 rows per page. Each resume
 * clears the list and starts again from page 1, and reaching the end of the list schedules the
 * next page. Pages load in an AsyncTask whose result is merged on the main thread only if no newer
 * reload has begun since the task was created; a generation counter tracks this. Tapping a row
 * opens the detail screen for that row's id.
 */
package com.ixveren.view.mine.record;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvoro.app.R;
import com.galvoro.app.entity.AppointmentInfo;
import com.galvoro.app.entity.AppointmentInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.DetailAppointInfoActivity;
import com.galvoro.app.view.my.orderlistfragment.ListOrderAppointAdpter;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊记录
 *
 */

public class AppointRecordFragment extends BaseFragment {

    /**
     * Set in onAttach; the host activity must be a BaseActivity, or the cast there throws.
     */
    private BaseActivity ctx;
    private UserInfo mUser;

    private List<AppointmentInfo> mListApp = new ArrayList<>();
    private ListOrderAppointAdpter mAdapter;

    /**
     * pageNo is 1-based, and pages hold 10 rows. TOTAL_COUNTER is the server's total and mCurrent
     * the rows loaded so far. Paging stops once mCurrent reaches the total.
     */
    private int pageNo = 1;
    private int TOTAL_COUNTER = 0;
    private int mCurrent = 0;
    /**
     * Bumped on each reload; a task whose captured value no longer matches discards its result.
     */
    private int mGeneration = 0;

    @BindView(R.id.rv_list_order_appoint)
    RecyclerView rvListOrderAppoint;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = (BaseActivity) context ;
    }


    @Override
    protected void initView(View view) {
        rvListOrderAppoint.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new ListOrderAppointAdpter(R.layout.list_item_order_app,mListApp);
        rvListOrderAppoint.setAdapter(mAdapter);
        mUser = ctx.getCurrUserICare();
        mAdapter.setOnLoadMoreListener(() -> {

            // After a 500 ms delay the next page is counted. With 23 records in total, the list
            // holds 10, then 20, then 23 rows, and the third trigger finds 23 >= 23 and ends
            // paging.
            rvListOrderAppoint.postDelayed(() -> {
                pageNo++;
                if (mCurrent >= TOTAL_COUNTER) {
                    mAdapter.loadMoreEnd();
                } else {
                    new loadData().execute();
                    // Load-more is marked complete right away, before the new page arrives; the
                    // rows appear once the task posts them.
                    mAdapter.loadMoreComplete();
                }
            }, 500);
        }, rvListOrderAppoint);


        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The position indexes mListApp directly, so the adapter rows must line up with that
            // list.
            AppointmentInfo data = mListApp.get(position);
            Intent i = new Intent(ctx, DetailAppointInfoActivity.class);
            i.putExtra("questionId",data.id);
            startActivity(i);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming, for example on return from the detail screen, rebuilds the list from page 1.
        mListApp.clear();
        mAdapter.notifyDataSetChanged();

        pageNo = 1;
        // Invalidates any task still in flight from the previous load.
        mGeneration++;
        TOTAL_COUNTER = 0;
        mCurrent=0;
        new loadData().execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_order_appoint_fragment;
    }

    private class loadData extends AsyncTask<Void, Void, Void> {

        /**
         * Field initializers run when the task is constructed, so the page and generation are
         * fixed then, not when doInBackground runs.
         */
        private final int mPage = pageNo;
        private final int mGen = mGeneration;
        private AppointmentInfo4json mResult;

        @Override
        protected Void doInBackground(Void... voids) {
            if (isCancelled()){
                return null;
            }
            mResult = OrderProcessService.getInstance().listAppoints(mUser.getId(), 10, mPage);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mGen != mGeneration) {
                return;
            }
            // On failure the list and the counters stay as they were.
            if (mResult.success){
                TOTAL_COUNTER = mResult.data.totals;
                mListApp.addAll(mResult.data.pageData);
                mCurrent = mListApp.size();
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
