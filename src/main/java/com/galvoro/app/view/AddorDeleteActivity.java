/*
 * Lets the user toggle which home-page functions are shown and returns the edited list. The list
 * arrives as the serializable "pageData" extra, and the adapter toggles "status" flags in its maps
 * in place. The save button sends that same list back under "pageData" with result code 1, then
 * finishes.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.ixveren.view.HomeActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @function: 主页 编辑栏目Activity
 */
public class AddorDeleteActivity extends BaseActivity{
     public ListView lv_data;
     public List<Map<String,Object>> getLst;
     public AddOrDelteAdapter mAdpter;
     public LinearLayout ll_addordelete;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addordelete_dialg);
        setTitle("编辑功能");
        // tv_rightImage comes from BaseActivity; here it becomes the save action.
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("保存");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent GoMainPageIntent = new Intent(AddorDeleteActivity.this, HomeActivity.class);
                // The list came out of getSerializableExtra, so its object is serializable and the
                // cast holds.
                GoMainPageIntent.putExtra("pageData", (Serializable) getLst);
                setResult(1,GoMainPageIntent);
                finish();
            }
        });
        lv_data=(ListView)findViewById(R.id.lv_data);
        Intent intent=getIntent();
        // If the extra is absent, getLst is null and the adapter's getCount throws when the list
        // is laid out.
        getLst=(List<Map<String,Object>>)intent.getSerializableExtra("pageData");
        mAdpter=new AddOrDelteAdapter(this,getLst);
        lv_data.setAdapter(mAdpter);
        lv_data.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This only redraws the rows; the toggling itself happens in the adapter's
                    // per-row click listener.
                    mAdpter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
