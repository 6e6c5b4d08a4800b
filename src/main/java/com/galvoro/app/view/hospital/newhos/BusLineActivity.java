/*
 * Shows a column's content in a WebView with JavaScript on: the "url" extra is loaded as a page
 * when, after trimming, it starts with "http", and otherwise rendered as HTML text. Subclasses
 * change only the title through getPageTitle.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

/**
 * 乘车路线：url 为栏目内容，是网址时打开网页，否则按 html 显示
 */
public class BusLineActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_notice_item);
        setTitle(getPageTitle());
        String content = getIntent().getStringExtra("url");
        WebView mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // A null extra skips the trim and takes the HTML branch, and "https" addresses also match
        // the prefix test.
        if (content != null && content.trim().startsWith("http")) {
            mWebView.loadUrl(content.trim());
        } else {
            mWebView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
        }
    }

    protected String getPageTitle() {
        return "乘车路线";
    }
}
