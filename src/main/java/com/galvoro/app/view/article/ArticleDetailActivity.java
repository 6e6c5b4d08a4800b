/*
 * Fetches one article by the id in the launching intent on a background thread, then renders its
 * title and HTML body on the UI thread. After each page load, injected JavaScript does two things:
 * it caps images at the view width, and it sends image taps to a Java bridge that opens an image
 * viewer. Links leave the view and go to an external handler. The back key walks the WebView
 * history first. The fetched result lives in the adj field, which the worker thread writes and the
 * UI callback and intiView read.
 */
package com.galvoro.app.view.article;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.ArticleDetail4Json;
import com.galvoro.app.service.ArticleService;
import com.galvoro.app.view.ImageViewActivity;
import com.ixveren.view.HomeActivity;

public class ArticleDetailActivity extends BaseActivity{
	private WebView mWebView;
	private WebSettings webSettings;
	private JavaScriptInterface javascriptInterface;
	public String articleId;
	public ArticleDetail4Json adj;
	String fromArticle = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledetail);
		// The extra key is read exactly as spelled, so the launching screen must use the same key.
		// If the extra is missing, the id stays null and goes to the service as is.
		articleId = getIntent().getStringExtra("articalId");
		fromArticle = getIntent().getStringExtra("fromArticle");
		// The literal comes first in the comparison, so a missing fromArticle extra cannot throw
		// and selects the second title.
		if("yes".equals(fromArticle)){
			setTitle("文章详情");
		}else{
			setTitle("资讯详情");
		}
		tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("首页");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going home finishes this screen, so it is not left on the back stack behind the
				// home screen.
				Intent intent = new Intent(ArticleDetailActivity.this, HomeActivity.class);
				intent.putExtra("isTransfer", true);
				startActivity(intent);
				finish();
			}
		});
		loadData();
	}
	
	/**
	 * The network call runs off the main thread, and the outcome is posted back with runOnUiThread
	 * because views may only be touched on the UI thread. A null result gets the generic network
	 * toast, and a result with success false gets a lookup-failed toast. Only a successful result
	 * builds the view.
	 */
	public void loadData(){
		showProgress();
		new Thread(){
			public void run() {
				adj = ArticleService.getInstance().getArticleDetail(articleId);
				runOnUiThread(new Runnable() {
					public void run() {
				    	dismissProgress();
						if(adj != null && adj.success){
							if("yes".equals(fromArticle)){
								showToast("查询医生文章详情成功");
							}else{
								showToast("查询健康资讯详情成功");
							}
							
							intiView();
						} else {
							if(adj != null ){
								if("yes".equals(fromArticle)){
									showToast("查询医生文章详情失败");
								}else{
									showToast("查询健康资讯详情失败");
								}
							}else {
								showToast("网络开小差");
							}
						
						}
				    }
				});
			}
		}.start();
	}
	
	/**
	 * Must run only after a successful fetch, because it dereferences adj.data for both the title
	 * and the HTML body.
	 */
	public void intiView(){
		((TextView)findViewById(R.id.tv_title)).setText(adj.data.article_title);
		mWebView = (WebView)findViewById(R.id.web_content);
		javascriptInterface = new JavaScriptInterface(this);
		webSettings =mWebView.getSettings();
		/*******************WebSettings属性的设置************************/	
		webSettings.setJavaScriptEnabled(true);  //支持js
		webSettings.setSupportZoom(true);  //支持缩放
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		// 设置需要用到那个事件
		mWebView.addJavascriptInterface(javascriptInterface, "imagelistner");
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// The base URL is about:blank, so relative links or image paths in the content have no
		// site to resolve against. The article HTML needs absolute URLs.
		mWebView.loadDataWithBaseURL("about:blank", adj.data.article_content, "text/html", "utf-8", "");
	}
	
	
    /**
     * Sets max-width 100% on each img so wide images do not force horizontal scrolling. It only
     * reaches images already in the DOM when it runs.
     */
    private void imgReset() {  
        mWebView.loadUrl("javascript:(function(){"  
                + "var objs = document.getElementsByTagName('img'); "  
                + "for(var i=0;i<objs.length;i++)  " + "{"  
                + "var img = objs[i];       "  
                + "img.style.maxWidth = '100%';   " + "}" + "})()");  
    }  
	  
	
	/**
	 * Both overrides only delegate to the base class, so progress updates and JavaScript alerts
	 * keep their default behaviour.
	 */
	private class MyWebChromeClient extends WebChromeClient {
	        @Override
	        public void onProgressChanged(WebView view, int newProgress) {
	            super.onProgressChanged(view, newProgress);
	        }
	        
	        @Override
	        public boolean onJsAlert(WebView view, String url, String message,
	                JsResult result) {
	            return super.onJsAlert(view, url, message, result);
	        }
	    }
	
	 // 注入js函数监听  
    private void addImageClickListner() {  
            // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去  
            mWebView.loadUrl("javascript:(function(){"  
                            + "var objs = document.getElementsByTagName(\"img\"); "  
                            + "for(var i=0;i<objs.length;i++)  " + "{"  
                            + "    objs[i].onclick=function()  " + "    " + "{"  
                            + "          window.imagelistner.openImage(this.src);  "  
                            + "    }  " + "}" + "})()");  
    }  
    
    // js通信接口  
    public static class JavaScriptInterface {  
                    /**
                     * Holds the activity passed in from intiView and uses it to start the image
                     * viewer.
                     */
                    private Context context;  
                    public JavaScriptInterface(Context context) {  
                            this.context = context;  
                    }  
                    /**
                     * Page script can only call methods carrying this annotation. Such calls
                     * arrive on a WebView background thread, not the UI thread.
                     */
                    @JavascriptInterface  
                    public void openImage(String img) {  
                            System.out.println(img);  
                            Log.i("TAG", "响应点击事件!");  
                            Intent intent = new Intent();  
                            // The tapped image's src reaches ImageViewActivity under the url
                            // extra.
                            intent.putExtra("url", img);  
                            intent.setClass(context, ImageViewActivity.class);  
                            context.startActivity(intent);  
                            System.out.println(img);  
                    }  
    }  
    
    /**
     * Injection waits for onPageFinished because both scripts query img elements, which exist only
     * once the document has loaded. Every finished page gets both scripts again.
     */
    private class MyWebViewClient extends WebViewClient {  
        @Override  
        public void onPageFinished(WebView view, String url) {  
                // 页面下载完毕,  
                super.onPageFinished(view, url);  
                // html加载完成之后，添加监听图片的点击js函数  
                addImageClickListner();  
        	imgReset();
        }  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // 在点击请求的是链接是才会调用，重写此方法返回true表明点击网页里面的链接不在当前的
                // WebView中打开，交由外部浏览器打开  
                try {
                        // Every navigation goes to whatever app handles ACTION_VIEW for the URL.
                        // Returning true keeps the WebView on the article.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                        // If no app can open the URL, the failure is only logged and the tap does
                        // nothing.
                        Log.w("TAG", "无法打开链接", e);
                }
                return true;  
        }  
}  
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The null check covers a back press before a successful fetch, when intiView has not yet
		// assigned mWebView. Otherwise, or with no history, the key falls through to the default
		// behaviour.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&mWebView != null&&mWebView.canGoBack()){//改写物理按键返回的逻辑
			mWebView.goBack();//返回上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
    }

}
