/*
 * Shows one examination report. onCreate reads an admission id, a hospital id, an order number and
 * an optional video address from the launching Intent, binds the views and sets up the embedded
 * WebView. When an address is present, a two-tab bar switches between the scrolling text report
 * and the WebView, which loads the address only if it is http or https. On every onResume a
 * progress dialog appears and a background thread sends the three identifiers as JSON to the
 * records service. The reply then fills the text fields on the UI thread.
 */
package com.ixveren.view.health.consult.detail.ris;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.MedicalRecordsService;
import com.galvoro.app.view.healthrecord.RisInfo4Json;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LookRisInfoActivity extends LoginIcareFilterActivity {

  /**
   * These three identifiers are set from Intent extras in onCreate and read only by LoadRisData,
   * which runs later from onResume.
   */
  private String admId;
  private String hosId;
  private String ordLabNo;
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
  @BindView(R.id.tv_ris_date)
  TextView tvRisDate;
  @BindView(R.id.tv_report_date)
  TextView tvReportDate;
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
  @BindView(R.id.activity_add_medical_records)
  LinearLayout activityAddMedicalRecords;
  @BindView(com.lxj.xpopup.R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.wv)
  WebView wv;
  @BindView(R.id.line_report)
  View lineReport;
  @BindView(R.id.line_pic)
  View linePic;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ris_info);
    // Binding must come after setContentView because views are looked up in the inflated layout.
    // Every @BindView field stays null until this call.
    ButterKnife.bind(this);
    // Only the rlPic listener lambda captures this value, so the address stays fixed for the life
    // of the activity.
    String videoAddress =getIntent().getStringExtra("videoAddress");
    admId=getIntent().getStringExtra("admId");
    hosId=getIntent().getStringExtra("hosId");
    ordLabNo=getIntent().getStringExtra("ordLabNo");
    // initWebView configures wv, so it has to run after binding.
    initWebView();
    // With no address, only the centred title shows and the tabs are hidden, so the WebView can
    // never be reached. Otherwise the report tab starts highlighted.
    if(ToolsUtils.isEmpty(videoAddress)){
      tvCenterTitle.setVisibility(View.VISIBLE);
      llTab.setVisibility(View.GONE);
      tvCenterTitle.setText("报告");
    }else{
      tvCenterTitle.setVisibility(View.GONE);
      llTab.setVisibility(View.VISIBLE);
      tvReport.setTextColor(getResources().getColor(R.color.heath_person_info));
      lineReport.setVisibility(View.VISIBLE);
      tvPic.setTextColor(getResources().getColor(R.color.common_black));
      linePic.setVisibility(View.INVISIBLE);
    }
    // The report and picture tabs set the same four indicators in opposite ways, and show either
    // the scroll view or the WebView, never both.
    rlReport.setOnClickListener(v->{
      scrollView.setVisibility(View.VISIBLE);
      wv.setVisibility((View.GONE));
      tvReport.setTextColor(getResources().getColor(R.color.heath_person_info));
      lineReport.setVisibility(View.VISIBLE);
      tvPic.setTextColor(getResources().getColor(R.color.common_black));
      linePic.setVisibility(View.INVISIBLE);
    });
    rlPic.setOnClickListener(v->{
      MobclickAgent.onEvent(this, "report_pic");
      scrollView.setVisibility(View.GONE);
      wv.setVisibility((View.VISIBLE));
      tvReport.setTextColor(getResources().getColor(R.color.common_black));
      lineReport.setVisibility(View.INVISIBLE);
      tvPic.setTextColor(getResources().getColor(R.color.heath_person_info));
      linePic.setVisibility(View.VISIBLE);
      if (isWebUrl(videoAddress)) {
        wv.loadUrl(videoAddress);
      }
    });
    tvLeftImage.setOnClickListener(v->{
      finish();
    });

  }

  private static boolean isWebUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    String scheme = Uri.parse(url).getScheme();
    return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
  }

  private void initWebView(){
    // Web contents debugging is enabled only when the app's ApplicationInfo carries
    // FLAG_DEBUGGABLE.
    WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    WebSettings settings = wv.getSettings();
    settings.setAllowFileAccess(false);
    settings.setAllowContentAccess(false);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);
    settings.setBlockNetworkImage(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//https页面不加载http内容
    }
    wv.setWebViewClient(new WebViewClient() {

      // Returning true stops the WebView's default navigation. http(s) links reload in this same
      // view, and any other scheme is ignored.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //设置可以直接在WebVIew中打开连接
        if (isWebUrl(url)) {
          view.loadUrl(url);
        }
        return true;
      }
    });
    wv.setWebChromeClient(new WebChromeClient(){
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view,newProgress);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The dialog is dismissed in the UI callback after the request finishes, whether the request
    // succeeded or failed.
    DialogUtil.showProgress(this);
    // Because this runs on every resume, coming back to the activity fetches the report again.
    LoadRisData();
  }

  private void LoadRisData() {
    Map<String, String> map = new HashMap<>();
    map.put("admId", this.admId);
    map.put("hosId", this.hosId);
    map.put("ordLabNo", this.ordLabNo);
    // The service call runs off the main thread, and views are touched only inside the
    // runOnUiThread block.
    new Thread(new Runnable() {
      RisInfo4Json info;

      @Override
      public void run() {
        info = MedicalRecordsService.getInstance().getLookRisInfo(new Gson().toJson(map));
        // A null reply becomes a failure object, so the UI block sees success false and leaves
        // every field as it was.
        if (info == null) {
          info = new RisInfo4Json(false, "接口调用异常！");
        }
        runOnUiThread(() -> {
          dismissProgress();
          if (info.success) {
            // Each empty or null text field shows the placeholder "无" rather than staying blank.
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
            // Dates get a label prefix when present and are cleared otherwise, instead of showing
            // the placeholder.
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
        });
      }
    }).start();

  }

}
