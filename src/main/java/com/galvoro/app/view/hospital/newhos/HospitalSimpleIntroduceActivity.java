/*
 * Shows a hospital's detailed introduction. If the launching intent carries a non-empty
 * hospitalIntroduce URL, the text view is hidden and a WebView configured by initWebView loads
 * that URL; otherwise the WebView is hidden and a fixed placeholder message is shown in the text
 * view.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

/**
 * 院区介绍      （详情）
 */
public class HospitalSimpleIntroduceActivity extends BaseActivity{
    @BindView(R.id.tv_hospital_introduce)
    TextView tvHospitalIntroduce;
    @BindView(R.id.wv_introduce)
    WebView wvIntroduce;

    private String hospitalMoreIntroduceUrl;
    private String hospitalImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_simple_introduce);
        ButterKnife.bind(this);

        setTitle("医院介绍");

        hospitalImg = getIntent().getStringExtra("hospitalImg");
        hospitalMoreIntroduceUrl = getIntent().getStringExtra("hospitalIntroduce");
        // Null is the case when the caller opened this screen before its hospital data had loaded.
        if(hospitalMoreIntroduceUrl == null || "".equals(hospitalMoreIntroduceUrl)) {
            tvHospitalIntroduce.setVisibility(View.VISIBLE);
            wvIntroduce.setVisibility(View.GONE);
            tvHospitalIntroduce.setText("暂无介绍哦！");
        }else {
            tvHospitalIntroduce.setVisibility(View.GONE);
            wvIntroduce.setVisibility(View.VISIBLE);
            // Settings are applied before loadUrl so that the first page load already uses them.
            initWebView(wvIntroduce);
            wvIntroduce.loadUrl(hospitalMoreIntroduceUrl);
        }
    }


    public void initWebView(WebView webView) {
        // Software rendering is set for this view only; the rest of the window is unaffected.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 支持js脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        webView.getSettings().setDomStorageEnabled(true);
        // Together with overview mode on the next line, the page lays out at its own viewport
        // width and is then scaled to fit the screen.
        webView.getSettings().setUseWideViewPort(true); // 关键点

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容

        //设置WebView支持手势缩放，设为false则不支持缩放
        webView.getSettings().setBuiltInZoomControls(false);
        //设置WebView支持单列布局，自适应屏幕大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
