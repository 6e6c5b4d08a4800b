/*
 * Direct-payment screen: onCreate inflates the order_payment layout and then calls init, which
 * looks up the background frame, back icon, title, homepage label and WebView and keeps them in
 * fields.
 */
package com.galvoro.app.view.buymedicine;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

/**
 * 直接消费支付
 */
public class OrderPaymentActivity extends LoginIcareFilterActivity {
	private String reportURL;
	private WebView mWebView; 
	TextView tv_title;
	ImageView iv_back;
	TextView tv_homepage;
	FrameLayout fl_bg;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_payment);
		// init has to run after setContentView, because findViewById searches the layout inflated
		// there.
		init();
	}
	public void init() {
		fl_bg = (FrameLayout) findViewById(R.id.fl_bg);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_homepage = (TextView) findViewById(R.id.tv_homepage);
		mWebView = (WebView) findViewById(R.id.web_report);
	}
}
