/*
 * Shows a user's step records over a date range, either as a list or as a chart in a WebView.
 * onCreate sets the range from one month back to today and starts LoadDataTask. Editing either
 * date field runs searchData, which validates the range, clears the shared list and starts a fresh
 * task. The task's result fills the list, which the adapter shows. It also reloads the chart page,
 * whose onPageFinished passes the same list to the page's setChartData.
 */
package com.galvoro.app.view.step;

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
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.CheckMove;
import com.galvoro.app.entity.MovementByTime4Json;
import com.galvoro.app.service.EvalutedoctService;

import java.util.ArrayList;
import java.util.List;

public class StepQunShiActivity extends LoginIcareFilterActivity {
	
	 private TextView tv_tbxx;
	 private TextView tv_lbxx;
	 private TextView tv_pre_date;
	 private TextView tv_last_date;
	 
	 private ListView lv_data;
	 LinearLayout ll_list;
	 WebView mWebView;
	 String lastDay;
	 String today;
	 
	 /**
	  * Query parameters that LoadDataTask reads on a background thread; searchData updates the
	  * start and end times before each new task.
	  */
	 CheckMove checkMove = new CheckMove();
	 /**
	  * The same list instance is given to the adapter and read when the chart is built, so
	  * clearing or filling it changes both views.
	  */
	 private List<MovementByTime4Json.MoveDataEntity> mListDataA = new ArrayList<MovementByTime4Json.MoveDataEntity>();
	 StepQunShiAdapter mAdapter;
	 /**
	  * The most recent task, kept so that a new search can cancel it before starting another.
	  */
	 private LoadDataTask mLoadTask;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_step_jl_activity);
		setTitle("查看全部记录");
		
		tv_lbxx    = (TextView) findViewById(R.id.tv_lbxx);
		tv_tbxx    = (TextView) findViewById(R.id.tv_tbxx);
		
		tv_pre_date = (TextView) findViewById(R.id.tv_pre_date);
		tv_last_date    = (TextView) findViewById(R.id.tv_last_date);
		ll_list    = (LinearLayout) findViewById(R.id.ll_list);
		
		lv_data = (ListView)findViewById(R.id.lv_data);
		mAdapter = new StepQunShiAdapter(this, mListDataA);
		lv_data.setAdapter(mAdapter);
		
		
		mWebView = (WebView) findViewById(R.id.webView);
		initWebView();

		today   = DateUtil.getDateToday(null);
		lastDay = DateUtil.getLastMonthTodayString();
		checkMove.userId = mUser.getId();
		checkMove.startTime = lastDay;
		checkMove.endTime = today;
		
		// These texts are set before onDateChanged adds its watchers, so they do not trigger
		// searchData; the first load is started explicitly at the end of onCreate.
		tv_last_date.setText(lastDay);
		tv_pre_date.setText(today);
		
		// The two tabs toggle each other, and the disabled one marks the view that is showing.
		tv_lbxx.setOnClickListener (new View.OnClickListener() {
			public void onClick(View v) {
				tv_lbxx.setEnabled(false);
				tv_tbxx.setEnabled(true);
				ll_list.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			}
		});
		tv_tbxx.setOnClickListener (new View.OnClickListener() {
			public void onClick(View v) {
				tv_lbxx.setEnabled(true);
				tv_tbxx.setEnabled(false);
				mWebView.setVisibility(View.VISIBLE);
				ll_list.setVisibility(View.GONE);
				// Reloading the page makes onPageFinished push the current list into the chart.
				mWebView.loadUrl("file:///android_asset/index.html");
			}
		});
		
		tv_pre_date.setOnClickListener (new View.OnClickListener() {
			public void onClick(View v) {
				// Picking a date changes the text, and the watcher turns that change into a new
				// search.
				DateDialogUtil.beforeTodayAutoSetTextView(StepQunShiActivity.this, tv_pre_date);
			}
		});
		
		tv_last_date.setOnClickListener (new View.OnClickListener() {
			public void onClick(View v) {
				DateDialogUtil.beforeTodayAutoSetTextView(StepQunShiActivity.this, tv_last_date);
			}
		});
		
		onDateChanged();
		mLoadTask = (LoadDataTask) new LoadDataTask().execute();
	}
	
	private void onDateChanged(){
		// One watcher serves both date fields, so any change to either runs a full search.
		TextWatcher myTextWatcher = new TextWatcher() {    
		    public void afterTextChanged(Editable s) {  
		    	searchData();
		    }  
		      
		     public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
		      
		     }  
		      
		     public void onTextChanged(CharSequence s, int start, int before,  int count) {  
		   
		     }  
		  
		};
		tv_pre_date.addTextChangedListener(myTextWatcher);
		tv_last_date.addTextChangedListener(myTextWatcher);
	}
	
	private void searchData(){
		lastDay = tv_last_date.getText().toString();
 		today = tv_pre_date.getText().toString();
 		
 		if("".equals(lastDay) || lastDay == null){
 			showToast("请选择起始日期");
 			return;
 		}
 		
 		if("".equals(today) || today == null){
 			showToast("请选择终止日期");
 			return;
 		}
 		
 		// The dates are compared as strings, so this check relies on their text sorting in date
 		// order.
 		if(lastDay.compareTo(today) > 0){
 			showToast("起始日期不能大于终止日期");
 			return;
 		}
 		
 		checkMove.startTime = lastDay;
 		checkMove.endTime = today;
 		
 		// The list is cleared before the new task starts so its results are not appended to the
 		// old ones.
 		mListDataA.clear();
 		if (mLoadTask != null)
 			mLoadTask.cancel(false);
		mLoadTask = (LoadDataTask) new LoadDataTask().execute();
	}
	
	/**
	 * 初始化WebView，页面加载完成后向图表传入数据
	 */
	private void initWebView() {
		// 初始化
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
		// 自适应浏览器
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Each x label joins measurDate with the second space-separated token of
				// createTime, and the labels are built as an array of quoted, escaped strings.
				String xText = "[";
				for (int i = 0; i < mListDataA.size(); i++) {
					xText += ("\"" + escapeChartValue(mListDataA.get(i).measurDate) + " " + escapeChartValue(mListDataA.get(i).createTime.split(" ")[1]) + "\",");
				}
				// Drops the trailing comma; with an empty list nothing is removed, and the text
				// becomes [].
				if (xText.endsWith(","))
					xText = xText.substring(0, xText.length() - 1);
				xText += "]";
			
				String data0Text = "[";
				for (int i = 0; i < mListDataA.size(); i++) {
					data0Text += "\"" + escapeChartValue(mListDataA.get(i).step) + "\",";
				}
				if (data0Text.endsWith(","))
					data0Text = data0Text.substring(0, data0Text.length()-1);
				data0Text += "]";
				
				// This wraps the data once more as a list of series; for steps 10 and 20 it gives
				// [["10","20"]].
				data0Text = "[" + data0Text + "]";
			
				// 调用页面中的setChartData绘制图表
				String str = "javascript:setChartData('"+"运动"+"','"+"步"+"','"+"[\"时间\"]"+"','" + xText + "','" + data0Text + "','" + "[[0,100000]]" + "',0)";
			
			    mWebView.loadUrl(str);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from following link navigations, so it stays on
				// the chart page.
				return true;
			}

		});
	}
	
	
	
	private static String escapeChartValue(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| c == ' ' || c == '-' || c == ':' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	/**
	 * 数据加载任务
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		MovementByTime4Json response;
		@Override
		protected Void doInBackground(Void... arg0) {
			// Skips the request if the task was cancelled before it started.
			if (isCancelled()) {
				return null;
			}
			try {
				response = EvalutedoctService.getInstance().getMovementByTime(checkMove);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure becomes an unsuccessful response, so onPostExecute always has a
				// response to read.
				response = new MovementByTime4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onCancelled() {
		}

		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (response.success) {
				// Appends, because searchData has already cleared the list.
				mListDataA.addAll(response.data);
				mAdapter.notifyDataSetChanged();
				// Reloads the chart page so that onPageFinished redraws it with the new data, even
				// while the chart tab is hidden.
				mWebView.loadUrl("file:///android_asset/index.html");
				if(mListDataA.size() == 0)
					showToast("暂无数据");
			} else {
				showToast(response.msg);
			}
			super.onPostExecute(result);
		}
	}
}
