/*
 * Shows one doctor's profile using only the string extras in the launching Intent, with no data
 * request of its own. onCreate inflates the layout, binds the views, and reads eight extras. It
 * then loads the avatar through DownloadUtil and copies the name, title, hospital and department
 * straight into their TextViews. The good-at, clinic time and introduction fields fall back to
 * fixed placeholder text when their extra is null or empty.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

/**
 * 科室医生主页
 */
public class DepartmentDoctorHomeActivity extends BaseActivity {

    @BindView(R.id.iv_doctor_head)
    ImageView ivDoctorHead;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_the_time)
    TextView tvTheTime;
    @BindView(R.id.tv_simple_introduce)
    TextView tvSimpleIntroduce;
    @BindView(R.id.ll_the_time)
    LinearLayout llTheTime;
    @BindView(R.id.ll_simple_introduce)
    LinearLayout llSimpleIntroduce;

    private String docHeadUrl; //医生头像url
    private String docName;//医生名称
    private String titleName; //职称
    private String hospitalName;//医院名称
    private String department;//科室
    private String doctorGoodat;//擅长
    private String doctorTime;//坐诊时间
    private String simpleDesc;//简介

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_doctor_home);
        // Binding must come after setContentView, because the generated binder searches the
        // window's decor view; before this call every @BindView field is still null.
        ButterKnife.bind(this);
        setTitle("医生主页");

        // Any extra the caller did not put arrives as null. The first five values are passed to
        // setText unchecked, while the last three are tested below.
        docHeadUrl = getIntent().getStringExtra("docHeadUrl");
        docName = getIntent().getStringExtra("docName");
        titleName = getIntent().getStringExtra("titleName");
        hospitalName = getIntent().getStringExtra("hospitalName");
        department = getIntent().getStringExtra("department");
        doctorGoodat = getIntent().getStringExtra("doctorGoodat");
        doctorTime = getIntent().getStringExtra("doctorTime");
        simpleDesc = getIntent().getStringExtra("simpleDesc");

        // The same fallback drawable is passed for all three drawable arguments, so every
        // non-success case shows the default doctor head.
        DownloadUtil.loadImage(ivDoctorHead, docHeadUrl, R.drawable.header_doct,R.drawable.header_doct,R.drawable.header_doct);
        tvDoctorName.setText(docName);
        tvDoctorTitle.setText(titleName);
        tvHospital.setText(hospitalName);
        tvDepartment.setText(department);

        //擅长
        if (doctorGoodat == null || "".equals(doctorGoodat)) {
            // Null and "" both take this branch, but a string of spaces does not and is shown as
            // given. The "擅长：" prefix is added in both branches, so a value X displays as "擅长：X".
            tvGoodAt.setText("擅长：暂未收录！");
        } else {
            tvGoodAt.setText("擅长："+doctorGoodat);
        }

        //坐诊时间
        if (doctorTime == null || "".equals(doctorTime)) {
            // Unlike the good-at line, the clinic time gets no prefix, so the placeholder stands
            // alone here.
            tvTheTime.setText("暂未收录！");
        } else {
            tvTheTime.setText(doctorTime);
        }

        //简介
        if (simpleDesc == null || "".equals(simpleDesc)) {
            // The introduction is shown as raw text through setText, so any markup in the extra
            // appears literally.
            tvSimpleIntroduce.setText("暂无简介！");
        } else {
            tvSimpleIntroduce.setText(simpleDesc);
        }

    }
}
