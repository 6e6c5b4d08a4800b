/*
 * Shows the signed-in user's income: a header with the total and today's sums, and a paged list of
 * income records below it. onCreate builds the RecyclerView with its header and footer, then
 * starts initHeader and initList. Each of these fetches from MyWalletService on its own background
 * thread and posts its view changes back with runOnUiThread. The paging state is shared by these
 * pieces: mICpage is the page requested next, TOTAL_COUNT is the server's total from the latest
 * list reply, and mCurrentCounter is the number of rows the adapter held at the last load-more.
 */
package com.galvoro.app.view.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.entity.MyIncome4Json;
import cn.com.miverel.app.entity.SumIncome4Json;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.service.MyWalletService;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeActivity extends LoginIcareFilterActivity{
    /**
     * The adapter is built over myIncomeList itself, so new pages appear by appending to that list
     * and calling notifyDataSetChanged.
     */
    MyIncomeAdapter myIncomeAdapter;
    List<MyIncome4Json.MyIncome> myIncomeList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Page number sent to getMyIncomeList; it starts at 1, rises by one on each load-more request,
     * and each page holds 20 rows.
     */
    int mICpage = 1;
    float totalIncome;
    float todayIncome;
    TextView tv_totalIncom, tv_todayIncom;
    /**
     * Total record count reported by the server; load-more compares it with mCurrentCounter to
     * decide when to stop.
     */
    int TOTAL_COUNT= 0;
    int mCurrentCounter = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_income_layout);
        setTitle("我的收入");
        recyclerView = (RecyclerView) findViewById(R.id.rv_myincome);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myIncomeAdapter = new MyIncomeAdapter(R.layout.income_list_item, myIncomeList);
        recyclerView.setAdapter(myIncomeAdapter);
        // getHeaderView also assigns tv_totalIncom and tv_todayIncom, and this happens before
        // initHeader and initList can write to them.
        myIncomeAdapter.addHeaderView(getHeaderView(recyclerView));
        myIncomeAdapter.addFooterView(getFootView(recyclerView));
        myIncomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 500 ms delay runs the page check later on the view's message queue instead
                // of inside the adapter's callback.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mICpage++;
                        // Example: with TOTAL_COUNT 45 and mCurrentCounter 40, another page is
                        // requested; once the counter is 45 or more, loadMoreEnd stops further
                        // requests. mICpage is raised in both branches.
                        if (mCurrentCounter >= TOTAL_COUNT) {
                            //数据全部加载完毕
                            myIncomeAdapter.loadMoreEnd();
                        } else {
                            {
                                initList();
                                // Counts the rows already in the adapter at this moment; initList
                                // has only started its thread, so the rows of the page just
                                // requested are added later on the main thread.
                                mCurrentCounter = myIncomeAdapter.getData().size();
                                myIncomeAdapter.loadMoreComplete();
                            }
                        }
                    }
                }, 500);
            }
        }, recyclerView);        showProgress();
        // initHeader shows the sums when they arrive; initList's UI step shows them again.
        initHeader();
        initList();
    }
    public void initHeader(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread because the service call blocks; getCurrUserICare
                // supplies the user id.
                SumIncome4Json sumInco = MyWalletService.getInstance().getSumIncome(getCurrUserICare().getId());
                // On a failed reply nothing is written, and the header keeps the text from its
                // layout.
                if(sumInco.success){
                    totalIncome = sumInco.data.totalIncome.sumIncome;
                    todayIncome = sumInco.data.todayIncome.sumIncome;
                    // The sums are stored in fields first so that initList's UI step can show them
                    // again.
                    runOnUiThread(() -> {
                        tv_todayIncom.setText("¥" + todayIncome);
                        tv_totalIncom.setText("¥" + totalIncome);
                    });
                }
            }
        }).start();
    }
    public void initList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests page mICpage with a page size of 20 for the current user.
                MyIncome4Json myInco = MyWalletService.getInstance().getMyIncomeList(getCurrUserICare().getId(), mICpage, 20);
                // The progress indicator is dismissed whether or not the request succeeded.
                dismissProgress();
                if(myInco.success){
                    // TOTAL_COUNT is updated on each successful reply, before the rows reach the
                    // adapter.
                    TOTAL_COUNT = myInco.data.totals;
                    // The adapter's list and the TextViews are touched only on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myIncomeList.addAll(myInco.data.pageData);
                            myIncomeAdapter.notifyDataSetChanged();
                            tv_todayIncom.setText("¥" + todayIncome);
                            tv_totalIncom.setText("¥" + totalIncome);
                        }
                    });
                }
            }
        }).start();
    }
    public View getHeaderView(RecyclerView recyclerView){
        View view = LayoutInflater.from(this).inflate(R.layout.income_header, recyclerView, false);
        tv_totalIncom = (TextView) view.findViewById(R.id.tv_totalIncome);
        tv_todayIncom = (TextView) view.findViewById(R.id.tv_todayIncome);
        return view;
    }
    public View getFootView(RecyclerView recyclerView){
        View view = LayoutInflater.from(this).inflate(R.layout.income_footview, recyclerView, false);
        return view;
    }
}
