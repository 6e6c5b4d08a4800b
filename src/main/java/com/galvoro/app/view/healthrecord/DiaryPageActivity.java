/*
 * Shows a paged list of health diary entries for the userId passed in the intent. Each onResume
 * resets the list and counters and starts a loadHealthDiarydata task for page 1. The adapter's
 * load-more callback raises mPageNo and starts another task until the loaded count reaches the
 * server's total. Each task fetches ten entries off the main thread, then on the main thread
 * appends them, updates totals, shows or hides the empty-state image and notes whether any entry
 * is dated today.
 */
package com.galvoro.app.view.healthrecord;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.HealthDiary4Json;
import com.galvoro.app.service.HealthDiaryService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 健康日记页面
 */
public class DiaryPageActivity extends LoginIcareFilterActivity {
    HealthDiaryAdapter healthDiaryAdapter;
    RecyclerView recyclerView;
    TextView tv_name;
    ImageView iv_diary_nodata;
    List<HealthDiary4Json.HealthDiary> mListHealthDiary = new ArrayList<>();
    /**
     * 日记数据总条数
     */
    int totals = 0;
    /**
     * 当前已加载的数量
     */
    int currentToatl = 0;

    public AlertDialog dialog;

    String userId;
    int mPageNo = 1;

    boolean isTodayData;

    loadHealthDiarydata mLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_diary);
        setTitle("日记");
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_leftImage.setOnClickListener(v -> {
            finish();
        });
        userId = getIntent().getStringExtra("userId");
        iv_diary_nodata = (ImageView) findViewById(R.id.iv_diary_nodata);
        recyclerView = (RecyclerView) findViewById(R.id.rv_health_diary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        healthDiaryAdapter = new HealthDiaryAdapter(R.layout.health_diary_item, mListHealthDiary, this);
        recyclerView.setAdapter(healthDiaryAdapter);

        // Runs 500 ms after the list reaches its end, and mPageNo is raised before the check. With
        // totals 23 and ten per page, pages 1 to 3 give 23 entries, so the next scroll calls
        // loadMoreEnd.
        healthDiaryAdapter.setOnLoadMoreListener(() -> recyclerView.postDelayed(() -> {
            mPageNo++;
            if (currentToatl >= totals) {
                healthDiaryAdapter.loadMoreEnd();
            } else {
                mLoadTask = new loadHealthDiarydata();
                mLoadTask.execute();
                healthDiaryAdapter.loadMoreComplete();
            }
        }, 500), recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDiaryData();
    }

    public void loadDiaryData() {
        // A cancelled AsyncTask never reaches onPostExecute, so a page from the old task is not
        // appended to the list being rebuilt.
        if (mLoadTask != null) {
            mLoadTask.cancel(false);
        }
        mListHealthDiary.clear();
        healthDiaryAdapter.notifyDataSetChanged();
        totals = 0;
        mPageNo = 1;
        currentToatl = 0;
        mLoadTask = new loadHealthDiarydata();
        mLoadTask.execute();
    }

    /**
     * 获取当前年月日
     */
    public String getNowDate() {
        Date date = new Date();
        // Formats today as yyyy年MM月dd日 with zero-padded month and day, and measurDate must use the
        // same text to match.
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        return df.format(date);
    }

    private class loadHealthDiarydata extends AsyncTask<Void, Void, Void> {
        HealthDiary4Json hd4j;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled())
                return null;
            // Reads mPageNo at the moment the task runs, and the page size is fixed at 10.
            hd4j = HealthDiaryService.getInstance().getHealthDiary(userId, mPageNo, 10);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a successful reply changes state; on failure the list, the counters and the
            // empty-state image stay as they were.
            if (hd4j.success) {
                mListHealthDiary.addAll(hd4j.data.pageData);
                currentToatl = mListHealthDiary.size();
                totals = hd4j.data.totals;

                if(totals == 0){
                    iv_diary_nodata.setVisibility(View.VISIBLE);
                } else {
                    iv_diary_nodata.setVisibility(View.GONE);
                }
                for (int i = 0; i < mListHealthDiary.size(); i++) {
                    // Scans the whole loaded list, not just the new page, and stops at the first
                    // entry dated today.
                    if (getNowDate().equals(mListHealthDiary.get(i).measurDate)) {
                        isTodayData = true;
                        break;
                    }
                }
                healthDiaryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
