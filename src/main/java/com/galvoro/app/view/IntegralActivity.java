/*
 * Shows the signed-in user's points: the balance, the income and spending totals, and a list of
 * point transactions loaded ten per page. Each load runs LoadDataTask, which calls IntegralService
 * off the main thread with the current page number. Back on the main thread it fills the summary
 * views, appends the page to mListData and advances mPage. onResume restarts from page 1 with an
 * empty list, and the list's load-more callback fetches each following page. Buttons switch
 * between a summary layout and a detail layout that holds the list.
 */
package com.galvoro.app.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanix.app.MyCallback;
import com.solsanix.app.component.ImageBt;
import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.IntegralInfo;
import com.galvoro.app.entity.IntegralInfo4Json;
import com.galvoro.app.service.IntegralService;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class  IntegralActivity extends LoginIcareFilterActivity implements View.OnClickListener {

    private LoadMoreListView lv_data;
    private IntegralAdapter mAdapter;
    /**
     * IntegralAdapter reads this same list instance, so every clear or addAll here must be
     * followed by notifyDataSetChanged.
     */
    private List<IntegralInfo.PageData> mListData = new ArrayList<IntegralInfo.PageData>();
    /**
     * Holds the 1-based page for the next request; LoadDataTask raises it after each successful
     * non-empty page, so after pages 1 and 2 it holds 3.
     */
    private int mPage = 1;
    private TextView integralBanlance_tv,//积分余额
                    integralIn_tv,//收入
                    integralOut_tv;//支出
    private Button seeDetail_btn;//查看详细
    private ImageBt upDetail_btn;//收起详细
    private ImageButton help_ib;//积分说明
    private RelativeLayout noDetail_rl,//无详细
                            detail_rl;//有详细

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        setTitle("我的积分");
        initView();
        // The adapter keeps this list reference, so later changes to mListData show in the list
        // without a new adapter.
        mAdapter = new IntegralAdapter(getApplicationContext(), R.layout.item_integral, mListData);
        lv_data.setAdapter(mAdapter);
        // Scrolling to the end requests the page held in mPage; unlike onResume, no network check
        // is made here.
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("msg","自动加载一次");
                new LoadDataTask().execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because page and list are reset on every resume, returning to this screen reloads from
        // page 1 instead of appending page 1 again to rows already shown.
        mPage = 1;//加载第一页
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        // Without a network only a toast is shown, no progress dialog is opened and the list stays
        // empty.
        if (!NetUtil.isNetWork(this)) {
            DialogUtil.showMyToast(this, "网络不可用");
            return;
        } else {
            // The progress dialog opened here is closed in LoadDataTask.onPostExecute.
            DialogUtil.showProgress(this);
            new LoadDataTask().execute();
        }
    }

    private void  initView(){
        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);//详细列表
        integralBanlance_tv = (TextView) findViewById(R.id.integral_banlance_tv);//多少积分
        integralIn_tv = (TextView) findViewById(R.id.integral_ledin_tv);//收入多少积分
        integralOut_tv = (TextView) findViewById(R.id.integral_ledout_tv);//支出多少积分
        seeDetail_btn = (Button) findViewById(R.id.seedetail_btn);//查看详细
        upDetail_btn = (ImageBt) findViewById(R.id.updatail_btn);//收起详细
        help_ib = (ImageButton) findViewById(R.id.help_ib);//其他积分获取方式
        noDetail_rl = (RelativeLayout) findViewById(R.id.nodetail_rl);//无详细
        detail_rl = (RelativeLayout) findViewById(R.id.detatl_rl);//有详细

        //监听着三个按钮
        seeDetail_btn.setOnClickListener(this);
        upDetail_btn.setOnClickListener(this);
        help_ib.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.help_ib:
                //弹出积分说明对话框
                DialogUtil.showMyAlert(IntegralActivity.this, null, null, new MyCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean v) {
                    }
                });

                break;
            case R.id.seedetail_btn:
                //把展示详细视图
                noDetail_rl.setVisibility(View.GONE);
                detail_rl.setVisibility(View.VISIBLE);
                //提供积分列表
                lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                       Log.d("msg","自动加载一次");
                        new LoadDataTask().execute();
                    }
                });
                break;
            case R.id.updatail_btn:
                //切换到无详细视图
                noDetail_rl.setVisibility(View.VISIBLE);
                detail_rl.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 获取用户积分信息
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Set in doInBackground and read in onPostExecute; a null result or an exception is
         * replaced by a failure object carrying an error message, so onPostExecute gets a non-null
         * value.
         */
        IntegralInfo4Json integralResult;

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it runs skips the request; AsyncTask then calls onCancelled
            // instead of onPostExecute.
            if(isCancelled()){
                return  null;
            }
            try {
                // Requests page mPage with a page size of 10 for the current user's unified id;
                // mPage is read here on the background thread.
                integralResult = IntegralService.getIntance().queryIntegralList(getCurrUserICare().getUnifiedUserId(), mPage, 10);//获取积分信息列表
                if (integralResult == null) {
                    integralResult = new IntegralInfo4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                integralResult = new IntegralInfo4Json(false, "接口调用异常！");
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            DialogUtil.dismissProgress();
            // The summary totals are written whenever data is present, whatever the success flag
            // says; appending "" turns each number into text.
            if (integralResult.data != null) {
                integralBanlance_tv.setText(integralResult.data.ledCount.balance+"");
                integralIn_tv.setText(integralResult.data.ledCount.ledin+"");
                integralOut_tv.setText(integralResult.data.ledCount.ledout+"");
            }

            // Stays 0 on failure, so onLoadMoreComplete then receives a total of 0 with the
            // current list size.
            int totol=0;
            try {
                if(integralResult.success) {
                    totol=integralResult.data.pageModel.totals;
                    // The empty-state hint shows only when this page and the whole list are both
                    // empty; an empty later page takes the else branch, keeps the loaded rows and
                    // still increments mPage.
                    if (integralResult.data.pageModel.pageData.size() == 0  && mListData.size() == 0) {//没有数据
                        showNodataInListView(true);
                    } else {
                        showNodataInListView(false);//隐藏没有数据提示
                        mListData.addAll(integralResult.data.pageModel.pageData);
                        mAdapter.notifyDataSetChanged();
                        mPage++;
                    }
                }else{
                    showNodataInListView(true);
                    showToast(integralResult.msg);
                }
                // Passes the server total and the loaded count so the list can tell whether more
                // pages remain, for example a total of 25 with 20 rows loaded.
                lv_data.onLoadMoreComplete(totol,mListData.size());
            } catch (Exception e) {
                e.printStackTrace();
                showToast("系统异常！" + e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            // Ends the list's loading state even though no data arrived.
            lv_data.onLoadMoreComplete();
        }

    }
}
