/*
 * Shows the department-culture list. onCreate reads webTagId from the intent, attaches a
 * DepartmentCultureAdapter over the list data to a vertical RecyclerView, and starts LoadDataTask.
 * The task fetches the entries for that tag from HospitalInfoService in the background into hce4j.
 * On the main thread it then replaces data's contents and notifies the adapter, or shows the error
 * message if the call failed.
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

public class DepartmentCultureActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private HospitalCommonEntry4Json hce4j;
    /**
     * The adapter is given this same list object, so it must be changed in place (clear and
     * addAll) rather than reassigned, or the adapter will not see new entries.
     */
    private List<HospitalCommonEntry4Json.Data> data = new ArrayList<>();
    private DepartmentCultureAdapter adapter;
    private String webTagId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_culture);
        ButterKnife.bind(this);
        setTitle("科室文化");
        // Read before the task starts, because doInBackground passes it to getInfo.
        webTagId = getIntent().getStringExtra("webTagId");
        adapter = new DepartmentCultureAdapter(this,data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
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
                hce4j = HospitalInfoService.getInstance().getInfo(webTagId);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed call becomes a result with success false and the exception text, so
                // onPostExecute shows a toast instead of updating the list.
                hce4j = new HospitalCommonEntry4Json(false, "调用接口异常！" + e.getMessage());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if(hce4j.success){
                // Clearing first makes each load replace the earlier entries instead of adding to
                // them.
                data.clear();
                data.addAll(hce4j.data);
                adapter.notifyDataSetChanged();
            }else showToast(hce4j.msg);
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

        }

    }
}
