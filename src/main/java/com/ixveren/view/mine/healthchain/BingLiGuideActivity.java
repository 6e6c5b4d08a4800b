/*
 * Shows the medical-record access notice and gives the user two choices. The first opens the
 * informed-consent screen. The second leaves for the home screen, and so does the back key.
 * Leaving always starts HomeActivity and then finishes this screen.
 */
package com.ixveren.view.mine.healthchain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.ixveren.view.HomeActivity;

public class BingLiGuideActivity extends LoginIcareFilterActivity {

    private TextView tvApply;
    private TextView tvNoApply;
    private ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingli_guide);
        setTitle("病历查阅须知");
        tvApply = findViewById(R.id.tv_apply);
        tvNoApply = findViewById(R.id.tv_no_apply);
        ivBack = findViewById(R.id.tv_leftImage);
        // The toolbar back image is hidden, so the only ways out are the two buttons and the
        // system back key handled below.
        ivBack.setVisibility(View.GONE);
        // Applying keeps this screen on the stack under InformedConsentActivity, unlike the other
        // exit.
        tvApply.setOnClickListener(view -> startActivity(new Intent(this, InformedConsentActivity.class)));
        tvNoApply.setOnClickListener(view -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();

    }
}
