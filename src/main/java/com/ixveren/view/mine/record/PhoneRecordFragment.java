/*
 * Shows the current user's orders of question type "3" as a paged list and opens
 * PhoneRecordDetailActivity when a row is tapped. Each onResume clears the list and paging
 * counters and starts loading page 1. loadData requests one page of 10 on a worker thread, then on
 * the main thread appends the rows and stores the server's total. The load-more listener advances
 * the page number and either marks the end, once the shown count reaches that total, or starts
 * another load.
 */
package com.ixveren.view.mine.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.my.orderlistfragment.ListOrderPic4Json;
import com.galvoro.app.view.my.orderlistfragment.OrderParams;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PhoneRecordFragment extends BaseFragment {

    @BindView(R.id.rv_list_order_phone)
    RecyclerView rvListOrderPhone;

    /**
     * Same list object handed to the adapter; loadData appends to it and onResume clears it, and
     * the adapter redraws only after notifyDataSetChanged.
     */
    private List<ListOrderPic4Json.ListOrderPic> mListPhone = new ArrayList<ListOrderPic4Json.ListOrderPic>();

    private BaseActivity ctx;
    private UserInfo mUser;

    private int mPhonePageNo = 1;
    /**
     * Server's total row count from the last successful response; 0 until a page arrives.
     */
    private int TOTAL_COUNTER = 0; // Total number of entries
    /**
     * Row count the adapter held after the last load-more; compared with TOTAL_COUNTER to decide
     * whether more pages exist.
     */
    private int mCurrentCounter = 0;

    private PicListAdpter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        ctx = (BaseActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_order_phone_fragment;
    }

    @Override
    protected void initView(View view) {
        mUser = ctx.getCurrUserICare();
        // Hidden until a successful load makes it visible in onPostExecute.
        rvListOrderPhone.setVisibility(View.GONE);
        rvListOrderPhone.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new PicListAdpter(R.layout.item_pic_fragment, mListPhone);
        rvListOrderPhone.setAdapter(mAdapter);
        View v = View.inflate(ctx, R.layout.empty_view, null);
        v.setBackgroundColor(Color.WHITE);
        mAdapter.setEmptyView(v);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted with a 500 ms delay, so the check and load run later on the main thread
                // rather than inside the scroll callback.
                rvListOrderPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPhonePageNo++;
                        // Example: with a total of 25 and 25 rows shown, the adapter is told
                        // loading has ended; with 20 shown, another page is requested.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            new loadData().execute();
                            mCurrentCounter = mAdapter.getData().size();
                            mAdapter.loadMoreComplete();
                        }
                    }
                }, 500);

            }
        }, rvListOrderPhone);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes mListPhone directly because it is the list the adapter
                // displays.
                ListOrderPic4Json.ListOrderPic listOrderPic = mListPhone.get(position);
                Intent intent = new Intent(ctx, PhoneRecordDetailActivity.class);
                intent.putExtra("order_no", listOrderPic.order_no);
                intent.putExtra("order_id", listOrderPic.id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full reset on every resume, so returning from the detail screen reloads from page 1
        // instead of appending duplicates.
        rvListOrderPhone.setVisibility(View.GONE);
        mListPhone.clear();
        mAdapter.notifyDataSetChanged();

        mCurrentCounter = 0;
        mPhonePageNo = 1;
        TOTAL_COUNTER = 0;

        new loadData().execute();
    }

    private class loadData extends AsyncTask<Void, Void, Void> {
        ListOrderPic4Json listResult;

        @Override
        protected Void doInBackground(Void... voids) {
            // A task cancelled before it starts skips the request and leaves listResult null.
            if (isCancelled()) {
                return null;
            }
            OrderParams ormParams = new OrderParams();
            ormParams.userId = mUser.getId();
            ormParams.questionType = "3";
            ormParams.pageNo = mPhonePageNo;
            ormParams.pageSize = 10;

            // Blocking request, which is why it runs in doInBackground and not on the main thread.
            listResult = OrderProcessService.getInstance().getListOrderPic(ormParams);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On failure nothing is appended and the list's visibility is left as it was.
            if (listResult.success) {
                rvListOrderPhone.setVisibility(View.VISIBLE);
                TOTAL_COUNTER = listResult.data.totals;
                mListPhone.addAll(listResult.data.pageData);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
