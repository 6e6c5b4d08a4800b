/*
 * Lists the entries under the intent's webTagId on the service-area query screen. onCreate binds a
 * vertical RecyclerView to ServiceAreaQuaryAdapter over this activity's own data list and starts
 * LoadDataTask. The task fetches through HospitalInfoService.getInfo in the background and maps
 * any exception to a failed result. onPostExecute dismisses the progress dialog, then on success
 * replaces the list contents and refreshes the adapter, otherwise showing the message as a toast.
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

public class ServiceAreaQueryActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private String webTagId;
    private HospitalCommonEntry4Json hce4j;

    private ServiceAreaQuaryAdapter adapter;

    /**
     * Created once and handed to the adapter; it is cleared and refilled, never reassigned, so the
     * adapter keeps seeing the same list.
     */
    private List<HospitalCommonEntry4Json.Data> data = new ArrayList<HospitalCommonEntry4Json.Data>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_area);
        ButterKnife.bind(this);
        setTitle("服务辖区查询");
        webTagId = getIntent().getStringExtra("webTagId");

        adapter = new ServiceAreaQuaryAdapter(this,data);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(lm);
        rvList.setAdapter(adapter);

        new LoadDataTask().execute();
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if(isCancelled()){
                return null;
            }

            try{
                hce4j= HospitalInfoService.getInstance().getInfo(webTagId);
            }catch(Exception e){
                e.printStackTrace();
                hce4j=new HospitalCommonEntry4Json(false,"调用接口异常！"+e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //界面展示
            DialogUtil.dismissProgress();
            if(hce4j.success){
                // Clearing first makes new results replace earlier ones instead of being appended.
                data.clear();
                data.addAll(hce4j.data);
                adapter.notifyDataSetChanged();
            }else{
                showToast(hce4j.msg);
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        }
    }
}
