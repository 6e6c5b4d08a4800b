/*
 * Shows one user's blood pressure and heart rate history for a chosen date range, either as a
 * chart (a local HTML page in a WebView that is fed through a JavaScript call) or as an expandable
 * list grouped by measurement date, where tapping a record opens an edit screen. onCreate reads
 * userId and name from the Intent, fills the two date labels and builds two date pickers. onResume
 * and every picker selection call loadData, which copies the range into cwInfo and starts a chart
 * task and a list task that run independently of each other. The chart task replaces listDataA and
 * reloads the page. The list task appends to listDataB, but only while it is still the task stored
 * in listTask.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.healthfile.capture.AllBPAndHeartCharts4Json;
import com.galvoro.app.view.healthfile.capture.AllBPAndHeartList4Json;
import com.galvoro.app.view.healthfile.capture.EditBPAndHeartHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * 所有血压参数
 */
public class AllBPActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {
	/**
	 * userId and name come from the launching Intent; name is passed on to the edit screen with
	 * each tapped record.
	 */
	String userId;
	String name;
	String date;

	TextView tv_title_chart, tv_title_list;
	LinearLayout ll_chart, ll_list;

	ExpandableListView lv_data;
	BPAdapter mAdapter;
	TextView tv_pre_date; // 开始时间
	TextView tv_last_date; // 结束时间
	/**
	 * Query parameters shared with both background tasks; loadData writes them on the main thread
	 * before either task starts, and doInBackground only reads them.
	 */
	CheckInfo cwInfo = new CheckInfo();
	private CustomDatePicker customDatePicker, customDatePicker1;
	// 数据模型
	List<AllBPAndHeartCharts4Json.DataBean> listDataA = new ArrayList<AllBPAndHeartCharts4Json.DataBean>();
	/**
	 * Backing list handed to mAdapter by reference, so every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	List<AllBPAndHeartList4Json.DataBean.PageDataBean> listDataB = new ArrayList<AllBPAndHeartList4Json.DataBean.PageDataBean>();
	String[] dataArray = new String[6];
	// 当前的列表加载任务
	private LoadDataTaskList listTask;

	WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_bp_info);
		setTitle("历史数据");
		userId = getIntent().getStringExtra("userId");
		name = getIntent().getStringExtra("name");
		init();
		// 获取上个月的日期
		DateUtil.getLastMonthToday(tv_pre_date);
		// 获取当前日期
		DateUtil.getToday(tv_last_date);
		initDatePicker();
		initDatePicker1();

	}

	/**
	 * 初始化WebView
	 */
	public void initWebView() {
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.getSettings().setJavaScriptEnabled(true); // 设置能够解析Javascript
		mWebView.getSettings().setSupportZoom(false); // 不支持缩放
		mWebView.getSettings().setDomStorageEnabled(true); // 启用DOM存储
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setAllowFileAccess(true); // 允许访问文件
		mWebView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list task appends instead of replacing, so the list is emptied first; otherwise
		// returning from the edit screen would show every group twice.
		listDataB.clear();
		mAdapter.notifyDataSetChanged();
		loadData();
	}

