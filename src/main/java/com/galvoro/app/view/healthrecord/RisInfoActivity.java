/*
 * Shows one examination report, fetched by the "dcId" intent extra, as text fields, with an
 * optional second tab that shows the page at the "videoAddress" extra in a WebView. onCreate binds
 * the views, sets up the WebView and picks either a plain title or a two-tab header, depending on
 * whether that address is empty. The tab clicks switch between the ScrollView of text fields and
 * the WebView. Every onResume shows a progress dialog and fetches the record on a background
 * thread, then fills the fields on the UI thread. The record id, dcId, is set in onCreate and read
 * by both fetch paths, LoadRisData and LoadDataTask.
 */
package com.galvoro.app.view.healthrecord;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.util.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * The unqualified dismissProgress and showToast calls below are not declared here, so they come
 * from the LoginIcareFilterActivity chain.
 */
public class RisInfoActivity extends LoginIcareFilterActivity {


    /**
     * These view fields are assigned directly by RisInfoActivity_ViewBinding when ButterKnife.bind
     * runs, so they cannot be private and are null before that call.
     */
    @BindView(R.id.tv_ris_name)
    TextView tvRisName;
    @BindView(R.id.tv_exam_desc)
    TextView tvExamDesc;
    @BindView(R.id.tv_result_desc)
    TextView tvResultDesc;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.tv_see_desc)
    TextView tvSeeDesc;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    /**
     * Set once from the intent in onCreate and read on the worker thread in LoadRisData, or in
     * LoadDataTask. If the extra is missing it stays null and is passed on to getRisInfo
     * unchanged.
     */
    private String dcId;
    @BindView(R.id.tv_leftImage)
    ImageView tvLeftImage;
    @BindView(R.id.tv_centerTitle)
    TextView tvCenterTitle;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.tv_ris_date)
    TextView tvRisDate;
    @BindView(R.id.tv_report_date)
    TextView tvReportDate;
    @BindView(R.id.line_report)
    View lineReport;
    @BindView(R.id.line_pic)
    View linePic;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ris_info);
        ButterKnife.bind(this);
        // Captured by the picture-tab lambda, so it must stay effectively final; a later load uses
        // this value from creation time.
        String img = getIntent().getStringExtra("videoAddress");
        dcId = getIntent().getStringExtra("dcId");
        // Must come after ButterKnife.bind, because it configures the bound wv field.
        initWebView();
        // With no address, the tab row is hidden and only the title shows, so the picture tab
        // cannot be reached. Otherwise the tabs appear with the report tab highlighted.
        if (ToolsUtils.isEmpty(img)) {
            tvCenterTitle.setVisibility(View.VISIBLE);
            llTab.setVisibility(View.GONE);
            tvCenterTitle.setText("报告");
        } else {
            tvCenterTitle.setVisibility(View.GONE);
            llTab.setVisibility(View.VISIBLE);
            tvReport.setTextColor(getResources().getColor(R.color.heath_person_info));
            lineReport.setVisibility(View.VISIBLE);
            tvPic.setTextColor(getResources().getColor(R.color.common_black));
            linePic.setVisibility(View.INVISIBLE);
        }
        // The report tab shows the text fields and hides the WebView, and it swaps the highlight
        // colour and underline onto itself.
        rlReport.setOnClickListener(v -> {
            scrollView.setVisibility(View.VISIBLE);
            wv.setVisibility(View.GONE);
            tvReport.setTextColor(getResources().getColor(R.color.heath_person_info));
            lineReport.setVisibility(View.VISIBLE);
            tvPic.setTextColor(getResources().getColor(R.color.common_black));
            linePic.setVisibility(View.INVISIBLE);
        });
        // The picture tab logs a "report_pic" analytics event, then does the mirror image of the
        // report tab.
        rlPic.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "report_pic");
            scrollView.setVisibility(View.GONE);
            wv.setVisibility(View.VISIBLE);
            tvReport.setTextColor(getResources().getColor(R.color.common_black));
            lineReport.setVisibility(View.INVISIBLE);
            tvPic.setTextColor(getResources().getColor(R.color.heath_person_info));
            linePic.setVisibility(View.VISIBLE);
            if (URLUtil.isNetworkUrl(img)) {
                wv.loadUrl(img);
            }
        });
        tvLeftImage.setOnClickListener(v -> finish());
    }

    /**
     * Applies the WebView settings and clients once, before any page is loaded.
     */
    private void initWebView() {
        // Remote debugging of page contents is turned on only when the app's manifest flags mark
        // it debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings settings = wv.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置不用缓存
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);//显示网络图片
        // setMixedContentMode exists only from API 21, hence the version guard. Compatibility mode
        // lets an https page load some http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Returning true after loading the link in the same view keeps all navigation inside this
        // WebView instead of handing it to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // onProgressChanged only calls super, so this client behaves like the default one.
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is refetched on every resume, not just once, so coming back to the screen
        // refreshes the fields. Each fetch shows a new progress dialog that the UI step dismisses.
        DialogUtil.showProgress(this);
        LoadRisData();

    }

