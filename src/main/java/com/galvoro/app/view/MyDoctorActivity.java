/*
 * Hosts two tabbed lists for the logged-in user: recently consulted doctors and followed doctors.
 * Clicking a tab swaps which list is visible, recolours the tab text and underline, empties both
 * lists and reloads the chosen one; currentPage records the tab so onResume reloads it again.
 * Followed doctors come ten per page through mAttentionPage and the list's load-more callback,
 * while the history arrives in one request. Each attention load rebuilds the static flag list that
 * MyAttentionAdapter reads for its button states.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AttentionInfo;
import com.galvoro.app.entity.AttentionInfo4Json;
import com.galvoro.app.entity.HistoryDocInfo;
import com.galvoro.app.entity.HistoryDocInfo2Json;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.service.HistoryDocService;
import com.galvoro.app.view.ask.ExpertInfoActivity;
import com.galvoro.app.view.my.MyHistoryDoctotyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 我的医生
 */
public class MyDoctorActivity extends LoginIcareFilterActivity{
	TextView rb_ask;// 最近咨询按钮
	TextView rb_ask_line;// 最近咨询后面的下画线
	TextView rb_att;// 我的关注按钮
	TextView rb_att_line;// 我的关注后面的下画线
	/**
	 * Tab marker rather than a page number: 0 for history, 1 for followed doctors; it starts at 0,
	 * so the first onResume loads history.
	 */
	private int currentPage = 0;
	private LoadMoreListView lv_history_data;// 最近咨询的listview控件
	private MyHistoryDoctotyAdapter mHistoryAdapter;// 最近咨询适配器
	private List<HistoryDocInfo> mHistoryDocInfoListData;// 最近咨询数据集
	private LoadMoreListView lv_attention_data;// 关注的控件
	/**
	 * Next page to request from the attention service; reset to 1 whenever the list is emptied.
	 */
	private int mAttentionPage = 1;// 关注医生列表默认是第一页
	private List<AttentionInfo> mAttentionInfoListData = new ArrayList<AttentionInfo>();// 关注医生数据集
	public MyAttentionAdapter mAttentionInfoAdapter;// 关注医生适配器
	/**
	 * Read by MyAttentionAdapter for every attention row, so it must hold one entry per loaded row
	 * before the adapter draws.
	 */
	public static List<Boolean> flag;// 取消关注的按钮集合

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_doctor);
		setTitle("我的医生");
		mUser = getUser_2();
		// 验证当前是否登录
		if (mUser == null) {
			toLoginActivity();
			return;
		}
		rb_ask = (TextView) findViewById(R.id.rb_ask);// 得到对象
		rb_ask_line = (TextView) findViewById(R.id.rb_ask_line);// 得到对象
		rb_att = (TextView) findViewById(R.id.rb_att);// 得到对象
		rb_att_line = (TextView) findViewById(R.id.rb_att_line);// 得到对象
		//---初始化最近咨询的listview控件------
		mHistoryDocInfoListData = new ArrayList<HistoryDocInfo>();
		lv_history_data = (LoadMoreListView) findViewById(R.id.lv_ask_data);
		mHistoryAdapter = new MyHistoryDoctotyAdapter(mHistoryDocInfoListData, MyDoctorActivity.this);
		lv_history_data.setAdapter(mHistoryAdapter);
		lv_history_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(MyDoctorActivity.this,
						ExpertInfoActivity.class);
				// arg2 is the clicked position and indexes the same list the history adapter
				// shows.
				intent.putExtra("doctorId",mHistoryDocInfoListData.get(arg2).doctor_id);
				startActivity(intent);
			}
		});
		//----初始化我的关注控件----------------------
		lv_attention_data = (LoadMoreListView) findViewById(R.id.lv_att_data);
		mAttentionInfoAdapter = new MyAttentionAdapter(this, mAttentionInfoListData,mUser.getId());
		lv_attention_data.setAdapter(mAttentionInfoAdapter);
		// Reaching the end of the list fetches the next attention page without clearing what is
		// loaded.
		lv_attention_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						new LoadAttDataTask().execute();
					}
				});
		//------------------------------------
		// 最近咨询，我的关注两个按钮
		rb_ask = (TextView) findViewById(R.id.rb_ask);// 得到对象
		rb_att = (TextView) findViewById(R.id.rb_att);// 得到对象
		//最近咨询
		rb_ask.setOnClickListener(new View.OnClickListener() {//设置最近咨询监听事件
			@Override
			public void onClick(View arg0) {
				lv_attention_data.setVisibility(View.GONE);
				rb_att.setTextColor(getResources().getColor(R.color.black));
				rb_ask.setTextColor(getResources().getColor(R.color.order_top_text_blue));
				rb_ask_line.setVisibility(View.VISIBLE);// 最近咨询button下面的下画线显示
				rb_att_line.setVisibility(View.INVISIBLE);// 我的关注button下面的下画线隐藏
				lv_history_data.setVisibility(View.VISIBLE);
				DialogUtil.showProgress(MyDoctorActivity.this);
				// Remembered so onResume later reloads history, not the attention list.
				currentPage = 0;
				//最近咨询
				mAttentionInfoListData.clear();
				// Both lists are emptied because the load tasks only append; keeping old rows
				// would duplicate them.
				mHistoryDocInfoListData.clear();
				mHistoryAdapter.notifyDataSetChanged();
				mAttentionInfoAdapter.notifyDataSetChanged();
				
				new LoadHisDataTask().execute();
			}
		});
		//设置我的关注监听事件
		rb_att.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lv_history_data.setVisibility(View.GONE);
				rb_ask.setTextColor(getResources().getColor(R.color.black));
				rb_att.setTextColor(getResources().getColor(R.color.order_top_text_blue));
				rb_att_line.setVisibility(View.VISIBLE);// 我的关注button下面的下画线显示
				rb_ask_line.setVisibility(View.INVISIBLE);// 最近咨询button下面的下画线隐藏
				lv_attention_data.setVisibility(View.VISIBLE);// 显示关注列表
				//---重新加载数据--------
				DialogUtil.showProgress(MyDoctorActivity.this);
				// Marks the attention tab for onResume.
				currentPage = 1;
				mAttentionInfoListData.clear();
				mHistoryDocInfoListData.clear();
				mHistoryAdapter.notifyDataSetChanged();
				mAttentionInfoAdapter.notifyDataSetChanged();
				// Restarts paging so the load asks for page 1.
				mAttentionPage = 1;
				new LoadAttDataTask().execute();
			}
		});
	}
	/**
	 * Empties both lists and reloads only the visible tab; mAttentionPage is reset here but
	 * currentPage kept.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mHistoryDocInfoListData.clear();
		mAttentionInfoListData.clear();
		mHistoryAdapter.notifyDataSetChanged();
		mAttentionInfoAdapter.notifyDataSetChanged();
		mAttentionPage = 1;
		if(currentPage == 0){
			new LoadHisDataTask().execute();
		}else{
			new LoadAttDataTask().execute();
		}
		
	}

	/**
	 * @function 加载关注医生列表的线程处理
	 */
	private class LoadAttDataTask extends AsyncTask<Void, Void, Void> {
		AttentionInfo4Json ej;// json的转换类

		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// 加载关注医生列表
				ej = AttentionService.getIntance().queryAttentionList(getCurrUserICare().getId(), mAttentionPage, 10);
				if (ej == null) {
					ej = new AttentionInfo4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ej = new AttentionInfo4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DialogUtil.dismissProgress();
			int total = 0;
			try {
				// 获得关注列表成功
				if (ej.success) {
					total = ej.data.totals;// 获取总条数
					// 当前页有数据或已加载的列表有数据时追加数据
					if (ej.data.pageData.size() != 0 || mAttentionInfoListData.size() != 0) {
						// Appends when this page or the loaded list has rows; with both empty
						// nothing changes, yet the load-more state is still completed below.
						mAttentionInfoListData.addAll(ej.data.pageData);
						// Rebuilt over the whole list with every entry true, so every followed row
						// shows the unfollow text; two pages of 10 give 20 entries.
						flag = new ArrayList<Boolean>();
						//每次更新将按钮全部置为"真" 
						for(int i=0;i<mAttentionInfoListData.size();i++){
							flag.add(true);
						}
						mAttentionInfoAdapter.notifyDataSetChanged();
						// Advanced only after a successful append, so a failed page is requested
						// again next time.
						mAttentionPage++;
						if(mAttentionInfoListData.size() == 0){
						}else{
						}
					}
				}
				// Runs on failure too, with total still 0.
				lv_attention_data.onLoadMoreComplete(total, mAttentionInfoListData.size());
			} catch (Exception e) {
				// Errors are only printed; this screen shows no error layout.
				e.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {
			lv_attention_data.onLoadMoreComplete();
		}
	}
	
	/**
	 * @function:加载历史咨询列表的后台数据处理
	 */
	private class LoadHisDataTask extends AsyncTask<Void, Void, Void> {
		HistoryDocInfo2Json ej;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// The history comes from one request keyed by the user id, with no paging.
				ej = HistoryDocService.getIntance().queryMessageList(
						getCurrUserICare().getId());
				if (ej == null) {
					ej = new HistoryDocInfo2Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ej = new HistoryDocInfo2Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			try {
				if (ej.success) {
					// Appends only when there is something to show; the list was emptied before
					// the task started.
					if (ej.data.size() != 0 || mHistoryDocInfoListData.size() != 0) {
						mHistoryDocInfoListData.addAll(ej.data);
						mHistoryAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Completes the history list's load-more state when the task is cancelled.
			lv_history_data.onLoadMoreComplete();
		}

	}

}
