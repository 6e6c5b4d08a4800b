/*
 * Assessment detail screen: after inflating its layout it closes and sends the user to login when
 * no user is set; otherwise it reads the disease id extra and sets the title.
 */
package com.galvoro.app.view.healthassessment;

import android.os.Bundle;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class HealthAssessmentDetailActivity extends LoginIcareFilterActivity{
    String diseasedId;//疾病Id
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_assessment_detail_activity);
        if(mUser == null){
            toLoginActivity(getClass().getName());
            finish();
            return;
        }
        diseasedId = getIntent().getStringExtra("diseasedId");
        setTitle("健康评估");
    }
}
