/*
 * Opens a web page in an embedded WebView, taking its address from the "url" extra or falling back
 * to a fixed query address. It reuses the hospital_simple_introduce layout, hiding its TextView
 * and showing the WebView. initWebView sets up caching, scripts and scaling, drives the progress
 * bar from load progress, and keeps link navigation inside the WebView.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

//执业医师注册查询
public class DoctorProfessionalRegistrationActivity extends BaseActivity {


    @BindView(R.id.tv_hospital_introduce)
    TextView tvHospitalIntroduce;
    @BindView(R.id.wv_introduce)
    WebView wvIntroduce;
    @BindView(R.id.homepage_web_progressbar)
    ProgressBar homepageWebProgressbar;

    private String url; //http://zgcx.nhc.gov.cn:9090/doctor

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_simple_introduce);
        ButterKnife.bind(this);


        url = getIntent().getStringExtra("url");

        // TextUtils.isEmpty treats null and "" alike. A caller-supplied address leaves the title
        // blank, and only the fallback sets the fixed title.
        if (!TextUtils.isEmpty(url)) {
            setTitle("");
        } else {
            setTitle("执业医师注册查询");
            url = "http://zgcx.nhc.gov.cn:9090/doctor";
        }


        // Settings and clients are applied before loadUrl so the first page load already uses
        // them.
        initWebView(wvIntroduce);
        tvHospitalIntroduce.setVisibility(View.GONE);
        wvIntroduce.setVisibility(View.VISIBLE);
        wvIntroduce.loadUrl(url);
    }

    /**
     * Although the method accepts any WebView, its progress callback always updates this
     * activity's homepageWebProgressbar.
     */
    public void initWebView(WebView web) {
        WebSettings settings = web.getSettings();
        // LOAD_NO_CACHE fetches each page from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);

        // 支持内容重新布局
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                homepageWebProgressbar.setProgress(newProgress);
                // At 100 the bar becomes INVISIBLE, which keeps its layout space. A value such as
                // 40 shows the bar at that level.
                if (newProgress == 100) {
                    homepageWebProgressbar.setVisibility(View.INVISIBLE);
                } else {
                    homepageWebProgressbar.setVisibility(View.VISIBLE);
                }
            }
        });
        web.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every clicked link inside this
                // WebView rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
