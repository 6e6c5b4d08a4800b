/*
 * Shows a person's latest weight and BMI, a gauge image rotated to match the BMI, and a history
 * chart drawn by a bundled HTML page in a WebView. The userId, name, measurDate and isFromSF
 * extras are read in onCreate and forwarded to the add-weight screen. Each onResume reloads the
 * records. When they arrive, the text and gauge are filled, a WebViewClient is installed, and the
 * page is loaded. When the page finishes, the client pushes the data in through a javascript: URL,
 * and taps on chart points come back as URL loads that update the text and gauge.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class WeightHomeActivity extends LoginIcareFilterActivity implements
		android.view.View.OnClickListener {
	TextView tv_weight;
	TextView tv_bmi;
	TextView tv_numic;
	TextView tv_see_all;
	LinearLayout ll_wanshan;
	TextView tv_person_info;
	ImageView weight_in;
	List<AllWeightIno4Json.Weight> listData = new ArrayList<AllWeightIno4Json.Weight>();
	String userId,name,measurDate;
	WebView mWebView;
	private Matrix matrix = new Matrix();
	boolean isFromSF=false;
	String loginId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight_home);
		userId=getIntent().getStringExtra("userId");
		name=getIntent().getStringExtra("name");
		measurDate=getIntent().getStringExtra("measurDate");
		isFromSF=getIntent().getBooleanExtra("isFromSF", false);
		setTitle("体重");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("添加");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeightHomeActivity.this,
						AddWeightActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("name", name);
				intent.putExtra("measurDate", measurDate);
				intent.putExtra("isFromSF", isFromSF);
				startActivity(intent);
			}
		});
		init();
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// JavaScript must be on because the chart data is delivered by calling setChartData
		// through a javascript: URL.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	public void init() {
		tv_numic = (TextView) findViewById(R.id.tv_numic);
		tv_see_all = (TextView) findViewById(R.id.tv_see_all);
		weight_in = (ImageView) findViewById(R.id.weight_in);
		ll_wanshan = (LinearLayout) findViewById(R.id.ll_wanshan);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_person_info = (TextView) findViewById(R.id.tv_person_info);
		tv_person_info.setOnClickListener(this);
		tv_bmi = (TextView) findViewById(R.id.tv_bmi);
		tv_numic.setOnClickListener(this);
		tv_see_all.setOnClickListener(this);

		// Placeholder values shown until LoadDataTask fills in the latest record.
		tv_weight.setText(0 + "Kg");
		tv_bmi.setText("BMI " + 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_numic:
			startActivity(new Intent(this, WeightNumDescriptionActivity.class));
			break;
		case R.id.tv_person_info:
			Intent intent1 = new Intent(this,
					EditHealthPersonInfoActivity.class);
			intent1.putExtra("personInfoUserId", userId);
			startActivity(intent1);
			break;
		case R.id.tv_see_all:
			Intent intent = new Intent(this, AllWeightInfoActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loginId=getCurrUserICare().getId();
		 showProgress();
		 // A fresh cached pool is created on every resume, so this load does not queue behind
		 // other AsyncTasks on the default serial executor.
		 new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		AllWeightIno4Json hf;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				hf = HealthFileService.getInstance().getRecentWeight(userId,measurDate);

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
			dismissProgress();
			if (hf.success) {
				// With no records only the completion prompt is shown; the zero placeholders stay
				// and the chart page is not loaded.
				if (hf.data == null || hf.data.size() == 0) {
					ll_wanshan.setVisibility(View.VISIBLE);
				} else {
					listData.clear();
					listData.addAll(hf.data);
					// Entry 0 is treated as the record to display, and its flag alone decides
					// whether the completion prompt is visible.
					if (listData.get(0).needToImprovePersonalInfoOrNot) {
						ll_wanshan.setVisibility(View.VISIBLE);
					} else {
						ll_wanshan.setVisibility(View.GONE);
					}
					tv_weight.setText(listData.get(0).weight + "kg");
					tv_bmi.setText("BMI" + listData.get(0).BMI);

					initBMIUi(listData.get(0).BMI);
					mWebView.setWebViewClient(new WebViewClient() {
						// The chart page reports a tapped point as a URL ending in "weight,bmi"
						@Override
						public boolean shouldOverrideUrlLoading(
								WebView view, String url) {
							// For a URL ending in "/value/65.2,24.1", value becomes "65.2" and
							// value2 becomes "24.1". Returning true for every URL keeps the
							// WebView on the chart page, and a non-numeric BMI part makes
							// parseDouble throw.
							if (url.contains("value") && url.contains(",")) {
								String value = url.substring(
										url.lastIndexOf("/") + 1,
										url.indexOf(","));
								String value2 = url.substring(url
										.indexOf(",") + 1);
								tv_weight.setText(value + "kg");
								tv_bmi.setText("BMI" + value2);
								double bmi = Double.parseDouble(value2);
								initBMIUi(bmi);
							}
							return true;
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							if (listData.size() != 0) {
								String datas = "[";
								// Walks the list from last to first, so the chart receives the
								// records in reverse list order. Each createTime must contain a
								// space, because element [1] is the part after the first space.
								for (int i = listData.size() - 1; i >= 0; i--) {
									datas += "\"" + listData.get(i).measurDate
											+ " "
											+ listData.get(i).createTime.split(" ")[1]
											+ "\",";
								}
								// The list is non-empty here, so at least one trailing comma
								// exists to cut off before closing the array.
								String datas2 = datas.substring(0,
										datas.length() - 1) + "]";

								datas = "[";
								for (int i = listData.size() - 1; i >= 0; i--) {
									datas += "\"" + listData.get(i).weight
											+ "\",";
								}
								datas = datas.substring(0,
										datas.length() - 1) + "]";

								String datas3 = datas + ",";
								datas = "[";
								for (int i = listData.size() - 1; i >= 0; i--) {
									datas += "\"" + listData.get(i).BMI + "\",";
								}
								datas = datas.substring(0,
										datas.length() - 1) + "]";

								datas3 += datas;
								// Two records give [["70","69"],["24.1","23.8"]], with weights
								// first and BMI second to match the series names passed in the
								// call.
								String datas45 = "[" + datas3 + "]";

								// The 18.5 to 23.9 pair matches the middle BMI band used by
								// initBMIUi.
								String url2 = "javascript:setChartData('体重','kg','[\"体重\",\"BMI\"]','"
										+ datas2
										+ "','"
										+ datas45
										+ "','[[0,10000],[18.5,23.9]]',0)";
								mWebView.loadUrl(url2);
							}

						}
					});
					if (listData.size() != 0) {
						// The page is loaded only after the client is installed, so onPageFinished
						// is the step that pushes the data into it.
						mWebView.loadUrl("file:///android_asset/index.html");
					}
				}
			} else {
				showToast(hf.msg);
			}
		}
	}

	/**
	 * Maps BMI to a gauge angle piecewise linearly: below 18.5 to 30–105°, up to 23.9 to 105–180°,
	 * up to 27.9 to 180–265°, up to 40 to 265–337°, and above that a fixed 337°. For example, 22
	 * gives 2.5/0.18*3.5+105 ≈ 153.6°.
	 */
	public void initBMIUi(double bmi) {
		// The pivot is placed at the image centre using its current size, so a call made before
		// layout, when width and height are 0, rotates about the corner.
		weight_in.setPivotX(weight_in.getWidth() / 2);
		weight_in.setPivotY(weight_in.getHeight() / 2);
		if (bmi < 18.5) {

			weight_in.setRotation((float) (bmi * 4.054054054054054) + 30);
		} else if (bmi <= 23.9) {
			weight_in.setRotation((float) (2.5 / 0.18 * (bmi - 18.5)) + 105);
		} else if (bmi <= 27.9) {
			weight_in.setRotation((float) (17 / 0.8 * (bmi - 23.9)) + 180);
		} else if (bmi <= 40) {
			weight_in.setRotation((float) (72f / 12.1 * (bmi - 27.9)) + 265);
		} else {
			weight_in.setRotation((float) 337);
		}
	}
}
