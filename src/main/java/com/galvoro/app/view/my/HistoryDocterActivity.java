/*
 * Shows the doctors the current user has consulted in a list, loading them with LoadDataTask and
 * drawing them through HistoryDoctotyAdapter. onCreate wires the list listeners and, if the
 * network is up, shows a progress dialog and starts the task. Otherwise it hides the list and
 * shows the no-network panel, whose reload button starts the task again. The task fetches the list
 * on a worker thread and turns a null result or an exception into a failed response. onPostExecute
 * then appends the doctors to the list object shared with the adapter, or shows the empty state or
 * the no-network panel.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.HistoryDocInfo;
import com.galvoro.app.entity.HistoryDocInfo2Json;
import com.galvoro.app.service.HistoryDocService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.ExpertInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>我询问过的医生页面</p>
 * <p>此文件名称:HistoryDocterActivity.java</p>
 */
public class HistoryDocterActivity extends LoginIcareFilterActivity {
	private List<HistoryDocInfo> mHistoryDocInfoListData;//数据集合
	private LoadMoreListView lv_history_data;//医生列表
    private HistoryDoctotyAdapter mHistoryAdapter;//医生列表适配器
    private int mHistoryPage=1;//默认加载第一页
    private ImageView iv_back;
    private TextView tv_title;
	Gson gson = new Gson();//gson解析工具

	/**
	 * init must run before the listeners are set, because it is what assigns lv_history_data.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_doctor);
		init();
		//自动加载数据
		lv_history_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.d("msg", "自动加载一次");
				new LoadDataTask().execute();
			}
		});
		lv_history_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(HistoryDocterActivity.this,ExpertInfoActivity.class);
				// The row position indexes mHistoryDocInfoListData directly, the same list object
				// the adapter draws, so the doctor id matches the tapped row.
				intent.putExtra("doctorId",mHistoryDocInfoListData.get(arg2).doctor_id);
				startActivity(intent);
			}
		});
		// With no network, nothing is loaded here and loading waits for the reload button in the
		// no-network panel.
		if (!NetUtil.isNetWork(HistoryDocterActivity.this)) {
			lv_history_data.setVisibility(View.GONE);
			showNetException();
			return ;
		}
		// The progress dialog shown here is dismissed at the start of onPostExecute.
		DialogUtil.showProgress(HistoryDocterActivity.this);
		new LoadDataTask().execute();
	}
	
	/**
	 * <p>初始化</p>
	 * <p>方法名称：init</p>
	 */
	private void init() {
		iv_back = (ImageView) findViewById(R.id.tv_leftImage);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_centerTitle);
		tv_title.setText("我咨询过的医生");
		// The list is created once and handed to the adapter by reference; loads add to it in
		// place, so replacing the object would leave the adapter drawing a stale list.
		mHistoryDocInfoListData = new ArrayList<HistoryDocInfo>();
		lv_history_data = (LoadMoreListView) findViewById(R.id.lv_data);
       	mHistoryAdapter=new HistoryDoctotyAdapter(mHistoryDocInfoListData, this);
        lv_history_data.setAdapter(mHistoryAdapter);
        
	}
	
	/**
	 * <p>显示网络异常</p>
	 * <p>方法名称：showNetException</p>
	 */
	public void showNetException(){
		// Each call sets a new click listener on the reload button, replacing the previous one, so
		// a tap starts exactly one new task.
		findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
		 AnimationDrawable drawable = (AnimationDrawable) ((ImageView)findViewById(R.id.iv_reloadanimal)).getDrawable();
		 drawable.start();
		((TextView)findViewById(R.id.tv_reloadbutton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showProgress(HistoryDocterActivity.this);
				new LoadDataTask().execute();
			}
		});
	}
	
	/**
	 * <p>隐藏网络异常提示</p>
	 * <p>方法名称：showNoNetException</p>
	 */
	public void showNoNetException(){
		// Called first in every onPostExecute, so the panel hides on each result and is shown
		// again only if that result fails.
		findViewById(R.id.ll_nonet).setVisibility(View.GONE);
	}
	private class LoadDataTask extends AsyncTask<Void, Void, Void>{
		 /**
		  * Written in doInBackground on the worker thread and read in onPostExecute on the UI
		  * thread; AsyncTask orders the two, so no locking is needed.
		  */
		 HistoryDocInfo2Json response;
		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// Any exception here, including one from getCurrUserICare, is caught below and
				// becomes a failed response, so onPostExecute always sees a non-null response.
				response = HistoryDocService.getIntance().queryMessageList(getCurrUserICare().getId());
				if(response == null){
					response = new HistoryDocInfo2Json(false, "接口调用异常！");
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				response = new HistoryDocInfo2Json(false, "接口调用异常！");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			showNoNetException();
			DialogUtil.dismissProgress();
			// The query returns the whole list at once, so the footer goes and no further page is
			// asked for.
			lv_history_data.onLoadMoreComplete(0, 0);
			try {
				// A null data list would throw here; the catch below turns that into the
				// no-network panel as well.
				if (response.success) {
					// Empty state is shown only if both the new batch and the existing rows are
					// empty; for example, 5 existing rows plus an empty batch take the else branch
					// and keep the 5 rows visible.
					if (response.data.size() == 0 && mHistoryDocInfoListData.size() == 0) {
						showNodataInListView(true);
						
					} else {
						showNodataInListView(false);
						mHistoryDocInfoListData.addAll(response.data);
						mHistoryAdapter.notifyDataSetChanged();
						mHistoryPage ++;
					}
				} else {
					showNetException();
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				showNetException();
			}
			
			super.onPostExecute(result);
		}
		@Override
		protected void onCancelled() {
			// When the task is cancelled, onPostExecute is not called, so the load-more footer is
			// reset here instead.
			lv_history_data.onLoadMoreComplete();
		}
		
	}
	
	
}
