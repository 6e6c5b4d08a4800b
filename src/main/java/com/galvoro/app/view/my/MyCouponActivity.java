/*
 * Lists the signed-in user's coupons as a paged list that asks for more as the user scrolls. Each
 * LoadDataTask fetches page mPageNo of 15 entries of kind "Y" through MyWalletService in the
 * background. On success it appends them to mListData, which the adapter shares, and advances the
 * page; on failure it shows the message as a toast. The first load runs only when mUser is set, so
 * without a user the list stays empty.
 */
package com.galvoro.app.view.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.CouponInfo4Json;
import com.galvoro.app.service.MyWalletService;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends LoginIcareFilterActivity {

    private LoadMoreListView lv_data;
    private MyCouponAdapter mAdapter;
    /**
     * Shared with MyCouponAdapter as its data; the task adds to it in onPostExecute and then
     * notifies the adapter.
     */
    private List<CouponInfo4Json.CouponPageData> mListData = new ArrayList<>();
    private int mPageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_loadmore);
        setTitle("优惠券");
        tv_rightImage.setVisibility(View.INVISIBLE);
        tv_rightImage.setText("使用规则");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
        mAdapter = new MyCouponAdapter(MyCouponActivity.this, mListData);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                new LoadDataTask().execute();
            }
        });
        lv_data.setDivider(null);
        if (mUser != null) {
            DialogUtil.showProgress(MyCouponActivity.this);
            new LoadDataTask().execute();
        }
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        CouponInfo4Json couponResult;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) return null;
            if (couponResult != null && mListData.size() >= couponResult.data.totals) return null;

            try {
                couponResult = MyWalletService.getInstance().getAccountDetailY(mUser.unifiedUserId, mPageNo, 15, "Y");
                // A null reply or any exception becomes a failure result, so onPostExecute can
                // always read success and msg.
                if (couponResult == null) {
                    couponResult = new CouponInfo4Json(false, "系统异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                couponResult = new CouponInfo4Json(false, "系统异常！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if (couponResult.success) {
                mPageNo++;
                mListData.addAll(couponResult.data.pageData);
                mAdapter.notifyDataSetChanged();
                // Reports the server total and the loaded count to the list footer, for example 20
                // and 15 after the first page.
                lv_data.onLoadMoreComplete(couponResult.data.totals, mListData.size());
            } else {
                showToast(couponResult.msg);
                // A failure leaves mPageNo unchanged, so the next load-more repeats the same page.
                lv_data.onLoadMoreComplete();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            lv_data.onLoadMoreComplete();
        }
    }
}
