/*
 * Shows one level of the community service tile list. The tile id, level code and title are read
 * from the starting intent, and an adapter is bound over a list this activity owns. On every
 * resume a background task fetches the tiles for that id and level from HospitalInfoService. On
 * success it replaces the list contents and refreshes the adapter; on failure it shows the
 * returned message as a toast.
 */
package com.galvoro.app.view.hospital.communityservice;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.view.hospital.newhos.HospitalInfoService;

import java.util.ArrayList;
import java.util.List;

public class CommunityServiceMainActivity extends BaseActivity {

    private String webTagId;
    private String title;
    private ListView lv_comm_service;
    /**
     * The adapter holds this same list object, so the list must be changed in place and must not
     * be reassigned.
     */
    private List<CommonCommunity4Json.Data> data = new ArrayList<>();
    private CommonCommunity4Json hce4j;
    private String nextLevel;
    private CommunityCommonAdapter mAdapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_main_page);
        webTagId = getIntent().getStringExtra("webTagId");
        nextLevel = getIntent().getStringExtra("nextLevel");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
    }

    /**
     * The data is reloaded each time the screen resumes, including when the user comes back from a
     * deeper level.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        new LoadDataTask().execute();
    }

    public void initView() {
        lv_comm_service = (ListView) findViewById(R.id.lv_comm_service);
        // The level code from the intent becomes the adapter's row-layout selector.
        mAdapter = new CommunityCommonAdapter(this, data, nextLevel);
        lv_comm_service.setAdapter(mAdapter);

    }




    //加载社区服务磁贴列表
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                hce4j = HospitalInfoService.getInstance().getHospitalCommonInfo(webTagId,nextLevel);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a failure result, so onPostExecute gets a message to show.
                hce4j = new CommonCommunity4Json(false, "调用接口异常！"+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dismissProgress();
            if (hce4j.success) {
                // Clearing first keeps repeated resumes from adding the same tiles twice.
                data.clear();
                data.addAll(hce4j.data);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast(hce4j.msg);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

        }
    }
}
