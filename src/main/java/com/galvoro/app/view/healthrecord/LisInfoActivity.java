/*
 * Shows one lab report: the test name in a header, result rows in a list, and the doctor and date
 * in a footer. Views and the adapter are set up once in onCreate. On each onResume a progress
 * dialog is shown and loadLisData fetches the report for the dcId extra on a new thread. The
 * result is then posted to the UI thread, which refills the shared list.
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
 * 检验信息界面
 */
public class LisInfoActivity extends LoginIcareFilterActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LisInfoAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private List<LisInfo4Json.Info> list = new ArrayList<>();
    private String dcId;

    private TextView tv_title;
    private TextView tv_doctor;
    private TextView tv_date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_info);
        ButterKnife.bind(this);
        String titleName = getIntent().getStringExtra("titleName");
        // A missing or empty titleName extra falls back to a fixed title.
        if (TextUtils.isEmpty(titleName)) {
            setTitle("病历");
        } else {
            setTitle(titleName);
        }
        dcId = getIntent().getStringExtra("dcId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new LisInfoAdapter(R.layout.item_lis_info, list);
        // The RecyclerView's parent is passed only so the view gets proper layout params;
        // attachToRoot is false because the adapter adds the view itself.
        View headView = getLayoutInflater().inflate(R.layout.item_lis_info_head, (ViewGroup) recyclerView.getParent(), false);
        tv_title = headView.findViewById(R.id.tv_title);
        adapter.addHeaderView(headView);
        View footerView = getLayoutInflater().inflate(R.layout.item_lis_info_footer, (ViewGroup) recyclerView.getParent(), false);
        tv_doctor = footerView.findViewById(R.id.tv_doctor);
        tv_date = footerView.findViewById(R.id.tv_date);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtil.showProgress(LisInfoActivity.this);
        loadLisData();
    }

    private void loadLisData() {
        new Thread(new Runnable() {
            // Holds the response so the nested UI Runnable can read it after the background call
            // returns.
            LisInfo4Json info;

            @Override
            public void run() {
                info = MedicalRecordsService.getInstance().getLisInfo(dcId);
                if (info == null) {
                    // A null response becomes a failed result with a fixed message, so the UI code
                    // below takes the toast path instead of dereferencing null.
                    info = new LisInfo4Json(false, "接口调用异常！");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // On failure the previous rows and texts stay on screen and msg is shown
                        // in a toast.
                        if (info.success && info.data != null) {
                            setText(tv_title, info.data.ordLabName);
                            setText(tv_doctor, "检查医生:" + info.data.doctorName);
                            setText(tv_date, "检查时间:" + info.data.ordLabDate);
                            list.clear();
                            int size = info.data.items.size();
                            // Numbers rows from 1 and marks even indices for striping: with three
                            // items, positions are 1, 2, 3 and flags are true, false, true.
                            for (int i = 0; i < size; i++) {
                                info.data.items.get(i).position = i + 1;
                                if (i % 2 == 0) {
                                    info.data.items.get(i).flag = true;
                                } else {
                                    info.data.items.get(i).flag = false;
                                }
                            }
                            list.addAll(info.data.items);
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
     * Writes content, or an empty string when content is null or empty, so a missing value clears
     * text left from an earlier load.
     */
    public void setText(TextView tv, String content) {
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        } else {
            tv.setText("");
        }
    }
}
