/*
 * Shows one user's weight and BMI records between two chosen dates, either as a list or as a chart
 * drawn by a bundled web page. onCreate looks up the views and sets the range from one month back
 * to today. onResume, and each date picked, fill the query in cwInfo and run LoadDataTask. That
 * task fetches off the UI thread, then refills listData (shared with the list adapter) and loads
 * the chart page. The chart data is pushed in only after the page has finished loading, through a
 * JavaScript call built from listData.
 */
package com.galvoro.app.view.healthfile;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllWeightInfoActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {

	/**
	 * Query state (userId, startTime, endTime) read by LoadDataTask in the background; it is
	 * written on the UI thread just before each execute.
	 */
	CheckInfo cwInfo = new CheckInfo();
	String date;
	WebView mWebView;
	ListView lv_weight;
	TextView tv_pre_date, tv_last_date, tv_title_chart, tv_title_list;
	LinearLayout ll_weight_chart, ll_weight_list;
	AllWeightInfoAdapter mAdapter;
	/**
	 * The adapter is given this same list instance in init, so results must be cleared and added
	 * in place rather than assigning a new list.
	 */
	List<AllWeightIno4Json.Weight> listData = new ArrayList<AllWeightIno4Json.Weight>();

	private CustomDatePicker customDatePicker;
	private CustomDatePicker customDatePicker1;
	String[] texts = new String[6];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_weight_info);
		setTitle("查看全部记录");
		// init must run first, because initData writes into the date labels and sets their tags,
		// which init has looked up.
		init();
		initData();
	}

	private void initData() {
		DateUtil.getLastMonthToday(tv_pre_date);
		DateUtil.getToday(tv_last_date);
		initDatePicker();
		initDatePicker1();
	}

	/**
	 * Rereads both date labels, so a pick from either picker queries with the current start and
	 * end together.
	 */
	private void loadAllData() {
		cwInfo.startTime = DateUtil.fTime1(tv_pre_date.getText().toString());
		cwInfo.endTime = DateUtil.fTime1(tv_last_date.getText().toString());

		// String.compareTo orders by characters of the fTime1 output; a start after the end only
		// shows a toast and leaves the shown data as it was.
		if (cwInfo.startTime.compareTo(cwInfo.endTime) > 0) {
			showToast("起始日期不能大于终止日期");
			return;
		}
		new LoadDataTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// userId comes from the launching Intent on every resume, and this is also where the first
		// load happens, so data reloads each time the screen returns to the foreground, keeping
		// the dates shown.
		cwInfo.userId = getIntent().getStringExtra("userId");
		cwInfo.startTime = DateUtil.fTime1(tv_pre_date.getText().toString());
		cwInfo.endTime = DateUtil.fTime1(tv_last_date.getText().toString());
		// 获得初始化体重信息
		new LoadDataTask().execute();
	}

	@SuppressLint("NewApi")
	public void initWebView() {

		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
		// 对WebView进行基本的设置
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is required because the chart is filled through a javascript: URL calling
		// setChartData in the loaded page.
		webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(false); // 不启用内置缩放装置
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

	}

	public void init() {
		tv_title_chart = (TextView) findViewById(R.id.tv_title_chart);
		tv_title_list = (TextView) findViewById(R.id.tv_title_list);
		ll_weight_chart = (LinearLayout) findViewById(R.id.ll_weight_chart);
		ll_weight_list = (LinearLayout) findViewById(R.id.ll_weight_list);
		lv_weight = (ListView) findViewById(R.id.lv_weight);

		tv_pre_date = (TextView) findViewById(R.id.tv_pre_date);
		tv_last_date = (TextView) findViewById(R.id.tv_last_date);

		mAdapter = new AllWeightInfoAdapter(this, listData);

		lv_weight.setAdapter(mAdapter);

		// The WebView is set up here, before any LoadDataTask can run, so mWebView is non-null in
		// onPostExecute.
		initWebView();

		tv_title_chart.setOnClickListener(this);
		tv_title_list.setOnClickListener(this);
		tv_pre_date.setOnClickListener(this);
		tv_last_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pre_date:
			// The picker opens at the date held in the view's tag. initDatePicker sets that tag to
			// today and nothing changes it, so the picker always opens on today, not on the shown
			// date.
			customDatePicker.show(tv_pre_date.getTag().toString());
			break;
		case R.id.tv_last_date:
			customDatePicker1.show(tv_last_date.getTag().toString());
			break;
		case R.id.tv_title_chart:
			// The tapped title is disabled and the other enabled, in step with which of the two
			// panels is made visible.
			tv_title_list.setEnabled(true);
			tv_title_chart.setEnabled(false);
			ll_weight_chart.setVisibility(View.VISIBLE);
			ll_weight_list.setVisibility(View.GONE);
			break;
		case R.id.tv_title_list:
			tv_title_list.setEnabled(false);
			tv_title_chart.setEnabled(true);
			ll_weight_chart.setVisibility(View.GONE);
			ll_weight_list.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void initDatePicker() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		// now is "yyyy-MM-dd HH:mm"; its date part becomes the tag, and the full string is the
		// picker's latest allowed time, so later dates cannot be chosen.
		String now = sdf.format(new Date());
		tv_pre_date.setTag(now.split(" ")[0]);
		customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(String time) {
				// The picker returns "yyyy-MM-dd HH:mm"; only the date part is kept, reformatted
				// by fTime2 for display, before the query reruns.
				tv_pre_date.setText(DateUtil.fTime2(time.split(" ")[0]));
				loadAllData();
			}
		}, "1900-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
		customDatePicker.showSpecificTime(false); // 不显示时和分
		customDatePicker.setIsLoop(true); // 允许循环滚动

	}

	/**
	 * Same as initDatePicker, for the end date label and its own picker instance.
	 */
	private void initDatePicker1() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		String now = sdf.format(new Date());
		tv_last_date.setTag(now.split(" ")[0]);
		customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(String time) {
				tv_last_date.setText(DateUtil.fTime2(time.split(" ")[0]));
				loadAllData();
			}
		}, "1900-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
		customDatePicker1.showSpecificTime(false); // 不显示时和分
		customDatePicker1.setIsLoop(true); // 允许循环滚动

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs getWeight off the UI thread. hf is never null afterwards: both a null result and an
	 * exception become a failure object with an error message, so onPostExecute can test
	 * hf.success directly.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		AllWeightIno4Json hf;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				hf = HealthFileService.getInstance().getWeight(cwInfo);
				if (hf == null) {
					hf = new AllWeightIno4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				hf = new AllWeightIno4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (hf.success) {
				listData.clear();
				listData.addAll(hf.data);
				mAdapter.notifyDataSetChanged();
				// A new client is installed on each successful load; its onPageFinished reads
				// listData when the page finishes, not when the client is created.
				mWebView.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageFinished(WebView viewc, String url) {
						super.onPageFinished(viewc, url);
						// This check also makes the trimming below valid: with at least one row,
						// each array ends in a trailing comma that substring drops. For example,
						// weights 60 and 61 build ["60","61", and become ["60","61"].
						if (listData.size() != 0) {
							String cTimeJson;
							String weightJson = "[";
							String dataJson = "[";
							for (int i = 0; i < listData.size(); i++) {
								weightJson = weightJson + "\""
										+ listData.get(i).weight + "\",";
							}
							weightJson = weightJson.substring(0, weightJson
									.length() - 1)
									+ "]";

							String bmiJson = "[";
							for (int i = 0; i < listData.size(); i++) {
								bmiJson = bmiJson + "\"" + listData.get(i).BMI
										+ "\",";
							}
							bmiJson = bmiJson.substring(0, bmiJson.length() - 1)
									+ "]";

							// Nests the two series as [[weights],[BMIs]], both in the same row
							// order as the time labels in cTimeJson.
							dataJson = dataJson + weightJson + "," + bmiJson
									+ "]";

							cTimeJson = "[";
							for (int i = 0; i < listData.size(); i++) {
								// Each label is measurDate plus the text after the first space in
								// createTime, so createTime needs a space or split(" ")[1] throws.
								cTimeJson = cTimeJson
										+ "\""
										+ listData.get(i).measurDate
										+ " "
										+ listData.get(i).createTime.split(" ")[1]
										+ "\",";
							}
							cTimeJson = cTimeJson.substring(0, cTimeJson
									.length() - 1)
									+ "]";
							// Passed unchanged as the sixth argument of setChartData.
							String dataJsonSecond = "[[0,10000],[18.5,23.9]]";
							int showYes = 0;
							//图表上显示
							String name = "体重";
							String unit = "kg";
							//各项的名字
							String title = "[\"体重\",\"BMI\"]";
							// Every argument except showYes is wrapped in single quotes, so
							// setChartData receives the arrays as JSON text.
							String urlWithParams = "javascript:setChartData('" + name + "','" + unit + "','" + title + "','" + cTimeJson + "','" + dataJson + "','" + dataJsonSecond + "'," + showYes + ")";
							mWebView.loadUrl(urlWithParams);
						}
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Returning true keeps navigation requested from inside the page from
						// loading, so the chart page stays in place.
						return true;
					}
				});
				// With an empty result the page is cleared, so no earlier chart stays shown.
				if (listData.size() != 0) {
					mWebView.loadUrl("file:///android_asset/index.html");
				} else {
					mWebView.loadUrl("about:blank");
				}
			} else {
				// On failure the earlier list and chart stay as they were, and only the message is
				// shown.
				showToast(hf.msg);
			}

		}
	}
}
