/*
 * Shows the detail of one path item named by the "itemId" and "itemName" extras: a header with
 * name, date and status above a list of content entries. Each time the screen resumes it shows
 * progress, and loadData fetches a PathDetail4Json from EvalutedoctService on a worker thread.
 * Back on the UI thread it fills the header, styles the status badge, refills mlist in place and
 * notifies the adapter that was built over that list.
 */
package com.galvoro.app.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.view.healthrecord.PathDetail4Json;

import java.util.ArrayList;
import java.util.List;

public class HealingPathDetailActivity extends LoginIcareFilterActivity {
    /**
     * Entries shown by the adapter. loadData clears and refills this same list, then notifies the
     * adapter.
     */
    List<PathDetail4Json.PathDetailDataBean.ContentBean> mlist = new ArrayList<>();
    HealingPathDetailAdapter healingPathAdapter;
    RecyclerView recyclerView;
    String itemId;
    String itemName;
    TextView tv_detail_name;
    TextView tv_detail_date;
    TextView tv_detail_status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_path_detail);
        itemId = getIntent().getStringExtra("itemId");
        itemName = getIntent().getStringExtra("itemName");
        setTitle(itemName);
        recyclerView = findViewById(R.id.rv_path_detail);//绑定控件id
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        healingPathAdapter = new HealingPathDetailAdapter(R.layout.item_path_detial, mlist);
        recyclerView.setAdapter(healingPathAdapter);
        // The header is added to the adapter, so it scrolls with the entries and sits above them.
        healingPathAdapter.addHeaderView(pathDetailHeader(recyclerView));
    }

    private View pathDetailHeader(RecyclerView parent) {
        // Inflated against the list with attachToRoot false, so it gets the list's layout params
        // and the adapter does the attaching.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_path_detail, parent, false);
        tv_detail_name = headerView.findViewById(R.id.tv_detail_name);
        tv_detail_date = headerView.findViewById(R.id.tv_detail_date);
        tv_detail_status = headerView.findViewById(R.id.tv_detail_status);
        return headerView;
    }

    /**
     * Data is reloaded on every resume, including a return from a child detail screen, not only on
     * first open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        loadData();
    }

    public void loadData() {
        new Thread(new Runnable() {
            PathDetail4Json pd = null;

            @Override
            public void run() {
                pd = EvalutedoctService.getInstance().getPathDetail(itemId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // A null result or null data leaves the header and list as they were; the
                        // progress dialog is still dismissed.
                        if (pd != null && pd.getData() != null) {
                            tv_detail_name.setText(pd.getData().getName());
                            tv_detail_date.setText(pd.getData().getDate());
                            tv_detail_status.setText(pd.getData().getStatus());

                            // Status styling: "执行中" uses the bqfk background with pink text; "已完成"
                            // uses gray with white text; "已终止" uses gray with gray text; any other
                            // status uses gray with white text.
                            if ("执行中".equals(pd.getData().getStatus())) {
                                tv_detail_status.setBackground(getResources().getDrawable(R.drawable.bg_sf_bqfk));
                                tv_detail_status.setTextColor(Color.parseColor("#F8A7A6"));
                            } else if ("已完成".equals(pd.getData().getStatus())) {
                                tv_detail_status.setBackground(getResources().getDrawable(R.drawable.bg_sf_zlap_gray));
                                tv_detail_status.setTextColor(Color.parseColor("#FFFFFF"));
                            } else if ("已终止".equals(pd.getData().getStatus())) {
                                tv_detail_status.setTextColor(Color.parseColor("#999999"));
                                tv_detail_status.setBackground(getResources().getDrawable(R.drawable.bg_sf_zlap_gray));
                            } else {
                                tv_detail_status.setBackground(getResources().getDrawable(R.drawable.bg_sf_zlap_gray));
                                tv_detail_status.setTextColor(Color.parseColor("#FFFFFF"));
                            }

                            // The list is replaced only when content is non-null, so a null
                            // content keeps the previous entries.
                            if (pd.getData().getContent() != null) {
                                mlist.clear();
                                mlist.addAll(pd.getData().getContent());
                                healingPathAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
