/*
 * A confirmation screen shown after booking; its submit button goes back to HomeActivity and
 * closes this screen.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.ixveren.view.HomeActivity;

public class AppointmentSuccessActivity extends LoginIcareFilterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_success);
        setTitle("预约信息");

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentSuccessActivity.this, HomeActivity.class);
                // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it
                // are removed, so Back does not return to the booking screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
