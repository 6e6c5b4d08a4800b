/*
 * Lists the current user's text-and-image consultation orders page by page. onCreateView sets up
 * the RecyclerView and the load-more and click handlers, then shows a progress dialog. Each
 * onResume empties the list and counters and starts a loadData task for page 1. loadData sends an
 * OrderParams request with question type "2" and page size 10 from a background thread. Back on
 * the main thread it dismisses the progress dialog, appends the page, and records the server total
 * and the row count that the delayed load-more check compares.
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

import com.solsanix.app.util.DialogUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.HomePageWebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ListOrderPicFragment extends Fragment {

    Context ctx;
    RecyclerView rv_list_order_pic;

    ListOrderPicAdpter mAdapter;
    /**
     * Backing list shared with the adapter; appending to it and then calling notifyDataSetChanged
     * redraws the rows.
     */
    List<ListOrderPic4Json.ListOrderPic> mListPic = new ArrayList<>();
    int mPicPageNo = 1;
    private int TOTAL_COUNTER = 0;

    UserInfo mUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ctx = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_order_pic_fragment, container, false);

        rv_list_order_pic = (RecyclerView) view.findViewById(R.id.rv_list_order_pic);
        rv_list_order_pic.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new ListOrderPicAdpter(R.layout.list_order_pic_item, mListPic);
        rv_list_order_pic.setAdapter(mAdapter);

        mUser = getCurrUserICare();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rv_list_order_pic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With a total of 30: after pages 1 to 3 the count is 30, so the fourth
                        // request raises the page to 4 and ends paging.
                        mPicPageNo++;
                        // mCurrentCounter is the row count after the last finished load.
                        // Loading stops once it reaches the server total.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            loadData load = new loadData();
                            load.execute();
                        }
                    }
                }, 500);
            }
        }, rv_list_order_pic);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListOrderPic4Json.ListOrderPic orderPicPic = mListPic.get(position);
                Intent detailIt = new Intent(ctx, HomePageWebviewActivity.class);
                // This URL format takes the user id first and the order number second.
                detailIt.putExtra("url", String.format(ConstICare.API_PIC_PHONE_DETAIL_URL,mUser.getId(), orderPicPic.order_no));
                detailIt.putExtra("title", "订单详情");
                // Type "0" marks text-and-image details; the phone list sends "1".
                detailIt.putExtra("type", "0");
                startActivity(detailIt);
            }
        });

        // Shown once per view creation; loadData's onPostExecute dismisses it, also after a failed
        // response.
        DialogUtil.showProgress(ctx);

        return view;
    }

    @Override
    public void onResume () {
        super.onResume();

        // Resetting the list, page, total and count here makes each visit reload from page 1
        // instead of appending to old rows.
        mListPic.clear();
        mAdapter.notifyDataSetChanged();
        mPicPageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
        loadData load = new loadData();
        load.execute();
    }


    private class loadData extends AsyncTask<Void, Void, Void> {

        ListOrderPic4Json l4j;

        @Override
        protected Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            OrderParams params = new OrderParams();
            params.userId = mUser.getId();
            // Question type "2" selects text-and-image orders; the phone list sends "3" through
            // the same service call.
            params.questionType = "2";
            params.pageNo = mPicPageNo;
            params.pageSize = 10;

            l4j = OrderProcessService.getInstance().getListOrderPic(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            //加载到了数据
            DialogUtil.dismissProgress();
            // On a failed response the rows and counters stay as they were, but loadMoreComplete
            // below still clears the loading state.
            if (l4j.success) {
                TOTAL_COUNTER = l4j.data.totals;
                mListPic.addAll(l4j.data.pageData);
                mAdapter.notifyDataSetChanged();
                mCurrentCounter = mListPic.size();
            }
            // The load-more state ends only when the page has arrived, so the count is current.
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

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }
    /**
     * Declared after the methods but part of the paging state; it is reset in onResume and set to
     * the list size after each successful page.
     */
    private int mCurrentCounter = 0;
}
