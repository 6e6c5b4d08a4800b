/*
 * Shows one examination report: a header with the item description, a list of detail rows and a
 * footer with doctor and date. The report id comes from the dcId intent extra. On each resume the
 * data is fetched on a worker thread through MedicalRecordsService. It is then applied on the UI
 * thread, which refills the shared list and refreshes the adapter.
 */
package com.galvoro.app.view.healthrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查详情
 */
public class ExaInfo2Activity extends LoginIcareFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ExaInfo2Adapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<ExaInfo4Json.ItemDetailList> list = new ArrayList<>();
    private String dcId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_info);
        ButterKnife.bind(this);

        // A missing or empty titleName extra falls back to the default title.
        String stringExtra = getIntent().getStringExtra("titleName");
        if(TextUtils.isEmpty(stringExtra)){
            setTitle("病历");
        }else {
            setTitle(stringExtra);
        }

        dcId = getIntent().getStringExtra("dcId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ExaInfo2Adapter(R.layout.item_exa2_info, list);
        // Inflating against the RecyclerView's parent without attaching gives the header layout
        // params; the adapter then places it.
        View headView = getLayoutInflater().inflate(R.layout.item_exa2_info_head,(ViewGroup) recyclerView.getParent(),false);
        tv_title = headView.findViewById(R.id.tv_title);
        adapter.addHeaderView(headView);

        View footView = getLayoutInflater().inflate(R.layout.item_exa_info_footer,(ViewGroup) recyclerView.getParent(),false);
        tv_doctor = footView.findViewById(R.id.tv_doctor);
        tv_date = footView.findViewById(R.id.tv_date);
        adapter.addFooterView(footView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress shown here is dismissed in the UI callback on both success and failure.
        DialogUtil.showProgress(this);
        loadDataTask();
    }

    private void loadDataTask() {
        new Thread(new Runnable() {
           ExaInfo4Json info;
            @Override
            public void run() {
                info = MedicalRecordsService.getInstance().getExaInfo(dcId);
                // A null reply is turned into a failed result with a message, so the UI step only
                // needs to check success.
                if (info == null){
                   info = new ExaInfo4Json(false, "接口调用异常！");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (info.success) {
                            setText(tv_title, info.data.itemDesc);
                            setText(tv_doctor, "检查医生:"+info.data.doctorName);
                            setText(tv_date, "检查时间:"+info.data.examDate);
                            // Clearing first stops repeated resumes from piling up copies of the
                            // rows.
                            list.clear();

                            int size = info.data.itemDetailList.size();
                            for (int i = 0; i < size; i++){
                                // Flags alternate by position: with 5 items, indices 0, 2 and 4
                                // get true and 1 and 3 get false.
                                if (i % 2 == 0){
                                    info.data.itemDetailList.get(i).flag = true;
                                }else {
                                    info.data.itemDetailList.get(i).flag = false;
                                }
                            }
                            list.addAll(info.data.itemDetailList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(info.msg);
                        }

                    }
                });
            }
        }).start();
    }


    /**
     * Header and footer views found in onCreate and filled by the load callback.
     */
    private TextView tv_title,tv_date,tv_doctor;

    /**
     * Null or empty text clears the view instead of leaving earlier text in place.
     */
    public void setText(TextView tv, String s) {
        if (!TextUtils.isEmpty(s)) {
            tv.setText(s);
        } else {
            tv.setText("");
        }
    }

}
