/*
 * Lists the signed-in user's medical records, fifteen per page, in a load-more list; tapping a row
 * opens DetailMediaRecActivity with that record. LoadDataTask fetches page mPageNo in the
 * background, then on the main thread appends the page, advances the page number and updates the
 * empty-data hint. The first page loads in onCreate only when mUser is set.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MediaRec;
import com.galvoro.app.entity.MediaRec4Json;
import com.galvoro.app.service.MediaRecService;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康记录电子病历
 *
 */
public class ListMediaRecActivity extends LoginIcareFilterActivity {

    private ListMediaRecAdapter mAdapter;
    private List<MediaRec> mListData = new ArrayList<MediaRec>();
    /**
     * Holds the 1-based page for the next request; it rises by one after each successful load,
     * even when that page is empty.
     */
    private int mPageNo = 1;
    private LoadMoreListView lv_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_loadmore);
        setTitle("患者信息");
        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
        mAdapter = new ListMediaRecAdapter(this, mListData);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MediaRec mediaRec = mListData.get(position);
                Intent intent = new Intent(ListMediaRecActivity.this, DetailMediaRecActivity.class);
                // The tapped record is passed in the intent under the key MediaRec.
                intent.putExtra("MediaRec", mediaRec);
                startActivity(intent);
            }
        });
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new LoadDataTask().execute();
            }
        });

        // Without a user neither the first load nor the progress dialog starts; the list stays
        // empty until a load-more request.
        if (mUser != null) {
            DialogUtil.showProgress(this);
            new LoadDataTask().execute();
        }
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        MediaRec4Json mediaRecResult;

        @Override
        protected Void doInBackground(Void... params) {

            if (isCancelled()) {
                return null;
            }
            try {
                // mUser is read on the background thread, and each request asks for 15 records.
                mediaRecResult = MediaRecService.getInstance().listMediaRec(mUser.getId(), mPageNo, 15);
                // A null result or an exception becomes a failure object, so onPostExecute has a
                // non-null result whose message it can show.
                if (mediaRecResult == null) {
                    mediaRecResult = new MediaRec4Json(false, "系统异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mediaRecResult = new MediaRec4Json(false, "系统异常！");
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void v) {
            DialogUtil.dismissProgress();
            if (mediaRecResult.success) {
                mPageNo++;
                mListData.addAll(mediaRecResult.data.pageData);
                mAdapter.notifyDataSetChanged();
                // The server total and the loaded count tell the list whether more remain, for
                // example a total of 40 with 30 loaded.
                lv_data.onLoadMoreComplete(mediaRecResult.data.totals, mListData.size());//表明所有数据加载完成
            } else {
                showToast(mediaRecResult.msg);
                // On failure the no-argument form ends the loading state without passing any
                // totals.
                lv_data.onLoadMoreComplete();
            }
            // The hint follows the whole list rather than the last page, so a failed later load
            // leaves the loaded rows visible.
            if (mListData.size() == 0) {
                showNodataInListView(true);
            } else {
                showNodataInListView(false);
            }
            super.onPostExecute(v);
        }

        @Override
        protected void onCancelled() {
            // Ends the loading state on cancellation, because onPostExecute is then skipped.
            lv_data.onLoadMoreComplete();
        }
    }

}
