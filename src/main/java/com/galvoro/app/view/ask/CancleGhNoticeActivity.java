/*
 * Shows the static registration-cancellation notice page under its title, after the parent class's
 * onCreate has run.
 */
package com.galvoro.app.view.ask;

import android.os.Bundle;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class CancleGhNoticeActivity extends LoginIcareFilterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_guahao_notice);
        setTitle("就诊退号说明");
    }
}
