/*
 * Shows one article in a WebView for the webTagId, nextLevel and title passed by intent. onCreate
 * binds the views, sets the title and ties a progress bar to page-load progress. Every onResume
 * shows a progress dialog and calls getData, which fetches the article on a new thread. Back on
 * the UI thread, a non-null rmWebTagHtmlUrl is loaded directly; otherwise articleContent is
 * rendered as HTML.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class NewCommonArticleActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.homepage_web_progressbar)
    ProgressBar homepageWebProgressbar;


    private String webTagId;

    private NewCommonArtical4json newCommonArtical4json;

    private String title,nextLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visit_notice_item layout must contain the webview and homepage_web_progressbar IDs,
        // or ButterKnife.bind fails on the required views.
        setContentView(R.layout.visit_notice_item);
        ButterKnife.bind(this);

        webTagId = getIntent().getStringExtra("webTagId");
        nextLevel = getIntent().getStringExtra("nextLevel");
        title = getIntent().getStringExtra("title");
        setTitle(title);

        // Links tapped in the page load inside this WebView, because the callback loads the URL
        // itself and returns true.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                homepageWebProgressbar.setProgress(newProgress);
                // The bar is hidden at 100 and shown again while a later load runs.
                if (newProgress == 100) {
                    homepageWebProgressbar.setVisibility(View.INVISIBLE);
                } else {
                    homepageWebProgressbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches and loads the article again.
        showProgress();
        getData();
    }
    public void getData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking service call kept off the UI thread; the result goes into the field
                // that the UI runnable below reads.
                newCommonArtical4json= HospitalInfoService.getInstance().getArticle(webTagId,nextLevel);
                dismissProgress();
                if(newCommonArtical4json.success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(newCommonArtical4json!=null){
                                if(newCommonArtical4json.data!=null){
                                    if(newCommonArtical4json.data.rmWebTagHtmlUrl!=null){
                                        mWebView.loadUrl(newCommonArtical4json.data.rmWebTagHtmlUrl);
                                    }else{
                                        // With about:blank as the base URL, relative links and
                                        // images in articleContent have no host to resolve
                                        // against.
                                        mWebView.loadDataWithBaseURL("about:blank",newCommonArtical4json.data.articleContent, "text/html", "utf-8",null);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
