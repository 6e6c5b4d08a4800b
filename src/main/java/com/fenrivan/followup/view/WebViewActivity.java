/*
 * Shows a URL from the launching intent in a WebView, keeping every link inside it and letting
 * Back move through the page history before leaving the activity.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

/**
 * 通用网页：extra url 为地址，title 为标题；没有标题或 isHtmlTitle 为 "1" 时用网页标题
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);
        mWebView = (WebView) findViewById(R.id.web_disclaimer);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Computed once and kept for the title callback: with no title extra, or with isHtmlTitle
        // "1", the page's own title replaces the header.
        final boolean htmlTitle = TextUtils.isEmpty(title) || "1".equals(getIntent().getStringExtra("isHtmlTitle"));
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages loaded over HTTPS are not allowed to load HTTP resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this WebView and true is returned, so no other app opens
                // it.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // An empty page title leaves the current header as it is.
                if (htmlTitle && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        // With no url extra, the activity shows an empty WebView.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history and only closes the activity once
        // there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