/**
 * Runs getRisInfo on a plain Thread, because the call must not run on the main thread, then hops
 * back with runOnUiThread to touch the views.
 */
private void LoadRisData(){
    new Thread(new Runnable() {
        // The result is kept as a field of the outer Runnable, not as a local, so the inner UI
        // Runnable can read a value that is assigned after construction.
        RisInfo4Json info;

        @Override
        public void run() {
            info = MedicalRecordsService.getInstance().getRisInfo(dcId);
            // A null response becomes an unsuccessful result, so the UI step only checks the
            // success flag. On failure the progress is dismissed, the fields keep their
            // previous text and msg is shown in a toast.
            if (info == null) {
                info = new RisInfo4Json(false, "接口调用异常！");
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    // Each text field gets its value, or a fixed placeholder when the value is
                    // null or "". TextUtils.isEmpty treats both the same way.
                    if (info.success) {
                        if (!TextUtils.isEmpty(info.data.ordRisName)) {
                            tvRisName.setText(info.data.ordRisName);
                        } else {
                            tvRisName.setText("无");
                        }
                        if (!TextUtils.isEmpty(info.data.examDescEx)) {
                            tvExamDesc.setText(info.data.examDescEx);
                        } else {
                            tvExamDesc.setText("无");
                        }
                        if (!TextUtils.isEmpty(info.data.resultDescEx)) {
                            tvResultDesc.setText(info.data.resultDescEx);
                        } else {
                            tvResultDesc.setText("无");
                        }
                        if (!TextUtils.isEmpty(info.data.memoEx)) {
                            tvRemarks.setText(info.data.memoEx);
                        } else {
                            tvRemarks.setText("无");
                        }
                        if (!TextUtils.isEmpty(info.data.seeDescEx)) {
                            tvSeeDesc.setText(info.data.seeDescEx);
                        } else {
                            tvSeeDesc.setText("无");
                        }
                        // Each date gets its label prefix only when present. For example,
                        // reportDate "X" shows as the label followed by "X", while an empty date
                        // clears the view so no bare label remains.
                        if (!TextUtils.isEmpty(info.data.ordRisDate)) {
                            tvRisDate.setText("检查时间:" + info.data.ordRisDate);
                        } else {
                            tvRisDate.setText("");
                        }
                        if (!TextUtils.isEmpty(info.data.reportDate)) {
                            tvReportDate.setText("报告时间:" + info.data.reportDate);
                        } else {
                            tvReportDate.setText("");
                        }
                    } else {
                        showToast(info.msg);
                    }
                }
            });
        }
    }).start();
}

    /**
     * Does the same fetch and fill as LoadRisData, but through AsyncTask. doInBackground runs off
     * the main thread and onPostExecute runs on it.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        RisInfo4Json info;

        @Override
        protected Void doInBackground(Void... params) {
            // Exceptions from getRisInfo are caught and printed here rather than passed on to the
            // caller.
            try {
                info = MedicalRecordsService.getInstance().getRisInfo(dcId);
                if (info == null) {
                    info = new RisInfo4Json(false, "接口调用异常！");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When success is false, this path only dismisses the progress and shows no message,
            // unlike LoadRisData, which shows info.msg in a toast.
            dismissProgress();
            if (info.success) {
                if (!TextUtils.isEmpty(info.data.ordRisName)) {
                    tvRisName.setText(info.data.ordRisName);
                } else {
                    tvRisName.setText("无");
                }
                if (!TextUtils.isEmpty(info.data.examDescEx)) {
                    tvExamDesc.setText(info.data.examDescEx);
                } else {
                    tvExamDesc.setText("无");
                }
                if (!TextUtils.isEmpty(info.data.resultDescEx)) {
                    tvResultDesc.setText(info.data.resultDescEx);
                } else {
                    tvResultDesc.setText("无");
                }
                if (!TextUtils.isEmpty(info.data.memoEx)) {
                    tvRemarks.setText(info.data.memoEx);
                } else {
                    tvRemarks.setText("无");
                }
                if (!TextUtils.isEmpty(info.data.seeDescEx)) {
                    tvSeeDesc.setText(info.data.seeDescEx);
                } else {
                    tvSeeDesc.setText("无");
                }
                if (!TextUtils.isEmpty(info.data.ordRisDate)) {
                    tvRisDate.setText("检查时间:" + info.data.ordRisDate);
                } else {
                    tvRisDate.setText("");
                }
                if (!TextUtils.isEmpty(info.data.reportDate)) {
                    tvReportDate.setText("报告时间:" + info.data.reportDate);
                } else {
                    tvReportDate.setText("");
                }
            }

        }
    }

}
