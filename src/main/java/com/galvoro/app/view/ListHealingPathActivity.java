/*
 * Shows the items of one treatment path passed in the launching intent under "healingPath": a
 * header with the path name and its entry, update and exit dates, then a list of items. Each
 * resume shows progress and loads the items through EvalutedoctService on a plain thread. Then, on
 * the main thread, it fills the header dates from the first returned item and replaces the list
 * contents. Tapping an item opens HealingPathDetailActivity with that item's id and name.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.view.healthrecord.ListHealingPathInfo4Json;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看诊断路径详细
 */
public class ListHealingPathActivity extends LoginIcareFilterActivity {
    /**
     * The adapter is built on this list; loadData clears and refills it in place so the adapter
     * sees the change.
     */
    List<ListHealingPathInfo4Json.HealingPathInfo> mlist = new ArrayList<>();
    ListHealingPathAdapter healingPathAdapter;
    RecyclerView recyclerView;
    /**
     * pathName and pathId come from the intent and stay null when the extra is missing; loadData
     * then requests with a null pathId.
     */
    String pathName, pathId, pathInDate, pathOutDate, pathUpdateDate;
    TextView tv_path_name, tv_in_path_date, tv_out_path_date, tv_update_date;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_healing_path);

        Intent intentExtras = getIntent();
        Bundle bundle = intentExtras.getExtras();
        HealingPath4Json.HealingPathDataBean healingPath = (HealingPath4Json.HealingPathDataBean) bundle.get("healingPath");
        if (healingPath != null) {
            pathName = healingPath.getPath_name();
            pathId = healingPath.getId();
            setTitle(pathName);
        }

        recyclerView =

                findViewById(R.id.rv_list_healing_path);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        healingPathAdapter = new ListHealingPathAdapter(R.layout.item_sf_zlap, mlist);
        recyclerView.setAdapter(healingPathAdapter);

        // The header is built before any data arrives, so only the path name is set here; the date
        // rows are filled by initHeader after loading.
        healingPathAdapter.addHeaderView(listHealingPathHeader(recyclerView));

        // Opens the detail screen for the tapped item, passing its id and name under the keys
        // itemId and itemName.
        healingPathAdapter.setOnItemClickListener(((adapter, view, position) -> {
            ListHealingPathInfo4Json.HealingPathInfo healingPathInfo = mlist.get(position);


            Intent intent = new Intent(ListHealingPathActivity.this,HealingPathDetailActivity.class
            );
            intent.putExtra("itemId",healingPathInfo.getId());
            intent.putExtra("itemName",healingPathInfo.getPath_name());
            startActivity(intent);
        }));

    }


    private View listHealingPathHeader(RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View header = inflater.inflate(R.layout.header_list_pathinfo, parent, false);
        tv_path_name = header.findViewById(R.id.tv_path_name);
        tv_in_path_date = header.findViewById(R.id.tv_in_path_date);
        tv_out_path_date = header.findViewById(R.id.tv_out_path_date);
        tv_update_date = header.findViewById(R.id.tv_update_date);
        tv_path_name.setText("诊疗路径名称：" + pathName);


        return header;
    }

    /**
     * Shows tv with a label chosen by type ("1" entry date, "2" update date, any other value exit
     * date), or hides it when date is null or empty; for example initHeader(tv, "", "1") hides tv.
     */
    public void initHeader(TextView tv, String date, String type) {
        if (!TextUtils.isEmpty(date)) {
            tv.setVisibility(View.VISIBLE);
            if ("1".equals(type)) tv.setText("入径日期：" + date);
            else if ("2".equals(type)) tv.setText("更新日期：" + date);

            else tv.setText("出径日期：" + date);
        } else tv.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens on every resume, returning from a detail screen reloads the list
        // from the server.
        showProgress();
        loadData();
    }

    public void loadData() {
        //获取出径路径
        new Thread(new Runnable() {
            // Kept as a field of the runnable so the inner main-thread runnable can read the
            // result after the background call sets it.
            ListHealingPathInfo4Json healingPathResult = null;

            @Override
            public void run() {
                healingPathResult = EvalutedoctService.getInstance().getListHealingPathInfo(pathId);
                // Views and the shared list are changed only inside runOnUiThread, because the
                // service call runs on a background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // On a null or empty result only the progress is dismissed; the header
                        // dates and the previous list stay as they were.
                        if (healingPathResult != null && healingPathResult.getData() != null && healingPathResult.getData().size() > 0) {
                            // All three header dates are taken from the first returned item.
                            initHeader(tv_in_path_date, healingPathResult.getData().get(0).getIn_path_date(), "1");
                            initHeader(tv_update_date, healingPathResult.getData().get(0).getUpdate_path_date(), "2");
                            initHeader(tv_out_path_date, healingPathResult.getData().get(0).getLeave_path_date(), "3");
                            mlist.clear();
                            mlist.addAll(healingPathResult.getData());
                            healingPathAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();

    }
}
