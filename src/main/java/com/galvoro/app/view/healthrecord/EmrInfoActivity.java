/*
 * Shows a read-only medical record identified by the "dcId" intent extra. Every onResume shows a
 * progress indicator and fetches the record through MedicalRecordsService on a background thread.
 * Then, on the UI thread, it either fills the text views or shows the returned message. The title
 * comes from the "titleName" extra when that is non-empty.
 */
package com.galvoro.app.view.healthrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class EmrInfoActivity extends LoginIcareFilterActivity {
    @BindView(R.id.tv_adm_date)
    TextView tvAdmDate;
    @BindView(R.id.tv_reg_date)
    TextView tvRegDate;
    @BindView(R.id.tv_reg_type)
    TextView tvRegType;
    @BindView(R.id.tv_treat_type)
    TextView tvTreatType;
    @BindView(R.id.tv_link_person)
    TextView tvLinkPerson;
    @BindView(R.id.tv_link_person_phone)
    TextView tvLinkPersonPhone;
    @BindView(R.id.tv_tuber_reg_num)
    TextView tvTuberRegNum;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_plan_treatment)
    TextView tvPlanTreatment;
    @BindView(R.id.tv_plan_change)
    TextView tvPlanChange;


    private String dcId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emr_info);
        ButterKnife.bind(this);

        String titleName = getIntent().getStringExtra("titleName");
        if (TextUtils.isEmpty(titleName))
            setTitle("病历");
        else
            setTitle(titleName);

        dcId = getIntent().getStringExtra("dcId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the shown record is fetched again; the
        // indicator is dismissed in the UI-thread callback.
        DialogUtil.showProgress(this);
        loadEmrData();
    }

    private void loadEmrData() {
        new Thread(new Runnable() {
            // Kept as a field of the runnable rather than a local because it is reassigned and
            // still read by the inner UI runnable.
            EmrInfo4Json info;

            @Override
            public void run() {
                info = MedicalRecordsService.getInstance().getEmrInfo(dcId);
                // A null response becomes a failure result, so the callback has a single shape to
                // handle and shows this message.
                if (null == info) {
                    info = new EmrInfo4Json(false, "接口调用异常！");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // On failure the fields keep their previous text and msg is shown in a toast; on
                        // success data is read without a null check.
                        if (info.success) {
                            setText(tvAdmDate, info.data.emrAdmDate);
                            setText(tvRegDate, info.data.emrDiagRegDate);
                            setText(tvRegType, info.data.emrPatRegType);
                            setText(tvTreatType, info.data.emrTreatType);
                            setText(tvLinkPerson, info.data.emrLinkMan);
                            setText(tvLinkPersonPhone, info.data.emrLinkManTel);
                            setText(tvTuberRegNum, info.data.emrTuberRegNo);
                            setText(tvResult, info.data.emrDiagResult);
                            setText(tvPlanTreatment, info.data.emrTreatPlan);
                            setText(tvPlanChange, info.data.emrExTreatPlan);
                        } else {
                            showToast(info.msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the content, or empty text when it is null or empty, replacing whatever the view
     * showed from an earlier load.
     */
    public void setText(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            textView.setText("");
        }
    }
}
