/*
 * Shows the logged-in user's followed doctors in a paged list, loading ten per request on a
 * background task and appending each page to a list that the adapter shares by reference. onResume
 * resets to page 1 with an empty list, the list's load-more callback fetches the next page, and a
 * retry button on the error layout re-runs the load. Each successful page rebuilds the static flag
 * list, one entry per loaded row, which the adapter reads for its button states.
 */
package com.galvoro.app.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AttentionInfo;
import com.galvoro.app.entity.AttentionInfo4Json;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 我的关注
 */
public class MyAttentionActivity extends LoginIcareFilterActivity {

	private LoadMoreListView lv_attention_data;// 关注医生列表
	private int mAttentionPage = 1;// 关注医生列表默认是第一页
	private List<AttentionInfo> mAttentionInfoListData = new ArrayList<AttentionInfo>();// 关注医生数据集
	public MyAttentionAdapter mAttentionInfoAdapter;// 关注医生适配器
	/**
	 * One entry per loaded row; true means the row's button offers to unfollow. Static, so it
	 * outlives this instance, and each successful load points it and MyDoctorActivity.flag at the
	 * same new list.
	 */
	public static List<Boolean> flag;// 取消关注的按钮集合
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention);
		setTitle("我的关注");
		lv_attention_data = (LoadMoreListView) findViewById(R.id.lv_data);
		// 获取配置文件信息
		mUser = getUser_2();
		// 验证当前是否登录
		if (mUser == null) {
			toLoginActivity();
			return;
		}
		// The adapter holds this same list, so later clear() and addAll() calls show up once
		// notifyDataSetChanged runs.
		mAttentionInfoAdapter = new MyAttentionAdapter(this, mAttentionInfoListData, mUser.getId());
		lv_attention_data.setAdapter(mAttentionInfoAdapter);
		lv_attention_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset before loading so returning to the screen refetches from page 1 instead of
		// appending a second copy of the rows.
		mAttentionPage = 1;
		mAttentionInfoListData.clear();
		mAttentionInfoAdapter.notifyDataSetChanged();
		// 判断网络是否可用
		if (!NetUtil.isNetWork(this)) {
			lv_attention_data.setVisibility(View.GONE);
			showNetException();
			return;
		}
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}
	
	/**
	 * 显示网络错误布局，点击重新加载
	 */
	public void showNetException() {
		findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) findViewById(R.id.iv_reloadanimal);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
		TextView tv_reloadbutton = (TextView) findViewById(R.id.tv_reloadbutton);
		tv_reloadbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showProgress(MyAttentionActivity.this);
				// Retries with the current mAttentionPage, which only advances after a successful
				// page, so a failed page is requested again.
				new LoadDataTask().execute();
			}
		});
	}
	public void showNoNetException() {
		findViewById(R.id.ll_nonet).setVisibility(View.GONE);
	}

	/**
	 * 加载关注医生列表线程处理
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		AttentionInfo4Json ej;// json的转换类

		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// 加载关注医生列表
				ej = AttentionService.getIntance().queryAttentionList(getCurrUserICare().getId(), mAttentionPage, 10);
				// A null result or any exception becomes a failed response, so onPostExecute takes
				// the error path instead of dereferencing null.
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
			// Runs first on every result, hiding the error layout; a failure below shows it again.
			showNoNetException();
			DialogUtil.dismissProgress();
			int total = 0;
			try {
				// 获得关注列表成功
				if (ej.success) {
					total = ej.data.totals;// 获取总条数
					// 当前页为空,并且已加载的列表数据为空,列表显示无数据
					if (ej.data.pageData.size()==0 && mAttentionInfoListData.size()==0) {
						showNodataInListView(true);// 显示无数据
					} else {// 当前页有数据
						showNodataInListView(false);// 不显示无数据
						mAttentionInfoListData.addAll(ej.data.pageData);
						// Filled below over the whole list, not just this page, so indices match
						// the adapter: 10 rows plus a page of 3 gives 13 true entries.
						flag = MyDoctorActivity.flag = new ArrayList<Boolean>(); // 适配器读 MyDoctorActivity.flag
						//每次更新将按钮全部置为"真" 
						for(int i=0;i<mAttentionInfoListData.size();i++){
							flag.add(true);
						}
						mAttentionInfoAdapter.notifyDataSetChanged();
						mAttentionPage++;
						//列表为空时显示无数据
						if(mAttentionInfoListData.size() == 0){
							showNodataInListView(true);
						}else{
							showNodataInListView(false);
						}
					}
				} else {// 请求失败
					showNetException();
				}
				// Reached on success and on failure; after a failure total is still 0.
				lv_attention_data.onLoadMoreComplete(total, mAttentionInfoListData.size());
			} catch (Exception e) {
				e.printStackTrace();
				showNetException();
			}
		}

		@Override
		protected void onCancelled() {
			lv_attention_data.onLoadMoreComplete();
		}
	}

}
