/*
 * Shows the business-process guide. onCreate binds the layout and starts LoadDataTask, which
 * fetches a two-level list of columns and their articles from HospitalInfoService on a background
 * thread into the shared field bpi4j. Back on the main thread, onPostExecute either builds the
 * list into llOuter through refreshView or shows the error message as a toast. Each article row
 * opens CommonArticleActivity and passes the article's tag id, title and HTML content as intent
 * extras.
 */
package com.galvoro.app.view.hospital.newhos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class BusinessProcessActivity extends BaseActivity{
    @BindView(R.id.ll_outer)
    LinearLayout llOuter;
    /**
     * Written by doInBackground and read by onPostExecute. AsyncTask runs these two in that order
     * and hands the result over to the main thread.
     */
    private BusinessProcessingInfo4Json bpi4j;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_process);
        // Must come after setContentView, because binding looks views up in the content that was
        // just set; llOuter is null until this runs.
        ButterKnife.bind(this);
        setTitle("业务办理");
        LoadDataTask ldt = new LoadDataTask();
        ldt.execute();
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                bpi4j = HospitalInfoService.getInstance().getBusinessProcessInfo();
            } catch (Exception e) {
                e.printStackTrace();
                // Turns the exception into a result with success false and the exception text, so
                // onPostExecute takes the same path for a failed call.
                bpi4j = new BusinessProcessingInfo4Json(false, "调用接口异常！" + e.getMessage());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if(bpi4j.success){
                refreshView(bpi4j);
            }else showToast(bpi4j.msg);
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

        }

    }

    /**
     * For each top-level column, appends a header view and then one row per article, all directly
     * into llOuter and in order. For example, columns with 3 and 1 articles add 1+3+1+1 = 6 views.
     * Each call appends; it does not replace earlier rows.
     */
    public void refreshView(final BusinessProcessingInfo4Json bpi4j){
        for (int i=0;i<bpi4j.data.size();i++) {
            View viewFirstBusinessProcess = getLayoutInflater().inflate(R.layout.list_item_first_business_process, null);
            TextView tvFirstLevelTitle = (TextView)viewFirstBusinessProcess.findViewById(R.id.tv_first_level_title);
            tvFirstLevelTitle.setText(bpi4j.data.get(i).columnName);
            llOuter.addView(viewFirstBusinessProcess);
            int len = bpi4j.data.get(i).nextLevelColumnList.size();
            for(int j =0;j<len;j++){
                View view = getLayoutInflater().inflate(R.layout.list_item_business_process, null);
                TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
                tvTitle.setText(bpi4j.data.get(i).nextLevelColumnList.get(j).articleTitle);
                // Copied into final locals so each row's listener captures that row's values
                // rather than the loop indices.
                final String webTagId = bpi4j.data.get(i).nextLevelColumnList.get(j).webTagId;
                final String articleTitle = bpi4j.data.get(i).nextLevelColumnList.get(j).articleTitle;
                final String articleContent = bpi4j.data.get(i).nextLevelColumnList.get(j).articleContent;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BusinessProcessActivity.this, CommonArticleActivity.class);
                        intent.putExtra("webTagId",webTagId);
                        intent.putExtra("articleTitle",articleTitle);
                        intent.putExtra("articleContent",articleContent);
                        startActivity(intent);
                    }
                });
                llOuter.addView(view);
            }
        }

    }

}
