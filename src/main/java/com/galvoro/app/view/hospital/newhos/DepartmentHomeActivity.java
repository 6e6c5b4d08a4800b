/*
 * Department home screen that fills a header and a doctor list from two background loads keyed by
 * the departId extra. onCreate wires a vertical RecyclerView to an adapter that shares the list
 * field, and then starts both AsyncTasks. One task puts the department name and stripped
 * introduction into the header and may replace hospitalImg. The other replaces the list contents
 * and notifies the adapter. Tapping the header forwards the current header text and hospitalImg to
 * DepartmentIntroduceActivity. onDestroy cancels both tasks.
 */
package com.galvoro.app.view.hospital.newhos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 科室主页
 */
public class DepartmentHomeActivity extends BaseActivity {
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;//科室名称
    @BindView(R.id.tv_department_introduce)
    TextView tvDepartmentIntroduce;//科室简介
    @BindView(R.id.ll_department)
    LinearLayout llDepartment;//点击进入科室介绍的点击事件
    @BindView(R.id.rv_doctor)
    RecyclerView rvDoctor;

    /**
     * The adapter holds the same list instance as the list field, so the doctor task must mutate
     * that list in place and never reassign it.
     */
    private DepartmentDoctorAdapter adapter;

    /**
     * Key for both service calls; it is null if the launching Intent lacks "departId".
     */
    private String departmentId; //科室ID
    /**
     * Starts as the Intent extra and is overwritten with smallLogoUrl after a successful
     * department load, so a click's result depends on timing.
     */
    private String hospitalImg; //医院图标路径

    private DepartmentDoctorInfo4Json ddi4j;
    private DepartInfo4Json di4j;
    private List<DepartmentDoctorInfo4Json.Doctor> list = new ArrayList<>();

    private LoadDepartmentDataTask departmentTask;
    private LoadDataTask doctorTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_home);
        setTitle("科室主页");
        ButterKnife.bind(this);

        departmentId = getIntent().getStringExtra("departId");
        hospitalImg = getIntent().getStringExtra("hospitalImg");

        // The adapter is built with the empty list; rows appear only after LoadDataTask fills it
        // and calls notifyDataSetChanged.
        adapter = new DepartmentDoctorAdapter(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDoctor.setLayoutManager(mLayoutManager);
        rvDoctor.setAdapter(adapter);

        //点击进入科室介绍
        llDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read from the TextViews at click time. Before the department task
                // finishes they hold the layout's text. Afterward the description is the
                // tag-stripped text, not the service's original HTML.
                Intent intent = new Intent(DepartmentHomeActivity.this, DepartmentIntroduceActivity.class);
                intent.putExtra("hospitalImg", hospitalImg);
                intent.putExtra("dailyName", tvDepartmentName.getText().toString());
                intent.putExtra("simpleDesc", tvDepartmentIntroduce.getText().toString());
                startActivity(intent);
            }
        });

        // 加载科室数据
        departmentTask = new LoadDepartmentDataTask();
        // Both tasks are started on every onCreate, so a recreated activity fetches both again.
        departmentTask.execute();

        //加载科室所有医生的信息
        doctorTask = new LoadDataTask();
        doctorTask.execute();

    }

    @Override
    protected void onDestroy() {
        // After cancel, AsyncTask calls onCancelled, which is empty, instead of onPostExecute.
        // This keeps results from reaching views of a destroyed activity.
        if (departmentTask != null) {
            departmentTask.cancel(true);
        }
        if (doctorTask != null) {
            doctorTask.cancel(true);
        }
        super.onDestroy();
    }

    //加载科室信息的数据
    private class LoadDepartmentDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onCancelled() {
        }


        @Override
        protected Void doInBackground(Void... args) {
            // Cancellation is checked only before the request; a call already in progress runs to
            // its end.
            if (isCancelled()) {
                return null;
            }
            try {
                di4j = HospitalInfoService.getInstance().getDepartSimpleInfo(departmentId);
            } catch (Exception e) {
                e.printStackTrace();

                // Any exception becomes a failed DepartInfo4Json, so onPostExecute takes the toast
                // branch with "调用接口异常！" plus the exception message.
                di4j = new DepartInfo4Json(false, "调用接口异常！" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both tasks dismiss the progress dialog in onPostExecute, so whichever task finishes
            // first closes it.
            DialogUtil.dismissProgress();
            if (di4j.success) {
                tvDepartmentName.setText(di4j.data.dailyName);
                // A null description clears the field; otherwise tags and "&nbsp;" and "&nbsp"
                // sequences are removed before display.
                if (di4j.data.simpleDesc == null)
                    tvDepartmentIntroduce.setText("");
                else {
                    // HTML tags and "&nbsp;" / "&nbsp" sequences are removed before display.
                    tvDepartmentIntroduce.setText(HtmlUtils.delHTMLTag(di4j.data.simpleDesc).replace("&nbsp;", "").replace("&nbsp", ""));
                }
                // The new path affects only later taps on the header, not anything already shown.
                hospitalImg = di4j.data.smallLogoUrl;
            } else {
                // On failure the header keeps its current text and only the message is shown.
                showToast(di4j.msg);
            }

            super.onPostExecute(result);
        }
    }


    //加载科室所有医生的信息
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onCancelled() {
        }


        @Override
        protected Void doInBackground(Void... args) {
            if (isCancelled()) {
                return null;
            }
            try {
                ddi4j = HospitalInfoService.getInstance().getDoctorInfo(departmentId);
            } catch (Exception e) {
                e.printStackTrace();

                ddi4j = new DepartmentDoctorInfo4Json(false, "调用接口异常！" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if (ddi4j.success) {
                // Clearing before addAll replaces the rows instead of appending, so the list does
                // not collect duplicates across loads.
                list.clear();
                list.addAll(ddi4j.data);
                // The adapter is notified on the UI thread only after the shared list has been
                // fully replaced.
                adapter.notifyDataSetChanged();
            } else {
                // On failure the previous rows, if any, stay on screen.
                showToast(ddi4j.msg);
            }

            super.onPostExecute(result);
        }
    }
}
