/*
 * Shows a department introduction from three Intent extras: the hospital icon path, the department
 * name and a description. The icon loads through DownloadUtil with the hospital module drawable as
 * fallback. The description is handed to the WebView as an HTML document.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class DepartmentIntroduceActivity extends BaseActivity {
    @BindView(R.id.iv_hospital_icon)
    ImageView ivHospitalIcon;
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;//科室名称

    @BindView(R.id.webView)
    WebView mWebView;//内容详情

    private String hospitalImg; //医院图标路径
    private String departmentName;//科室名称
    private String simpleDesc; //简介HTML片段

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_introduce);
        ButterKnife.bind(this);
        setTitle("科室介绍");

        hospitalImg = getIntent().getStringExtra("hospitalImg");
        departmentName = getIntent().getStringExtra("dailyName");
        simpleDesc = getIntent().getStringExtra("simpleDesc");

        // The same drawable fills all three drawable arguments, so any non-success case shows the
        // generic hospital icon.
        DownloadUtil.loadImage(ivHospitalIcon, hospitalImg, R.drawable.icon_hospital_module, R.drawable.icon_hospital_module, R.drawable.icon_hospital_module);
        tvDepartmentName.setText(departmentName);

        // The about:blank base gives relative references no host to resolve against.
        // DepartmentHomeActivity passes tag-stripped text, so the page mostly shows plain text.
        mWebView.loadDataWithBaseURL("about:blank", simpleDesc, "text/html", "utf-8", null);


    }
}
