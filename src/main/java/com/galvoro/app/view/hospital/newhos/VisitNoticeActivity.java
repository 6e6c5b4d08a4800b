/*
 * Shows a vertical list of notice entries for the tag id passed in the launching intent. onCreate
 * wires a RecyclerView to an adapter that holds the same list object as the activity, then starts
 * a background task that fetches the entries through HospitalInfoService. Back on the main thread,
 * the task refills that list in place and notifies the adapter, or shows the response message as a
 * toast.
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

public class VisitNoticeActivity extends BaseActivity {
    private String webTagId;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private VisitNoticeAdapter adapter;
    /**
     * This list is shared by reference with the adapter. It must be changed in place with clear
     * and addAll rather than reassigned, or the adapter would keep drawing the old list.
     */
    private List<HospitalCommonEntry4Json.Data> data = new ArrayList<>();
    private HospitalCommonEntry4Json hce4j;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalize_home);
        ButterKnife.bind(VisitNoticeActivity.this);
        setTitle("就诊须知");

        webTagId = getIntent().getStringExtra("webTagId");

        adapter = new VisitNoticeAdapter(VisitNoticeActivity.this, data);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(VisitNoticeActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(adapter);
        new LoadDataTask().execute();
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onCancelled() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            try {
                hce4j = HospitalInfoService.getInstance().getInfo(webTagId);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed call becomes an unsuccessful response that carries the error text, so
                // onPostExecute shows a toast instead of reading a null result.
                hce4j = new HospitalCommonEntry4Json(false, "调用接口异常！" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            if (hce4j.success) {
                data.clear();
                data.addAll(hce4j.data);
                adapter.notifyDataSetChanged();
            } else {
                showToast(hce4j.msg);
            }
            super.onPostExecute(aVoid);
        }
    }

}
