/*
 * Shows one article in a WebView: the page title comes from the "titleName" intent extra, with a
 * fixed fallback label when that is empty, and the "articleContent" extra is handed to the WebView
 * as the address to load.
 */
package com.galvoro.app.view.hospital.communityservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class ArticalWebViewActivity extends BaseActivity {
    private WebView webView;
    private String titleName="文章";
    private String articleContent=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_artical_webview);
        // The field's initial value is always overwritten here, so a missing extra leads to the
        // fallback title below, not the initial one.
        titleName=getIntent().getStringExtra("titleName");
        articleContent=getIntent().getStringExtra("articleContent");
        if(!TextUtils.isEmpty(titleName)){
         setTitle(titleName);
        }else{
            setTitle("未知");
        }

         webView=findViewById(R.id.web_view);
         webView.loadUrl(articleContent);

    }
}
