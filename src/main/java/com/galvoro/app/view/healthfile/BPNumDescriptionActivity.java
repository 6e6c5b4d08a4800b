/*
 * Shows a static screen explaining blood pressure and heart rate values, opened from the 数值说明 link
 * on BPHomeActivity. It only sets its layout and title; its click handler and lifecycle overrides
 * add no behavior of their own.
 */
package com.galvoro.app.view.healthfile;

import android.os.Bundle;
import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class BPNumDescriptionActivity extends LoginIcareFilterActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_hr_num_des);
        setTitle("数值说明");

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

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
