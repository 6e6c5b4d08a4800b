/*
 * Shows the user's paged list of picture-and-text consultation orders. reload clears the list and
 * starts an AsyncTask for page 1; it runs on every resume and on each swipe refresh. The load-more
 * callback moves to the next page and starts another task while fewer rows are held than the
 * server's total. Each task appends its page on the main thread unless a newer reload has raised
 * the generation counter since the task was created. Tapping a row opens that order's detail
 * screen.
 */
package com.ixveren.view.mine.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.my.orderlistfragment.ListOrderPic4Json;
import com.galvoro.app.view.my.orderlistfragment.OrderParams;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文记录fragment
 */

public class PicRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list_order_pic)
    RecyclerView rvListOrderPic;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Cast in onAttach, so the host must be a BaseActivity; the current user and the layout
     * context come from it.
     */
    private BaseActivity ctx;
    private UserInfo mUser;
    private PicListAdpter mAdapter;
    /**
     * The page the next task requests; reload sets it to 1 and load-more increments it.
     */
    private int mPicPageNo = 1;
    private List<ListOrderPic4Json.ListOrderPic> mListPic = new ArrayList<>();
    /**
     * The server's total from the last successful page; 0 after a reload until a page arrives.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Rows held when load-more last started a task; compared with the total to end paging.
     */
    private int mCurrentCounter = 0;
    /**
     * Raised whenever the list restarts from page 1. Results from loads started earlier are dropped.
     */
    private int mLoadGeneration = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = (BaseActivity) context;
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The list stays hidden until a page loads successfully; onPostExecute shows it.
        rvListOrderPic.setVisibility(View.GONE);
        rvListOrderPic.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new PicListAdpter(R.layout.item_pic_fragment, mListPic);
        rvListOrderPic.setAdapter(mAdapter);
        View emptyView = View.inflate(ctx, R.layout.empty_view, null);
        emptyView.setBackgroundColor(Color.WHITE);
        mAdapter.setEmptyView(emptyView);
        mUser = ctx.getCurrUserICare();
        mAdapter.setOnLoadMoreListener(() ->
                rvListOrderPic.postDelayed(() -> {
                    mPicPageNo++;
                    if (mCurrentCounter >= TOTAL_COUNTER) {
                        mAdapter.loadMoreEnd();
                    } else {
                        new loadData().execute();
                        // Read from the adapter right after the task starts, before its page
                        // arrives, so it counts rows from earlier pages.
                        mCurrentCounter = mAdapter.getData().size();
                        mAdapter.loadMoreComplete();
                    }
                }, 500), rvListOrderPic);

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // mListPic is the list given to the adapter, so the click position indexes it
            // directly.
            ListOrderPic4Json.ListOrderPic item = mListPic.get(position);
            Intent intent = new Intent(ctx, PictureTextRecordDetailActivity.class);
            intent.putExtra("order_no", item.order_no);
            intent.putExtra("order_id", item.id);
            intent.putExtra("doctorHeadUrl", item.head);
            startActivity(intent);
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        rvListOrderPic.setVisibility(View.GONE);
        reload();
    }

    /**
     * Empties the list at once and loads it again from page 1; results of earlier loads are dropped.
     */
    private void reload() {
        // The rows are cleared and the change announced first, so old rows disappear before page 1
        // returns.
        mListPic.clear();
        mAdapter.notifyDataSetChanged();
        mPicPageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
        // Tasks already running keep the old generation, and their results are dropped.
        mLoadGeneration++;
        new loadData().execute();
    }

    private class loadData extends AsyncTask<Void, Void, Void> {
        ListOrderPic4Json l4j;
        /**
         * Captured when the task is constructed, which happens when reload or load-more starts it.
         */
        private final int generation = mLoadGeneration;

        @Override
        protected Void doInBackground(Void... params) {
            // Returns early, without a request, if the task was cancelled before it ran.
            if (isCancelled()) {
                return null;
            }
            OrderParams orderParams = new OrderParams();
            orderParams.userId = mUser.getId();
            orderParams.questionType = "2";//查询图文的
            // The page number is read when the task runs in the background, not when it was
            // created.
            orderParams.pageNo = mPicPageNo;
            orderParams.pageSize = 10;
            l4j = OrderProcessService.getInstance().getListOrderPic(orderParams);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // A result from before the latest reload is dropped, so it cannot mix old pages into
            // the new list.
            if (generation != mLoadGeneration) {
                return;
            }
            // Stops the swipe spinner whether or not the request succeeded.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // On failure the list, total and visibility stay as they were.
            if (l4j.success) {
                rvListOrderPic.setVisibility(View.VISIBLE);
                TOTAL_COUNTER = l4j.data.totals;
                mListPic.addAll(l4j.data.pageData);
                mAdapter.notifyDataSetChanged();

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_order_pic_fragment;
    }
}
