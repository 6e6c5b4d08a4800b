/*
 * Shows one user's heart-rate readings between two chosen dates, either as a list or as a chart
 * drawn by a local HTML page in a WebView. The start date defaults to one month before today and
 * the end date to today. Editing either date reruns LoadDataTask, and so does every resume. The
 * task fetches readings off the main thread and refills mListData, which backs both the list
 * adapter and the chart. In chart mode the task then reloads the page, whose onPageFinished hook
 * passes the data in through a javascript: call.
 */
package com.galvoro.app.view.healthfile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class HrAllActivity extends LoginIcareFilterActivity implements View.OnClickListener {
	private TextView tv_pre_date;
	private TextView tv_last_date;
	private LinearLayout ll_list;
	private TextView tv_chart;
	private TextView tv_list;
	private ListView lv_list;
	private WebView mWebView;
	private String userId;
	private RecentRateAdapter mAdapter;
	/**
	 * Query sent to HealthFileService; its userId and date range are rewritten from the views
	 * before each load.
	 */
	private CheckInfo cwInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr_all);
		setTitle("查看全部记录");
		
		// getStringExtra returns null when the launching intent has no "userId" extra, and that
		// null is then sent in the query.
		userId = getIntent().getStringExtra("userId");
		
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// initView must run first because initData writes into the date views and list view that
		// initView looks up.
		initView();
		initData();
	}

	/**
	 * The adapter holds this same list instance, so it is changed in place (clear/addAll) and
	 * never reassigned.
	 */
	private List<RateData4Json.RateEntity> mListData;

	private void initData() {
		cwInfo = new CheckInfo();
		// Both dates are filled before onDateChanged adds the watchers, so this first fill starts
		// no load; the first load comes from onResume.
		DateUtil.getLastMonthToday(tv_pre_date);
		DateUtil.getToday(tv_last_date);
		onDateChanged();
		mListData = new ArrayList<RateData4Json.RateEntity>();
		mAdapter = new RecentRateAdapter(this, mListData);
		lv_list.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Rereads the range on every resume, so dates picked before the activity went to the
		// background are kept for the reload.
		cwInfo.userId = userId;
		cwInfo.startTime = tv_pre_date.getText().toString();
		cwInfo.endTime = tv_last_date.getText().toString();
		
		new LoadDataTask().execute();
	}
	
	/**
	 * Adds one watcher to each date view, and both act the same way: reread both dates, reject a
	 * range whose start is after its end, otherwise start a new load. Each accepted edit starts
	 * its own task.
	 */
	private void onDateChanged() {
		tv_pre_date.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				cwInfo.startTime = tv_pre_date.getText().toString();
				cwInfo.endTime = tv_last_date.getText().toString();
				// This is a plain string comparison, so it follows date order only when the texts
				// are zero-padded and year-first.
				if (cwInfo.startTime.compareTo(cwInfo.endTime) > 0) {
					showToast("起始日期不能大于终止日期");
					return;
				}

				new LoadDataTask().execute();
			}
		});

		tv_last_date.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				cwInfo.startTime = tv_pre_date.getText().toString();
				cwInfo.endTime = tv_last_date.getText().toString();
				if (cwInfo.startTime.compareTo(cwInfo.endTime) > 0) {
					showToast("起始日期不能大于终止日期");
					return;
				}

				new LoadDataTask().execute();
			}
		});
	}

	private void initView() {
		tv_chart = (TextView) findViewById(R.id.tv_chart);
		tv_list = (TextView) findViewById(R.id.tv_list);
		lv_list = (ListView) findViewById(R.id.lv_list);
		mWebView = (WebView) findViewById(R.id.webView);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		initWebView();
		
		tv_pre_date = (TextView) findViewById(R.id.tv_pre_date);
		tv_last_date = (TextView) findViewById(R.id.tv_last_date);
		tv_pre_date.setOnClickListener(this);
		tv_last_date.setOnClickListener(this);
		tv_chart.setOnClickListener(this);
		tv_list.setOnClickListener(this);
	}

	private void initWebView() {
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// JavaScript must be on for the javascript: URL in onPageFinished to call setChartData,
		// and file access lets the page load from android_asset.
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
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String time = "[";
				// Builds a JSON-like array of time labels, e.g. an entry with measurDate D and
				// measurHour 8 gives "D 8:00".
				for (int i = 0; i < mListData.size(); i++) {
					time += "\"" + mListData.get(i).measurDate + " "
							+ mListData.get(i).measurHour + ":00\",";
				}
				// This drops the trailing comma when at least one entry was appended.
				time = (mListData.isEmpty() ? time : time.substring(0, time.length() - 1)) + "]";
				String y = "[";
				// Rates are quoted strings, so readings 72 and 80 give y = ["72","80"] and value =
				// [["72","80"]], a single data series.
				for (int i = 0; i < mListData.size(); i++) {
					y += "\"" + mListData.get(i).heartRate + "\",";
				}
				y = (mListData.isEmpty() ? y : y.substring(0, y.length() - 1)) + "]";
				String value = "[" + y + "]";
				// Each array is embedded as a single-quoted string argument, so the page receives
				// JSON text rather than JavaScript arrays.
				String sb = "javascript:setChartData('心率','bmp','[\"心率\"]','"
						+ time + "','" + value + "','[[60,100]]',0)";
				mWebView.loadUrl(sb);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from following any navigation that starts
				// inside the page.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each date view is handed to DateDialogUtil; any change to its text then reaches the
		// watcher from onDateChanged, which reloads.
		case R.id.tv_pre_date:
			DateDialogUtil.beforeTodayAutoSetTextView(HrAllActivity.this,
					tv_pre_date);
			break;
		case R.id.tv_last_date:
			DateDialogUtil.beforeTodayAutoSetTextView(HrAllActivity.this,
					tv_last_date);
			break;
		case R.id.tv_chart:
			tv_list.setEnabled(true);
			// A disabled tv_chart marks chart mode, and LoadDataTask checks for it. Reloading the
			// asset page here makes onPageFinished push the current list.
			tv_chart.setEnabled(false);
			mWebView.setVisibility(View.VISIBLE);
			ll_list.setVisibility(View.GONE);

			mWebView.loadUrl("file:///android_asset/index.html");
			break;
		case R.id.tv_list:
			tv_list.setEnabled(false);
			tv_chart.setEnabled(true);
			ll_list.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * By the time onPostExecute runs, rd is never null: a null result or an exception is replaced
	 * with a failure object that carries a message.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		RateData4Json rd;
		@Override
		protected Void doInBackground(Void... voids) {
			try {
				rd = HealthFileService.getInstance().getRateInfoByTime(cwInfo);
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
				mListData.clear();
				mListData.addAll(rd.data);
				mAdapter.notifyDataSetChanged();
				// Only in chart mode is the page reloaded. With no data it loads about:blank and
				// shows a toast; in list mode the adapter update is enough.
				if(!tv_chart.isEnabled()){
					if (mListData.size() > 0) {
						mWebView.loadUrl("file:///android_asset/index.html");
					} else {
						mWebView.loadUrl("about:blank");
						showToast("暂无数据");
					}
				}
			} else {
				showToast(rd.msg);
			}
		}
	}

}
