/*
 * Loads one level of health-care center entries for the webTagId passed in by the launching intent
 * and shows them in a vertical RecyclerView. onCreate attaches the adapter to the empty data list
 * first and then starts LoadDataTask. The task writes the network result into hce4j on a
 * background thread. onPostExecute then reads it on the main thread, and either refills the list
 * and notifies the adapter or shows the returned message as a toast.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保健中心首页
 */
public class HealthCareCenterHomeActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<HospitalCommonEntry4Json.Data> data = new ArrayList<>();
    private HealthCareCenterAdapter adapter;
    //  获取列表的参数
    private String webTagId;
    //接口返回结果
    private HospitalCommonEntry4Json hce4j;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_care_center);
        ButterKnife.bind(this);
        setTitle("保健中心");
        // If the extra is absent this is null, and getInfo formats it into the request path as the
        // text null.
        webTagId = getIntent().getStringExtra("webTagId");
        adapter = new HealthCareCenterAdapter(this, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // Started only after the adapter is set, so the result always has a list and adapter to
        // land in.
        new LoadDataTask().execute();
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // getInfo already turns request and parse failures into a failure object. This
                // catch covers anything else thrown on the way and still leaves hce4j set.
                hce4j = HospitalInfoService.getInstance().getInfo(webTagId);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure message is a fixed prefix followed by the exception's own message.
                hce4j = new HospitalCommonEntry4Json(false, "调用接口异常！"
                        + e.getMessage());
            }
            return null;
        }


        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if (hce4j.success) {
                // Clearing before addAll replaces the old rows instead of appending, and keeps the
                // list instance the adapter holds.
                data.clear();
                data.addAll(hce4j.data);
                adapter.notifyDataSetChanged();
            } else {
                showToast(hce4j.msg);
            }
            super.onPostExecute(result);
        }

    }
}
