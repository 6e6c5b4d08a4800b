/*
 * Lists the medical cards bound to the logged-in user, ten per page, through ListCardBindAdapter.
 * onCreate sets up the list and, if a user is present and the network is up, loads the first page;
 * scrolling to the end loads the next. Each LoadDataTask stops once the list holds as many cards
 * as the last successful response's totals. A successful page is appended, after clearing the list
 * on page 1, and mPageNo advances. Tapping a row opens UserInfoDetailActivity with that card's
 * Patinfo.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.view.baseInfo.UserInfoDetailActivity;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.UserCardBindInfo4json;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.NetUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的就诊卡列表
 */
public class ListCardBindActivity extends LoginIcareFilterActivity{
	private LoadMoreListView lv_data;
	private ListCardBindAdapter mAdapter;
	/**
	 * Next page to request; starts at 1 and advances only after a successful response.
	 */
	private int mPageNo = 1;
	/**
	 * Last successful response; its data.totals caps how many cards are requested.
	 */
	private UserCardBindInfo4json mLastResponse;

	private List<Patinfo> mListData = new ArrayList<Patinfo>();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_loadmore);
		setTitle("已绑定的就诊卡");
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		mAdapter = new ListCardBindAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});
		lv_data.setDivider(null);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(ListCardBindActivity.this,UserInfoDetailActivity.class);
				intent.putExtra("Patinfo", (Serializable)mListData.get(position));
				startActivity(intent);
			}
		});
		
		// With no user, nothing is loaded and the list stays empty.
		if(mUser!=null){
			if (!NetUtil.isNetWork(this)) {
				DialogUtil.showMyToast(this, "网络不可用！");
				return;
			}
			DialogUtil.showProgress(this);
			new LoadDataTask().execute();
		}
		
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		UserCardBindInfo4json cardBindResponse;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			// For example, with totals 23, pages of 10, 10 and 3 give 23 rows; the next load-more
			// returns here, leaving cardBindResponse null so onPostExecute only resets the footer.
			if (mLastResponse != null && mListData.size() >= mLastResponse.data.totals) {
				return null;
			}
			try {
				cardBindResponse = UserService.getInstance().userCardBindList(mUser.getId(), mPageNo, 10);
				if(cardBindResponse == null){
					cardBindResponse = new UserCardBindInfo4json(false, "服务器返回的数据解析异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				cardBindResponse = new UserCardBindInfo4json(false, "调用接口异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			DialogUtil.dismissProgress();
			// A null response means no request was made, so the list and empty state are left as
			// they are.
			if (cardBindResponse == null) {
				lv_data.onLoadMoreComplete();
				return;
			}
			if (cardBindResponse.success) {
				mLastResponse = cardBindResponse;
				// The list is cleared only for the first page, so later pages append to it.
				if (mPageNo == 1) {
					mListData.clear();
				}
				mPageNo++;
				mListData.addAll(cardBindResponse.data.pageData);
				mAdapter.notifyDataSetChanged();
			} else{
				// On failure mPageNo is unchanged, so the next load-more asks for the same page
				// again.
				showToast(cardBindResponse.msg);
			}
			lv_data.onLoadMoreComplete();
			// The empty state is judged on the whole list, not just on this page.
			if(mListData.size()==0){
				showNodataInListView(true);
			}else{
				showNodataInListView(false);
			}
			super.onPostExecute(result);
		}
		

		@Override
		protected void onCancelled() {
			lv_data.onLoadMoreComplete();
		}
	}
}
