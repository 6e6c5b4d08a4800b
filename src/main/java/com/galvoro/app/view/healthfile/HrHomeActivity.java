/*
 * Shows one user's latest heart-rate reading as text and as a rotated needle image, above a chart
 * of recent readings drawn by a local HTML page. LoadDataTask runs on each resume and fetches
 * recent readings for the userId and measurDate extras. On success the first entry drives the text
 * and initRateUi, and the asset page is loaded; its onPageFinished hook passes mListData in
 * through a javascript: call. The page can report a value back by navigating to a URL containing
 * "value", which updates the needle and text. The top-right button opens AddHeartRateActivity with
 * the same extras.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class HrHomeActivity extends LoginIcareFilterActivity implements View.OnClickListener {

	private TextView tv_all;
	private WebView mWebView;
	private List<RateData4Json.RateEntity> mListData;

	TextView tv_rate;
	ImageView tv_in;
	private TextView tv_num;

	private String userId;
	private String name;
	String measureDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr_home);
		setTitle("心率");
		userId = getIntent().getStringExtra("userId");
		name = getIntent().getStringExtra("name");
		// The extra key is spelled "measurDate", and the same key is used when forwarding it to
		// AddHeartRateActivity.
		measureDate = getIntent().getStringExtra("measurDate");
		tv_in = (ImageView) findViewById(R.id.tv_in);
		tv_rate = (TextView) findViewById(R.id.tv_rate);
		
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("添加");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HrHomeActivity.this, AddHeartRateActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("userId", userId);
				intent.putExtra("measurDate", measureDate);
				startActivity(intent);
			}
		});

		initView();
		initData();
	}

	private void initData() {
		mListData = new ArrayList<RateData4Json.RateEntity>();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including a return from AddHeartRateActivity, so readings are
		// fetched again each time the screen shows.
		super.onResume();
		
		// ------------------- 启动异步任务加载数据
		new LoadDataTask().executeOnExecutor(
				Executors.newCachedThreadPool());
	}

	private void initWebView() {
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setDomStorageEnabled(true); // 缓存Dom
		mWebView.getSettings().setUseWideViewPort(true);

		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The page sends values by URL: for ".../value/72" the last segment "72" is parsed
				// and set as the text, and it turns the needle to 151 degrees. Integer.parseInt
				// throws if that segment is not a whole number.
				if (url.contains("value")) {
					int index = url.lastIndexOf("/");
					String content = url.substring(index + 1);
					initRateUi(Integer.parseInt(content));
					tv_rate.setText(content);
				} else {
					// Any other URL is loaded into the same WebView, and its onPageFinished then
					// runs the setChartData call again.
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String time = "[";
				for (int i = 0; i < mListData.size(); i++) {
					time += "\"" + mListData.get(i).measurDate + " "
							+ mListData.get(i).measurHour + ":00\",";
				}
				time = time.substring(0, time.length() - 1) + "]";
				String y = "[";
				for (int i = 0; i < mListData.size(); i++) {
					y += "\"" + mListData.get(i).heartRate + "\",";
				}
				y = y.substring(0, y.length() - 1) + "]";
				String value = "[" + y + "]";
				String sb = "javascript:setChartData('心率','bmp','[\"心率\"]','"
						+ time + "','" + value + "','[[60,100]]',0)";
				mWebView.loadUrl(sb);
			}

		});
		
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webView);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_all.setOnClickListener(this);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setOnClickListener(this);
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all:
			Intent intent = new Intent(HrHomeActivity.this, HrAllActivity.class);
			// Passes the id from getUser_2(), not the userId extra that this screen received.
			intent.putExtra("userId", getUser_2().getId());
			startActivity(intent);
			break;
		case R.id.tv_num:
			startActivity(new Intent(this, HrNumDescriptionActivity.class));
			break;
		default:
			break;
		}
	}

	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		RateData4Json rd;

		@Override
		protected Void doInBackground(Void... voids) {
			try {
				rd = HealthFileService.getInstance().getRecentRate(userId, measureDate);
				if (rd == null) {
					rd = new RateData4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				rd = new RateData4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (rd.success) {
				// When the result has no data the method returns early and leaves the previous
				// list, text, needle and chart as they were.
				if (rd.data == null || rd.data.size() == 0) {
					return;
				}
				mListData.clear();
				mListData.addAll(rd.data);
				// The first entry's heartRate is a string; it is shown as-is and must parse as an
				// int for the needle.
				tv_rate.setText(mListData.get(0).heartRate);
				initRateUi(Integer.parseInt(mListData.get(0).heartRate));
				if (mListData.size() > 0) {
					mWebView.loadUrl("file:///android_asset/index.html");
				} else {
					showToast("暂无数据");
				}
			} else {
				showToast(rd.msg);
			}
		}
	}
	
	/**
	 * Maps a rate to a needle angle in linear pieces that meet at the joins. Below 60 the angle
	 * runs from 26 up to 100, from 60 to 100 it runs from 100 to 270, from 100 to 200 it runs from
	 * 270 to 340, and 200 or more stays at 340. For example, 80 gives (80-60)*4.25+100 = 185.
	 * Before rotating, the pivot is set to the centre of the view's current size.
	 */
	public void initRateUi(int rate) {
		tv_in.setPivotX(tv_in.getWidth() / 2);
		tv_in.setPivotY(tv_in.getHeight() / 2);
		if (rate < 60) {
			tv_in.setRotation((float) (rate * 1.2333333333333334) + 26);
		} else if (rate < 100) {
			tv_in.setRotation((float) ((rate - 60) * 4.25) + 100);
		} else if (rate < 200) {
			tv_in.setRotation((float) ((rate - 100) * 0.7) + 270);
		} else {
			tv_in.setRotation((float) 340);
		}
	}
}
