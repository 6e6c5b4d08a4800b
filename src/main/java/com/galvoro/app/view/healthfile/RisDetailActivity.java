/*
 * Shows one examination report: reads the report key from the "dcId" extra, requests the report
 * from JklApi, and fills the bound views when it arrives. A null result fills nothing. Otherwise
 * the scroll view is made visible, the title and both dates are set, and each of the four text
 * sections is hidden when its text is empty.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.api.http.ProgressSubscriber;
import com.galvoro.app.api.service.JklApi;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.RisInfo;

/**
 * 检查报告详情
 */
public class RisDetailActivity extends LoginIcareFilterActivity {

    //key
    private String dcId;

    /**
     * Each annotated field stays null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_check_date)
    TextView tvCheckDate;
    @BindView(R.id.tv_report_date)
    TextView tvReportDate;
    @BindView(R.id.tv_exam_desc)
    TextView tvExamDesc;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_see_desc)
    TextView tvSeeDesc;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ris_detail);
        // Must follow setContentView, since binding looks the views up in the content just set;
        // onSuccess relies on these fields.
        ButterKnife.bind(this);
        setTitle("检查报告详情");
        Intent intent = getIntent();
        // A missing extra leaves dcId null, and it is passed to the request unchecked.
        dcId = intent.getStringExtra("dcId");

        JklApi.getInstance()
                .getRisInfo(dcId)
                .subscribe(new ProgressSubscriber<RisInfo>(this) {

                    @Override
                    public void onSuccess(RisInfo data) {
                        if (null != data) {
                            svContent.setVisibility(View.VISIBLE);
                            tvTitle.setText(data.getOrdRisName());
                            // String concatenation prints a null date as the text "null" after the
                            // label.
                            tvCheckDate.setText("检查时间:" + data.getOrdRisDate());
                            tvReportDate.setText("报告时间:" + data.getReportDate());
                            String examDesc = data.getExamDescEx();
                            // TextUtils.isEmpty treats null and "" alike, so either hides the
                            // section; otherwise only the text is set and visibility stays as the
                            // layout declares.
                            if (TextUtils.isEmpty(examDesc)) {
                                tvExamDesc.setVisibility(View.GONE);
                            } else {
                                tvExamDesc.setText(examDesc);
                            }
                            String resultDesc = data.getResultDescEx();
                            if (TextUtils.isEmpty(resultDesc)) {
                                tvResult.setVisibility(View.GONE);
                            } else {
                                tvResult.setText(resultDesc);
                            }
                            String memoDesc = data.getMemoEx();
                            if (TextUtils.isEmpty(memoDesc)) {
                                tvRemark.setVisibility(View.GONE);
                            } else {
                                tvRemark.setText(memoDesc);
                            }
                            String seeDesc = data.getSeeDescEx();
                            if (TextUtils.isEmpty(seeDesc)) {
                                tvSeeDesc.setVisibility(View.GONE);
                            } else {
                                tvSeeDesc.setText(seeDesc);
                            }
                        }
                    }
                });
    }
}
