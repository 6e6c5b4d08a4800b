/*
 * Shows the current user's orders in a paged load-more list and opens an order detail screen when
 * a row is tapped. The fragment reads status and reply arguments, then starts a LoadDataTask,
 * which appends each returned page to the list shared with the adapter. Each page request at the
 * list bottom runs a fresh task. When the list is empty, a no-data view replaces it.
 */
package com.galvoro.app.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.widget.CustomProgressDialog;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.OrderInfo;
import com.galvoro.app.entity.OrderInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.view.ask.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListFragment extends CommonFragment{
	public static final String ARG_STATUS = "status";
	public static final String ARG_REPLY = "reply";
	private String mStatus;
	private String mReply;
	/**
	 * Page counter that starts at 1 and grows by one after each successful page.
	 */
	private int mPage;
	/**
	 * Holds the activity this instance is attached to.
	 */
	private Activity mActivity;
	
	private LoadMoreListView lv_data;
	private List<OrderInfo> mListData;
	private MyOrderListAdapter mAdapter;
	private ProgressDialog progDialog;
	private CustomProgressDialog progressDialogMy;

	private UserInfo mUser;
	private View mRootView;
	
	public MyOrderListFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept so onCreateView can build the progress dialog from the attached activity.
		mActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.list_rows_askorder, container, false);
		// May be null, in which case no initial load is started.
		mUser = ((MyApplication)getActivity().getApplication()).getCurrUserICare();
		// Requires arguments to be set; a fragment created without them throws a
		// NullPointerException here.
		mStatus = getArguments().getString(ARG_STATUS, "");
		mReply = getArguments().getString(ARG_REPLY, "");
		
		lv_data = (LoadMoreListView)mRootView.findViewById(R.id.lv_data);
		mListData = new ArrayList<OrderInfo>();
		// The adapter holds the same list object, so items appended in onPostExecute appear after
		// notifyDataSetChanged.
		mAdapter = new MyOrderListAdapter(getActivity(), mUser, "-1", mListData, null);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				try {
					// The position indexes mListData directly, and any failure here is caught and
					// printed rather than crashing.
					OrderInfo info = mListData.get(position);
					Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
					intent.putExtra("OrderNo", info.order_no);
					// Joins the user name, type description and name with two spaces each.
					intent.putExtra("subject", mUser.getName() + "  " + info.type_desc + "  " + info.name);/* 标题 */
					intent.putExtra("body", info.question);/* 内容 */
					intent.putExtra("total_fee", info.user_share_amount);/* 总费用 */
					intent.putExtra("doctName", info.name);
					intent.putExtra("typeDesc", info.type_desc);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// A new task is created each time because an AsyncTask instance can be executed
				// only once.
				LoadDataTask task = new LoadDataTask();
				task.execute();
			}
        });
		mPage = 1;
		if(mUser != null) {
			// The spinner is shown only when the visible hint is set, so a page that is not
			// visible loads without a dialog.
			if(getUserVisibleHint()) {
				progressDialogMy = CustomProgressDialog.createDialog(mActivity);
				progressDialogMy.show();
			}
			LoadDataTask task = new LoadDataTask();
			task.execute();
		}
		return mRootView;
	}
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		OrderInfo4json ej;

		@Override
		protected Void doInBackground(Void... param) {
			if(isCancelled()){
				return null;
			}		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before the null check so the spinner closes even when there is no result.
			if(progressDialogMy != null && progressDialogMy.isShowing()) {
				progressDialogMy.dismiss();
			}
			if(ej == null){
				return;
			}
			// Stays 0 on failure and is passed with the current item count to end the footer's
			// loading state.
			int isLoadMore = 0;
			if (ej.success) {
				isLoadMore = ej.data.totals;
				mListData.addAll(ej.data.pageData);
				mPage++;
				mAdapter.notifyDataSetChanged();
			} else {
				DialogUtil.showToasMsg(getActivity(), ej.msg);
			}
			lv_data.onLoadMoreComplete(isLoadMore, mListData.size());
			// Zero items swaps the list for the no-data view; otherwise the list is shown again.
			if(mListData.size() == 0) {
				showNodataInListView(mRootView, true);
			} else {
				showNodataInListView(mRootView, false);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// On cancellation, closes DialogUtil's progress and resets the list footer.
			DialogUtil.dismissProgress();
			lv_data.onLoadMoreComplete();
		}		
	}
	
	/**
	 * 根据数据是否为空显示当前页面
	 * @param view
	 * @param isVisible
	 */
	protected void showNodataInListView(View view, boolean isVisible) {
		// Lookup failures, such as a layout without ll_nodata, are caught so the screen keeps
		// running.
		try {
			View noDataView = view.findViewById(R.id.ll_nodata);
			if(isVisible) {
				view.findViewById(R.id.lv_data).setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.lv_data).setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Button btn_cancle_order;
}
