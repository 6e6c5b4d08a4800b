/*
 * Shows one exam report as a header with the title, a list of result rows, and a footer with the
 * doctor and date. onCreate builds the list with its header and footer views. Each onResume shows
 * a progress dialog and starts a background thread that fetches the report by dcId. The thread
 * then posts back to the UI thread, which fills the header, footer and rows or shows the error
 * message. The adapter holds the same list instance that the activity refills, so clearing, adding
 * and then notifying is what refreshes the screen.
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

public class ExaInfoActivity extends LoginIcareFilterActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ExaInfoAdapter adapter;
    /**
     * Passed to the adapter by reference, and the load step changes it in place instead of
     * replacing it.
     */
    private List<ExaInfo4Json.ItemDetailList> list = new ArrayList<>();
    private TextView tv_title, tv_doctor, tv_date;
    private String dcId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_info);
        ButterKnife.bind(this);
        String titleName = getIntent().getStringExtra("titleName");
        if ((TextUtils.isEmpty(titleName))) {
            setTitle("病历");
        } else {
            setTitle(titleName);
        }
        dcId = getIntent().getStringExtra("dcId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ExaInfoAdapter(R.layout.item_exa_info, list);
        // Inflated against the RecyclerView's parent without attaching, so the layout params come
        // from that parent while the adapter decides where the view is placed.
        View v = getLayoutInflater().inflate(R.layout.item_exa_info_head, (ViewGroup) recyclerView.getParent(), false);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        adapter.addHeaderView(v);
        View v_footer = getLayoutInflater().inflate(R.layout.item_exa_info_footer, (ViewGroup) recyclerView.getParent(), false);
        tv_doctor = (TextView) v_footer.findViewById(R.id.tv_doctor);
        tv_date = (TextView) v_footer.findViewById(R.id.tv_date);
        adapter.addFooterView(v_footer);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtil.showProgress(this);
        // Runs on every resume, so coming back to this screen reloads the report.
        loadDataTask();
    }

    private void loadDataTask() {
        new Thread(new Runnable() {
            ExaInfo4Json info;

            @Override
            public void run() {
                info = MedicalRecordsService.getInstance().getExaInfo(dcId);
                // A null result becomes a failed response with an error text, so the UI branch
                // always has a success flag and a message to read.
                if (info == null) {
                    info = new ExaInfo4Json(false, "接口调用异常！");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (info.success) {
                            setText(tv_title, info.data.itemDesc);
                            setText(tv_doctor, "检查医生:" + info.data.doctorName);
                            setText(tv_date, "检查时间:" + info.data.examDate);
                            list.clear();
                            int size = info.data.itemDetailList.size();
                            // Even indexes get true and odd ones false, so rows 0, 2 and 4 are
                            // shaded by the adapter.
                            for (int i = 0; i < size; i++) {
                                if (i % 2 == 0) {
                                    info.data.itemDetailList.get(i).flag = true;
                                } else {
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
     * Null or empty text clears the view instead of leaving an earlier value on screen.
     */
    public void setText(TextView textView,String str){
        if(!TextUtils.isEmpty(str)){
            textView.setText(str);
        }else{
            textView.setText("");
        }
    }

}
