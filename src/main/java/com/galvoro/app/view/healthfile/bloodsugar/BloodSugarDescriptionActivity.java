/*
 * Shows a static explanation page for blood sugar values by inflating a fixed layout and setting
 * the title. Nothing is loaded or bound, and the lifecycle overrides only forward to the base
 * class.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.os.Bundle;
import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

/**
 * 血糖监测——数值说明Activity
 */
public class BloodSugarDescriptionActivity extends LoginIcareFilterActivity implements
        View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All the page content comes from this layout resource, and nothing here fills or changes
        // it afterwards.
        setContentView(R.layout.new_bs_num_des);
        setTitle("数值说明");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
