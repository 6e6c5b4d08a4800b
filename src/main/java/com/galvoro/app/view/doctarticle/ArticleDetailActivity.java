/*
 * Shows one article to a logged-in user. It reads the doctor and article ids from the launching
 * intent and fetches the detail through the service on a background thread. Back on the UI thread,
 * it puts the title in a text view and the HTML body in a web view. Without a user, it sends the
 * user to login and finishes before any loading starts.
 */
package com.galvoro.app.view.doctarticle;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class ArticleDetailActivity extends LoginIcareFilterActivity {

	public String articalId,doctorId;
	public ArticleDetail4Json adj;
	String userId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledetail);
		if(mUser == null){
			toLoginActivity(getClass().getName());
			this.finish();
			return;
		}else{
			userId = mUser.getId();
		}
		setTitle("文章详情");
		doctorId = getIntent().getStringExtra("doctorId");
		articalId = getIntent().getStringExtra("articalId");
		loadData();
	}
	
	public void loadData(){
		showProgress();
		new Thread(){
			public void run() {
				adj = ArticleService.getInstance().getArticleDetail(doctorId, articalId, userId);
				// View updates must happen on the UI thread, so the result is handed back through
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProgress();
						if(adj != null && adj.success){
							intiView();
						}else{
							// The service always returns an object, so msg holds either the
							// server's message or a local failure text.
							showToast(adj.msg);
						}
					}
				});
			};
		}.start();
	}
	
	public void intiView(){
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		WebView web_content = (WebView) findViewById(R.id.web_content);
		tv_title.setText(adj.data.title);
		web_content.getSettings().setDefaultTextEncodingName("utf-8") ;
		// Relative links in the HTML resolve against about:blank; the last argument is the history
		// URL.
		web_content.loadDataWithBaseURL("about:blank", adj.data.content, "text/html",  "utf-8", "");  
	}
	
}
