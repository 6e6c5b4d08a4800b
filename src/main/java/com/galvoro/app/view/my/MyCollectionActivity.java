/*
 * Shows the signed-in user's saved articles as a paged list that loads more rows as the user
 * scrolls. onCreate builds the list and adapter through init, then either shows the no-network
 * panel or starts the first LoadDataTask with a progress dialog. Each task fetches one page of ten
 * in the background. On the main thread it appends the page to mList, which the adapter reads
 * directly, then advances the page and updates the footer and the title count. Tapping a row opens
 * ArticleDetailActivity for that article.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.CollectionInfo;
import com.galvoro.app.entity.CollectionInfo2Json;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.doctarticle.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends LoginIcareFilterActivity {

    private TextView title;
    private LoadMoreListView lv_data;
    Gson gson;
    MyCollectionAdapter collectionAdapter;
    /**
     * The same list object is held by MyCollectionAdapter, so each change here must be followed by
     * notifyDataSetChanged.
     */
    private List<CollectionInfo> mList;
    /**
     * Next page to request, starting at 1; it moves forward only after a successful response.
     */
    private int mPage = 1;
    /**
     * Last total reported by the server, kept so a failed call does not reset it.
     */
    private int mTotals = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        init();

        if (!NetUtil.isNetWork(this)) {
            lv_data.setVisibility(View.GONE);
            showNetException();
        } else {
            new LoadDataTask().execute();
            DialogUtil.showProgress(this);
            lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                public void onLoadMore() {
                    Log.d("msg", "自动加载一次");
                    new LoadDataTask().execute();
                }
            });
        }
    }

    private void init() {
        gson = new Gson();
        mList = new ArrayList<>();

        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
        collectionAdapter = new MyCollectionAdapter(mList, this);
        lv_data.setAdapter(collectionAdapter);
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                Log.d("msg", "自动加载一次");
                new LoadDataTask().execute();
            }
        });
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mList directly, so rows and list entries must stay
                // in the same order.
                CollectionInfo article = mList.get(position);
                Intent intent = new Intent(MyCollectionActivity.this, ArticleDetailActivity.class);
                intent.putExtra("doctorId", article.doctor_id);
                intent.putExtra("articalId", article.id);
                startActivity(intent);
            }
        });

    }

    /**
     * Makes the reload panel visible, starts its animation, and lets the reload button retry the
     * current page with a progress dialog.
     */
    public void showNetException() {
        this.findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_reloadanimal)).getDrawable();
        anim.start();
        ((TextView) findViewById(R.id.tv_reloadbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(MyCollectionActivity.this);
                new LoadDataTask().execute();
            }
        });
    }

    public void showNoNetException() {
        this.findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }

    //获取收藏列表
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        CollectionInfo2Json collectionResult;

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it starts skips the request; onCancelled then closes the
            // footer in place of onPostExecute.
            if (isCancelled()) return null;

            try {
                // Asks for page mPage with a page size of "10" for the current user, both sent as
                // strings.
                collectionResult = CollectionService.getIntance().queryMessageList("10", mPage + "", getCurrUserICare().getId());
                // A null reply or any exception becomes a failure result, so onPostExecute always
                // has an object to read.
                if (collectionResult == null) {
                    collectionResult = new CollectionInfo2Json(false, "接口调用异常！");
                }
            } catch (Exception e) {

                e.printStackTrace();
                collectionResult = new CollectionInfo2Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The panel is hidden first and shown again below only if the call failed, so it
            // reflects the latest attempt.
            showNoNetException();
            DialogUtil.dismissProgress();
            try {
                int totals = mTotals;
                if (collectionResult.success) {
                    totals = collectionResult.data.totals;
                    mTotals = totals;
                    // The no-data view appears only when the page is empty and nothing was loaded
                    // before. An empty later page keeps the existing rows, though mPage still
                    // advances.
                    if (collectionResult.data.pageData.size() == 0 && mList.size() == 0) {
                        showNodataInListView(true);
                    } else {
                        showNodataInListView(false);
                        mList.addAll(collectionResult.data.pageData);
                        collectionAdapter.notifyDataSetChanged();
                        mPage++;
                    }
                } else {
                    // A failed call leaves mList and mPage unchanged, so the reload button asks
                    // for the same page again.
                    showNetException();
                }
                // totals keeps the last known value on failure, so the footer keeps its paging state.
                lv_data.onLoadMoreComplete(totals, mList.size());
                // Shows the server total, e.g. 25 gives "(25)". After a failed call it shows the last known total.
                setTitle(getResources().getString(R.string.title_mycollection) + "(" + totals + ")");
            } catch (Exception e) {

                // An exception here, such as missing data in a successful reply, is shown as a
                // toast instead of ending the screen.
                e.printStackTrace();
                showToast("系统异常！" + e.getMessage());
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            lv_data.onLoadMoreComplete();
        }
    }
}
