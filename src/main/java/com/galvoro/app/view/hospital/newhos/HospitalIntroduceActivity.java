/*
 * Shows one hospital's profile. It reads a hospital id and an image URL from the launching intent,
 * shows a progress dialog and runs LoadDataTask, which fetches the hospital record on a background
 * thread. Back on the UI thread, the task fills in the logo, name, short description and
 * department grid. The department list object is shared with HospitalDeptAdapter, so it is
 * refilled in place and the adapter notified rather than being replaced. Grid taps open
 * DepartmentHomeActivity for the tapped department, the introduction row opens
 * HospitalSimpleIntroduceActivity with the detail URL, and the query row opens
 * DoctorProfessionalRegistrationActivity.
 */
package com.galvoro.app.view.hospital.newhos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 院区介绍
 */
public class HospitalIntroduceActivity extends BaseActivity{
    @BindView(R.id.tv_leftImage)
    ImageView tvLeftImage;
    @BindView(R.id.iv_hospital_logo)
    ImageView ivHospitalLogo;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_introduce)
    TextView tvHospitalIntroduce;
    @BindView(R.id.ll_hospital_introduce)
    LinearLayout llHospitalIntroduce;
    @BindView(R.id.gv_dept)
    GridView gvDept;
    @BindView(R.id.ll_query_info)
    LinearLayout llQueryInfo;

    /**
     * Result of the last load. It is written in doInBackground on the worker thread and read in
     * onPostExecute, which AsyncTask runs afterwards on the UI thread.
     */
    private HospitalInfo4Json hi4j;
    /**
     * Same instance handed to the adapter in onCreate, so it must be changed in place; assigning a
     * new list here would leave the grid showing the old one.
     */
    private List<HospitalInfo4Json.Dept> list = new ArrayList<>();
    private String hosId;
    /**
     * Stays null until a load succeeds, so tapping the introduction row earlier sends null and the
     * detail screen shows its no-introduction text.
     */
    private String hospitalMoreIntroduceUrl;
    /**
     * Starts as the intent extra and is replaced by the hospital's small logo URL after a
     * successful load; the current value is passed on to both child screens.
     */
    private String hospitalImg;
    private String hospitalName;

    private HospitalDeptAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_introduce);
        ButterKnife.bind(this);

        hosId = getIntent().getStringExtra("hosId");
        hospitalImg = getIntent().getStringExtra("hospitalImg");

        setTitle("医院介绍");

        adapter = new HospitalDeptAdapter(this,list);
        gvDept.setAdapter(adapter);

        // The dialog is dismissed in onPostExecute on both the success and the failure path.
        DialogUtil.showProgress(this);
        new LoadDataTask().execute();

        gvDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HospitalIntroduceActivity.this,DepartmentHomeActivity.class);
                // position indexes list directly, which lines up with the grid because the adapter
                // was built on this same list object.
                intent.putExtra("departId",list.get(position).entityId);
                intent.putExtra("hospitalImg",hospitalImg);
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.ll_hospital_introduce, R.id.ll_query_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_hospital_introduce:
                Intent intent = new Intent(this,HospitalSimpleIntroduceActivity.class);
                intent.putExtra("hospitalImg",hospitalImg);
                intent.putExtra("hospitalIntroduce",hospitalMoreIntroduceUrl);
                startActivity(intent);
                break;

            case R.id.ll_query_info:
                Intent intent2 = new Intent(this, DoctorProfessionalRegistrationActivity.class);
                startActivity(intent2);
                break;

        }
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
                hi4j = HospitalInfoService.getInstance().getHospitalInfo(hosId);
            }catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a result with success false and a message, so the failure
                // reaches onPostExecute as a toast instead of ending the task.
                hi4j = new HospitalInfo4Json(false,"调用接口异常！"+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            if(hi4j.success) {
                // The same drawable is passed in all three trailing image slots.
                DownloadUtil.loadImage(ivHospitalLogo,hi4j.data.smallLogoUrl,R.drawable.icon_hospital_module,R.drawable.icon_hospital_module,R.drawable.icon_hospital_module);
                hospitalImg = hi4j.data.smallLogoUrl;
                tvHospitalName.setText(hi4j.data.hosName);
                tvHospitalIntroduce.setText(hi4j.data.simpleDesc);
                hospitalName = hi4j.data.hosName;
                hospitalMoreIntroduceUrl = hi4j.data.hosIntroductionHtmlUrl;

                // Clearing first means a reload replaces the departments rather than appending to
                // them.
                list.clear();
                list.addAll(hi4j.data.entityList);
                adapter.notifyDataSetChanged();

            }else {
                showToast(hi4j.msg);
            }
            super.onPostExecute(aVoid);
        }

        /**
         * AsyncTask calls this instead of onPostExecute when the task was cancelled; nothing is
         * done here.
         */
        @Override
        protected void onCancelled() {
        }
    }
}
