/*
 * Lists the guide entries for one tag. It reads webTagId from the intent, attaches a vertical
 * RecyclerView backed by HospitalizeAdapter, shows progress and starts LoadDataTask. The task
 * fetches the entries on a background thread. Back on the UI thread, it either refills the shared
 * data list and notifies the adapter, or toasts the error message.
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
 * 就医指南
 */
public class HospitalizeHomeActivity extends BaseActivity{

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private HospitalCommonEntry4Json hce4j;
    /**
     * Shared with the adapter, which reads it directly, so it is refilled in place rather than
     * replaced.
     */
    private List<HospitalCommonEntry4Json.Data> data = new ArrayList<>();

    private String webTagId;

    private HospitalizeAdapter adapter ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalize_home);
        ButterKnife.bind(this);
        setTitle("就医指南");

        webTagId = getIntent().getStringExtra("webTagId");

        adapter = new HospitalizeAdapter(this,data);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);

        showProgress();
        new LoadDataTask().execute();
    }


    /**
     * 联网获取数据
     */
    private class LoadDataTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            try {
                hce4j = HospitalInfoService.getInstance().getInfo(webTagId);
            }catch (Exception e) {
                e.printStackTrace();
                // Failures become a result with success false, so onPostExecute toasts a message
                // instead of the task ending on the exception.
                hce4j = new HospitalCommonEntry4Json(false,"调用接口异常！"+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            if(hce4j.success) {
                // Clearing first replaces earlier rows rather than appending to them.
                data.clear();
                data.addAll(hce4j.data);
                adapter.notifyDataSetChanged();

            }else {
                showToast(hce4j.msg);
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled() {
        }
    }


}
