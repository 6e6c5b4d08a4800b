/*
 * Shows one article. It reads the title, HTML content and tag id from the launching intent, uses
 * the title as the screen title, and renders the content in a WebView. BusinessProcessActivity's
 * article rows supply all three extras.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

/**
 * 通用文本页面和html页面
 */
public class CommonArticleActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;
    private HospitalCommonEntry4Json hce4j;
    private String webTagId;
    private String articleTitle;
    private String articleContent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_notice_item);
        ButterKnife.bind(this);
        articleTitle = getIntent().getStringExtra("articleTitle");
        articleContent = getIntent().getStringExtra("articleContent");
        webTagId = getIntent().getStringExtra("webTagId");
        setTitle(articleTitle);
        // With about:blank as the base URL, relative links and image paths in the content have no
        // real base to resolve against. The content is read as UTF-8 HTML.
        mWebView.loadDataWithBaseURL("about:blank", articleContent,
                "text/html", "utf-8", null);
    }
}
