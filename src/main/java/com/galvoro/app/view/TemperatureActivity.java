/*
 * Opens an authorization page in a WebView and, after each page finishes loading, scans that
 * page's cookies for a user id and a token. Once a token has been seen, both values are written to
 * the "Temcookie" preferences and the activity finishes with RESULT_OK, while leaving with the
 * back key returns RESULT_CANCELED.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class TemperatureActivity extends BaseActivity {
	private WebView webView;
	private String mch_userid;
	private String mch_usertoken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temperature_activity);
		webView = (WebView) findViewById(R.id.wb_authorize);
		webView.setWebViewClient(new MyWebViewClient());
		webView.loadUrl("https://topen.raiing.com/oauth2/authorize?appid=YOUR_APP_ID");

	}

	private class MyWebViewClient extends WebViewClient {

		// Reads the user id and token from the page cookies once authorization is done
		@Override
		public void onPageFinished(WebView view, String url) {
			CookieManager cookieManager = CookieManager.getInstance();
			String cookie = cookieManager.getCookie(url);
			// A null cookie string becomes an empty array, so the loop does nothing for pages that
			// set no cookies.
			String[] split = cookie == null ? new String[0] : cookie.split(";");
			for(int i = 0; i < split.length; i++){
				// The value is the text after the first '=' of the segment, so " mch_userid=42"
				// yields "42".
				if(split[i].contains("mch_userid")){
					int index = split[i].indexOf("=");
					mch_userid = split[i].substring(index+1);
				}else if(split[i].contains("mch_usertoken")){
					int index = split[i].indexOf("=");
					mch_usertoken = split[i].substring(index+1);
				}
			}
			super.onPageFinished(view, url);
			// Only the token triggers the save, so the user id can be written as null; the fields
			// keep their values across pages, so a token from an earlier page still counts.
			if(mch_usertoken!=null){
				SharedPreferences sp = getSharedPreferences("Temcookie",Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("mch_userid", mch_userid);
				edit.putString("mch_usertoken", mch_usertoken);
				// commit writes synchronously, so the values are stored before finish hands the
				// result back.
				edit.commit();
			setResult(Activity.RESULT_OK);
			finish();
		}
			

	}
	}
@Override
public void onBackPressed() {
	setResult(Activity.RESULT_CANCELED);
	super.onBackPressed();
}
		
}
