/*
 * Lists the current user's phone consultation orders page by page, reusing the text-and-image
 * order adapter and row layout. Each onResume clears the list and counters and starts a loadData
 * task for page 1. The adapter's load-more callback waits 500 ms, advances the page, and either
 * loads it or ends paging once the shown rows reach the server total. loadData builds an
 * OrderParams request with question type "3" and page size 10, runs it on a background thread and
 * appends the result on the main thread. Tapping a row starts the pay confirmation screen and then
 * a web view of the order detail.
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
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.ask.NewPayConfirmActivity;

import java.util.ArrayList;
import java.util.List;

public class ListOrderPhoneFragment extends Fragment {

    Context ctx;
    RecyclerView rv_list_order_phone;

    /**
     * Same adapter type as the text-and-image list; only the request's question type differs.
     */
    ListOrderPicAdpter mAdapter;
    List<ListOrderPic4Json.ListOrderPic> mListPhone = new ArrayList<>();
    int mPhonePageNo = 1;
    /**
     * Server-reported total from the last successful page, 0 until the first one arrives.
     */
    private int TOTAL_COUNTER = 0;

    UserInfo mUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ctx = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_order_phone_fragment, container, false);

        mUser = getCurrUserICare();

        rv_list_order_phone = (RecyclerView) view.findViewById(R.id.rv_list_order_phone);
        rv_list_order_phone.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new ListOrderPicAdpter(R.layout.list_order_pic_item, mListPhone);
        rv_list_order_phone.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rv_list_order_phone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With a total of 12: page 1 leaves 10 rows, so the first request loads
                        // page 2; after that 12 >= 12, and the next request ends paging.
                        mPhonePageNo++;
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
        }, rv_list_order_phone);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListOrderPic4Json.ListOrderPic orderPicPhone = mListPhone.get(position);
                //跳转支付确认页
                Intent intent = new Intent(ctx, NewPayConfirmActivity.class);
                // The order id reaches the pay confirmation screen under the "OrderId" key; the
                // detail web view is started right after it.
                intent.putExtra("OrderId", orderPicPhone.id);
                startActivity(intent);
                //跳转订单详情
                Intent detailIt = new Intent(ctx, HomePageWebviewActivity.class);
                // This detail URL format takes the order number first and the user id second; the
                // text-and-image list's format takes them in the opposite order.
                detailIt.putExtra("url", String.format(ConstICare.API_ORDERLIST_TEL_DETAIL, orderPicPhone.order_no, mUser.getId()));
                detailIt.putExtra("title", "订单详情");
                // Type "1" goes with phone order details; the text-and-image list sends "0".
                detailIt.putExtra("type", "1");
                startActivity(detailIt);
            }
        });

        return view;
    }

    @Override
    public void onResume () {
        super.onResume();

        // Resetting the list, count, page and total together makes each visit reload from page 1
        // instead of appending to old rows.
        mListPhone.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentCounter = 0;
        mPhonePageNo = 1;
        TOTAL_COUNTER = 0;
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
            // mUser is set in onCreateView, which runs before onResume starts the first task.
            params.userId = mUser.getId();
            params.questionType = "3";
            // Unlike the appointment list, the page number is read here on the background thread
            // when the task runs, not when the task is created.
            params.pageNo = mPhonePageNo;
            params.pageSize = 10;

            l4j = OrderProcessService.getInstance().getListOrderPic(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            //加载到了数据
            if (l4j.success) {
                // totals reaches the load-more check through TOTAL_COUNTER, and the new list size
                // reaches it through mCurrentCounter.
                TOTAL_COUNTER = l4j.data.totals;
                mListPhone.addAll(l4j.data.pageData);
                mAdapter.notifyDataSetChanged();
                mCurrentCounter = mListPhone.size();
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
     * Declared at the end but part of the paging state; it is reset in onResume and set to the
     * list size after each successful page.
     */
    private int mCurrentCounter = 0;
}