	/**
	 * 初始化数据
	 */
	public void loadData() {
		cwInfo.userId = userId;
		// The range is read back from the label text, so the labels must already be filled, which
		// onCreate does before onResume can run.
		cwInfo.startTime = DateUtil.fTime1(tv_pre_date.getText().toString());
		cwInfo.endTime = DateUtil.fTime1(tv_last_date.getText().toString());
		// The two tasks get separate executors and may finish in either order; neither depends on
		// the other's data.
		new LoadDataTaskCharts().executeOnExecutor(Executors
				.newCachedThreadPool());
		// listTask is assigned before the task starts so that an older, still running list task
		// can tell in onPostExecute that it has been replaced.
		listTask = new LoadDataTaskList();
		listTask.executeOnExecutor(Executors
				.newCachedThreadPool());
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		tv_title_chart = (TextView) findViewById(R.id.tv_title_chart);
		tv_title_chart.setSelected(true);
		tv_title_list = (TextView) findViewById(R.id.tv_title_list);
		ll_chart = (LinearLayout) findViewById(R.id.ll_chart);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		lv_data = (ExpandableListView) findViewById(R.id.lv_data);
		tv_pre_date = (TextView) findViewById(R.id.tv_pre_date);
		tv_last_date = (TextView) findViewById(R.id.tv_last_date);
		tv_pre_date.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_last_date.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		// ListView 数据源、控制器
		mAdapter = new BPAdapter(this, listDataB);
		lv_data.setGroupIndicator(null); // 去掉默认带的箭头
		// 设置ListView属性
		lv_data.setAdapter(mAdapter);
		// 设置一级item点击的监听
		lv_data.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false keeps the default expand and collapse behaviour on group taps.
				return false;
			}
		});
		lv_data.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The group position indexes listDataB and the child position indexes that group's
				// record list.
				AllBPAndHeartList4Json.DataBean.PageDataBean pageDataBean = listDataB
						.get(groupPosition);
				AllBPAndHeartList4Json.DataBean.PageDataBean.RecordListBean recordListBean = pageDataBean
						.getRecordList().get(childPosition);
				Intent intent = new Intent(AllBPActivity.this,
						EditBPAndHeartHistoryActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("measurDate", pageDataBean.getMeasurDate());
				// The record is sent as an Intent extra, so its type must be Serializable or
				// Parcelable.
				intent.putExtra("RecordListBean", recordListBean);
				startActivity(intent);
				return false;
			}
		});
		// 设置ExpandableListView为全部展开
		int groupCount = lv_data.getCount();
		for (int i = 0; i < groupCount; i++) {
			lv_data.expandGroup(i);
		}
		initWebView();

		tv_title_chart.setOnClickListener(this);
		tv_title_list.setOnClickListener(this);
		tv_pre_date.setOnClickListener(this);
		tv_last_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tabs toggle as a pair: the selected state marks the active title, and only its panel
		// stays visible.
		case R.id.tv_title_chart:
			tv_title_chart.setSelected(true);
			tv_title_list.setSelected(false);
			ll_chart.setVisibility(View.VISIBLE);
			ll_list.setVisibility(View.GONE);
			break;
		case R.id.tv_title_list:
			tv_title_list.setSelected(true);
			tv_title_chart.setSelected(false);
			ll_chart.setVisibility(View.GONE);
			ll_list.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_pre_date:
			// The tag holds the date part set in initDatePicker and is passed to the picker's show
			// call.
			customDatePicker.show(tv_pre_date.getTag().toString());
			break;
		case R.id.tv_last_date:
			customDatePicker1.show(tv_last_date.getTag().toString());
			break;
		}

	}

	/**
	 * 选择开始时间
	 */
	private void initDatePicker() {
		// The current date-time is formatted with the same pattern the picker uses; splitting on
		// the space keeps only the yyyy-MM-dd part for the tag.
		String clockTime = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA).format(new Date());
		tv_pre_date.setTag(clockTime.split(" ")[0]);
		// Selectable range is from 1900-01-01 00:00 up to the moment the picker was built;
		// choosing a date clears both data lists and reloads.
		customDatePicker = new CustomDatePicker(this,
				time -> {
					String format = DateUtil
							.fTime2(time.split(" ")[0]);
					tv_pre_date.setText(format);

					listDataA.clear();
					listDataB.clear();
					mAdapter.notifyDataSetChanged();
					loadData(); // 重新加载数据
				}, "1900-01-01 00:00", clockTime);
		customDatePicker.showSpecificTime(false);
		customDatePicker.setIsLoop(true);
	}

	/**
	 * 选择结束时间
	 */
	private void initDatePicker1() {
		String clockTime = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA).format(new Date());

		tv_last_date.setTag(clockTime.split(" ")[0]);

		// Same setup as the start-date picker, but the result goes to the end-date label.
		customDatePicker1 = new CustomDatePicker(this,
				time -> {
					String format = DateUtil
							.fTime2(time.split(" ")[0]);
					tv_last_date.setText(format);

					listDataA.clear();
					listDataB.clear();
					mAdapter.notifyDataSetChanged();
					loadData(); // 重新加载数据
				}, "1900-01-01 00:00", clockTime);
		customDatePicker1.showSpecificTime(false);
		customDatePicker1.setIsLoop(true);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 图表的数据
	 */
	class LoadDataTaskCharts extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; it is never null there because both
		 * a null reply and an exception are replaced by a failure object.
		 */
		AllBPAndHeartCharts4Json hf;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				hf = HealthFileService.getInstance().getBPRateLineChart(
						cwInfo.userId, cwInfo.startTime, cwInfo.endTime);
				if (hf == null) {
					hf = new AllBPAndHeartCharts4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				hf = new AllBPAndHeartCharts4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (hf.success) {
				listDataA.clear();
				listDataA.addAll(hf.getData());

				// The client is set before the page loads, because the data can only be passed
				// once the page and its setECharts function exist, that is, in onPageFinished.
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Loading about:blank also triggers onPageFinished, but the list is empty
						// then, so no script is called.
						if (listDataA.size() != 0) {
							// Each series is built as quoted values joined by commas; for two
							// readings with high pressures 120 and 118 this gives "120","118",
							// which is later wrapped as '["120","118"]'.
							StringBuffer s1 = new StringBuffer();
							for (int i = 0; i < listDataA.size(); i++) {
								if (i == listDataA.size() - 1) {
									s1.append("\"");
									s1.append(listDataA.get(i).getHighPressure());
									s1.append("\"");
								} else {
									s1.append("\"");
									s1.append(listDataA.get(i).getHighPressure());
									s1.append("\"");
									s1.append(",");
								}
							}

							StringBuffer s2 = new StringBuffer();
							for (int i = 0; i < listDataA.size(); i++) {
								if (i == listDataA.size() - 1) {
									s2.append("\"");
									s2.append(listDataA.get(i).getLowPressure());
									s2.append("\"");
								} else {
									s2.append("\"");
									s2.append(listDataA.get(i).getLowPressure());
									s2.append("\"");
									s2.append(",");
								}
							}

							StringBuffer s3 = new StringBuffer();
							for (int i = 0; i < listDataA.size(); i++) {
								if (i == listDataA.size() - 1) {
									s3.append("\"");
									s3.append(listDataA.get(i).getHeartRate());
									s3.append("\"");
								} else {
									s3.append("\"");
									s3.append(listDataA.get(i).getHeartRate());
									s3.append("\"");
									s3.append(",");
								}
							}

							// Labels combine the date and time with a space between them.
							StringBuffer s4 = new StringBuffer();
							for (int i = 0; i < listDataA.size(); i++) {
								if (i == listDataA.size() - 1) {
									s4.append("\"");
									s4.append(listDataA.get(i).getMeasurDate() + " "
											+ listDataA.get(i).getMeasurTime());
									s4.append("\"");
								} else {
									s4.append("\"");
									s4.append(listDataA.get(i).getMeasurDate() + " "
											+ listDataA.get(i).getMeasurTime());
									s4.append("\"");
									s4.append(",");
								}
							}
							/**
							 * 测量时间的时间戳
							 */
							StringBuffer s5 = new StringBuffer();
							for (int i = 0; i < listDataA.size(); i++) {
								if (i == listDataA.size() - 1) {
									s5.append("\"");
									s5.append(listDataA.get(i).getMeasurDateTime());
									s5.append("\"");
								} else {
									s5.append("\"");
									s5.append(listDataA.get(i).getMeasurDateTime());
									s5.append("\"");
									s5.append(",");
								}
							}

							// The script receives five single-quoted JSON array strings in this
							// order: high pressure, low pressure, heart rate, date-time labels and
							// timestamps.
							String call = "javascript:setECharts('[" + s1
									+ "]','[" + s2 + "]','[" + s3 + "]','[" + s4
									+ "]','[" + s5 + "]')";

							mWebView.loadUrl(call);
						}
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Returning true stops any navigation away from the chart page.
						return true;
					}
				});
				// The chart page loads only when there is data; otherwise a blank page replaces
				// any earlier chart.
				if (listDataA.size() != 0) {
					mWebView.loadUrl("file:///android_asset/index.html");
				} else {
					mWebView.loadUrl("about:blank");
				}

			} else {
				// On failure the toast shows the message, and the WebView keeps whatever it was
				// showing.
				showToast(hf.msg);
			}
		}
	}

	/**
	 * 列表的数据
	 */
	class LoadDataTaskList extends AsyncTask<Void, Void, Void> {
		AllBPAndHeartList4Json lf;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The whole cwInfo object is passed here, while the chart query passes its fields
				// one by one.
				lf = HealthFileService.getInstance().getBPByTime(cwInfo);
				if (lf == null) {
					lf = new AllBPAndHeartList4Json(false, "获取数据失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				lf = new AllBPAndHeartList4Json(false, "获取数据失败");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A newer loadData call has replaced this task, so its result is dropped; this keeps
			// results from two date ranges from being mixed.
			if (this != listTask) {
				return;
			}
			if (lf.success) {
				// Appends to the list, relying on every caller of loadData having cleared
				// listDataB first.
				listDataB.addAll(lf.getData().getPageData());
				mAdapter.notifyDataSetChanged();
				// 展开ExpandabeListView
				int groupCount = listDataB.size();
				// Groups are expanded after the adapter is notified, so each newly added date
				// group appears open.
				for (int i = 0; i < groupCount; i++) {
					lv_data.expandGroup(i);
				}
			} else {
				showToast(lf.getStatus());
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
