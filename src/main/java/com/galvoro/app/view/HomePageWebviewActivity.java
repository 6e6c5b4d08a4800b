/*
 * Shows the web page passed in the intent. The WebView gets JavaScript and DOM storage, and a
 * progress bar follows loading and hides at 100. The "url" extra is loaded plainly, or with a
 * Referer header when "refer" is set. The back key first walks the WebView history and only falls
 * to the default handling when there is nothing to go back to.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用网页页面: 打开 intent 的 url, 标题用 title; refer 不为空时作为 Referer 请求头带上
 */
public class HomePageWebviewActivity extends BaseActivity {
    public WebView homepage_webview;
    public ProgressBar homepage_web_progressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_webview_activity);
        setTitle(getIntent().getStringExtra("title"));
        homepage_webview = (WebView) findViewById(R.id.homepage_webview);
        homepage_web_progressbar = (ProgressBar) findViewById(R.id.homepage_web_progressbar);
        WebSettings webSettings = homepage_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode makes pages that declare a viewport fit the screen
        // width instead of opening zoomed in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        homepage_webview.setWebViewClient(new WebViewClient());
        homepage_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                homepage_web_progressbar.setProgress(newProgress);
                // Any value below 100 shows the bar again, so a new navigation after a finished
                // one makes it visible once more.
                if (newProgress == 100) {
                    homepage_web_progressbar.setVisibility(View.GONE);
                } else {
                    homepage_web_progressbar.setVisibility(View.VISIBLE);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        String refer = getIntent().getStringExtra("refer");
        // With no url the page stays blank, but the title and settings are already applied and the
        // activity still opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The header map is built only for a non-empty refer, so an empty string is treated the
        // same as a missing one.
        if (!TextUtils.isEmpty(refer)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", refer);
            homepage_webview.loadUrl(url, headers);
        } else {
            homepage_webview.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回退网页
        if (keyCode == KeyEvent.KEYCODE_BACK && homepage_webview.canGoBack()) {
            homepage_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
