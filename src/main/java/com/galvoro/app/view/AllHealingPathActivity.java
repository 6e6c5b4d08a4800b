/*
 * Shows the signed-in user's treatment paths in a vertical list and opens a detail screen for a
 * tapped entry. Each onResume starts a background thread that asks EvalutedoctService for the
 * paths by user id. It then replaces the contents of mlist on the UI thread and notifies the
 * adapter. The adapter and the click handler share mlist, so a tapped position indexes the same
 * data that is shown.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.decoration.DividerItemDecoration;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;

import java.util.ArrayList;
import java.util.List;

public class AllHealingPathActivity extends LoginIcareFilterActivity {

    RecyclerView recyclerView;
    UserInfo mUser;
    /**
     * This list is passed to the adapter. It is only cleared and refilled, never reassigned, so
     * the adapter keeps showing the current data.
     */
    List<HealingPath4Json.HealingPathDataBean>  mlist = new ArrayList<>();
    AllHealingPathAdapter allHealingPathAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_healing_path);
        setTitle("诊疗路径");
        // mUser must be non-null by onResume, since loadData calls getId on it.
        mUser = getCurrUserICare();

        recyclerView= (RecyclerView) findViewById(R.id.rv_healing_path);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(AllHealingPathActivity.this, LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,1));

        allHealingPathAdapter=new AllHealingPathAdapter(R.layout.item_sf_zhenliaoanpai,mlist);
        recyclerView.setAdapter(allHealingPathAdapter);

        allHealingPathAdapter.setOnItemClickListener((adapter, view, position) -> {

                HealingPath4Json.HealingPathDataBean healingPath = mlist.get(position);

                Intent infoIntent = new Intent(AllHealingPathActivity.this, ListHealingPathActivity.class);

                Bundle mbundle = new Bundle();
                // The whole bean is passed as a Serializable under "healingPath" for
                // ListHealingPathActivity to read.
                mbundle.putSerializable("healingPath",healingPath);
                infoIntent.putExtras(mbundle);

                startActivity(infoIntent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the front, for example back from the detail screen.
        loadData();
    }

    public void loadData(){
        new Thread(new Runnable(){
            // The result is a field of the outer runnable so the UI-thread runnable can read it
            // after the blocking call returns.
            HealingPath4Json healingPath4Json = null;

            @Override
            public void run() {
                // This blocking service call runs off the main thread.
                healingPath4Json = EvalutedoctService.getInstance().getHealingPath(mUser.getId());
                // mlist is changed only on the UI thread, where the adapter reads it.
                AllHealingPathActivity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // A null or empty result leaves the previously shown list in place rather
                        // than clearing it.
                        if(healingPath4Json!=null && healingPath4Json.getData()!=null && healingPath4Json.getData().size()>0 ) {
                            mlist.clear();
                            mlist.addAll(healingPath4Json.getData());
                            allHealingPathAdapter.notifyDataSetChanged();
                        }
                    };
                });
            }
        }).start();
    }



}
