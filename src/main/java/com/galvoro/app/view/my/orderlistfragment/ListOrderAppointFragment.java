/*
 * Shows the current user's appointment records as a paged RecyclerView list. Each onResume empties
 * the list, resets the page and counters, and starts a loadData task for page 1. Scrolling to the
 * end triggers the adapter's load-more callback, which after 500 ms either starts the next page's
 * task or marks the list finished. loadData fetches one page of ten off the main thread, then
 * appends it and records the server total and the new row count that the next load-more check
 * compares. Tapping a row opens the appointment detail screen with that record's id.
 */
package com.galvoro.app.view.my.orderlistfragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.AppointmentInfo;
import com.galvoro.app.entity.AppointmentInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.DetailAppointInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class ListOrderAppointFragment extends Fragment {
    Context ctx;
    RecyclerView rv_list_order_app;

    ListOrderAppointAdpter mAdapter;
    /**
     * Same list object the adapter was given, so appending here and calling notifyDataSetChanged
     * is how rows reach the screen.
     */
    List<AppointmentInfo> mListApp = new ArrayList<>();
    UserInfo mUser;

    /**
     * One-based page number, incremented on every load-more request before the end check.
     */
    int pageNo = 1;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ctx = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_order_appoint_fragment, container, false);

        rv_list_order_app = (RecyclerView) view.findViewById(R.id.rv_list_order_appoint);
        rv_list_order_app.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new ListOrderAppointAdpter(R.layout.list_item_order_app, mListApp);
        rv_list_order_app.setAdapter(mAdapter);

        mUser = getCurrUserICare();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // postDelayed runs the check and any new task on the main thread 500 ms after the
                // adapter asks for more.
                rv_list_order_app.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Worked example with a total of 25: after pages 1, 2 and 3 the row count
                        // is 10, 20 and 25; the next request raises pageNo to 4, finds 25 >= 25
                        // and calls loadMoreEnd instead of loading.
                        pageNo++;
                        // mCurrent is the row count read after the previous page arrived. It is
                        // compared with the server total.
                        if (mCurrent >= TOTAL_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            loadData load = new loadData();
                            load.execute();
                        }
                    }
                }, 500);
            }
        }, rv_list_order_app);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mListApp directly, the same list the adapter shows.
                AppointmentInfo appointInfo = mListApp.get(position);
                Intent it = new Intent(ctx, DetailAppointInfoActivity.class);
                // The appointment id travels under the "questionId" extra key.
                it.putExtra("questionId", appointInfo.id);
                startActivity(it);
            }
        });

        return view;
    }

    @Override
    public void onResume () {
        super.onResume();

        // Clearing and resetting here makes each return to the fragment reload from page 1 rather
        // than append to earlier rows.
        mListApp.clear();
        mAdapter.notifyDataSetChanged();
        pageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrent = 0;
        loadData load = new loadData();
        load.execute();
    }

    /**
     * Holds the last result. Set and read in onPostExecute on the main thread.
     */
    AppointmentInfo4json appointmentInfo4json;
    int TOTAL_COUNTER = 0;
    int mCurrent = 0;

    private class loadData extends AsyncTask<Void, Void, Void> {
        /**
         * This field initializer runs when the task is constructed on the main thread, so the task
         * fetches the page number current at that moment even if pageNo changes later.
         */
        private final int page = pageNo;
        private AppointmentInfo4json result;

        @Override
        protected Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            // The service call runs here on the background thread; the 10 is the page size.
            result = OrderProcessService.getInstance().listAppoints(mUser.getId(), 10, page);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            appointmentInfo4json = result;
            //加载到了数据
            if (appointmentInfo4json.success) {
                TOTAL_COUNTER = appointmentInfo4json.data.totals;
                mListApp.addAll(appointmentInfo4json.data.pageData);
                mAdapter.notifyDataSetChanged();
                // Counts rows from the adapter's data, which is mListApp, after the append.
                mCurrent = mAdapter.getData().size();
            }
            // On a failed response the list and counters keep their earlier values, but this call
            // still takes the adapter out of its loading state.
            mAdapter.loadMoreComplete();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * The cast requires the app to run with MyApplication as its Application class.
     */
    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplicationContext();
    }

    /**
     * Returns the current user held by MyApplication; it is read once in onCreateView, and
     * loadData later uses that user's id.
     */
    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }
}
