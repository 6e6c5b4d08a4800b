/*
 * Shows the signed-in user's consultation orders in a paged list that loads more as it scrolls, or
 * a login prompt when the application holds no current user. onCreateView builds the list, adapter
 * and views that onResume and LoadDataTask use, and each onResume restarts paging at page 1.
 * LoadDataTask fetches page mPage in the background; on the UI thread it then appends the results,
 * advances mPage and switches between the list and the empty view. Tapping a paid order opens the
 * chat screen with that order's details.
 */
package com.galvoro.app.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.AskOrderList;
import com.galvoro.app.entity.AskOrderListResult;
import com.galvoro.app.entity.Message;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.AskOrderService;
import com.galvoro.app.view.LoginActivity;
import com.galvoro.app.view.ask.TalkListActivity;

import java.util.LinkedList;

public class MessageFragment extends CommonFragment {
	private View mView;
	private Activity ctx;
	private UserInfo mUser;
	private LoadMoreListView lv_data;//咨询列表
	private LinkedList<AskOrderList> mListData ;
	private MessageListAdapter mAdapter;
	/**
	 * Next page to request; starts at 1 and advances only after a successful load.
	 */
	private int mPage;
	/**
	 * Last successful response; its data.totals stops further requests once the list holds that
	 * many items, and null means the next load starts afresh.
	 */
	private AskOrderListResult mLastResult;
	private LinearLayout ll_not_login;//未登录的布局
	private Button btn_login;//登录按钮
	
	@Override
	public void onAttach(Activity activity) {
		ctx = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.askorderlist_rows, null);
		lv_data = (LoadMoreListView) mView.findViewById(R.id.lv_data);
		mListData = new LinkedList<AskOrderList>();
		mAdapter = new MessageListAdapter(ctx, mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unpaid orders (status 0) get a toast and open nothing.
				AskOrderList askOrder = mListData.get(position);
				// 判断是否付款
				if ("0".equals(askOrder.status)) {
					DialogUtil.showToasMsg(ctx, "未付款！");
					return;
				}
				Intent intent = new Intent(ctx, TalkListActivity.class);
				// The Message marks the question as coming from the user (U); order number,
				// status, remaining times, limit and doctor also travel as separate extras.
				Message message = new Message();
				message.name = askOrder.name;
				message.orderNo = askOrder.order_no;
				message.replyContent = askOrder.question;
				message.replyFrom = "U";
				message.state = askOrder.status + "";
				intent.putExtra("Message", message);
				intent.putExtra("leftTimes", askOrder.left_times + "");
				intent.putExtra("status", askOrder.status);
				intent.putExtra("limitValue", askOrder.limitValue);
				intent.putExtra("OrderNo", askOrder.order_no);
				intent.putExtra("doctName", askOrder.name);
				intent.putExtra("doctId", askOrder.doctor_id_doctor);
				startActivity(intent);
			}
		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				
				new LoadDataTask().execute();
			}
		});
			
		ll_not_login = (LinearLayout) mView.findViewById(R.id.ll_not_login);
		btn_login = (Button) mView.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, LoginActivity.class);
				ctx.startActivity(intent);
				// Finishes the host activity after starting login, so returning from login does
				// not land on this screen.
				ctx.finish();
			}
		});
		mPage = 1;
		return mView;
	}

	@Override
	public void onResume() {
			// The user is read again on every resume, so signing in or out elsewhere takes effect
			// here. With a user, mPage and mLastResult are reset so the next load replaces the
			// list. The progress dialog is shown only while the fragment is visible, and
			// onPostExecute dismisses it either way.
			mUser = ((MyApplication) ctx.getApplication()).getCurrUserICare();
			if (mUser != null) {
				// 加载数据
				ll_not_login.setVisibility(View.GONE);
				if (this.isVisible()) {
					DialogUtil.showProgress(ctx);
				}
				mPage = 1;
				mLastResult = null;
				new LoadDataTask().execute();
			} else {
				ll_not_login.setVisibility(View.VISIBLE);
			}
		super.onResume();
	}

	


	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		AskOrderListResult askOrderResult;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			// For example, with totals 25 and 25 items already loaded, no request is made;
			// askOrderResult stays null, so onPostExecute only ends the loading footer and updates
			// the empty view.
			if (mLastResult != null) {
				int totals = Integer.parseInt(mLastResult.data.totals);
				if (mListData.size() >= totals) {
					return null;
				}
			}
			askOrderResult = AskOrderService.getInstance().getAskOrderListResult(mUser.getId(), "" + mPage);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (askOrderResult != null && askOrderResult.success) {
				// 加载数据
				if (mPage == 1) {
					mListData.clear();
				}
				mLastResult = askOrderResult;
				mListData.addAll(askOrderResult.data.pageData);
				mPage++;
				mAdapter.notifyDataSetChanged();
			} else if (askOrderResult != null) {
				DialogUtil.showToasMsg(ctx, askOrderResult.msg);
			}

			lv_data.onLoadMoreComplete();
			// Runs after any outcome, so the empty view reflects the list even when a load fails.
			if (mListData.size() == 0) {
				showNodataInListView(true);
			} else {
				showNodataInListView(false);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Cancellation still ends the loading footer, so the list can trigger another load
			// later.
			lv_data.onLoadMoreComplete();
		}
	}
	
	//设置列表是否有数据
	protected void showNodataInListView(boolean nodata) {
			// Looks up both views by id from mView, so it relies on onCreateView having run.
			View ll_nodatav = mView.findViewById(R.id.ll_nodata);
			if (nodata) {// 没有数据
				mView.findViewById(R.id.lv_data).setVisibility(View.GONE);
				ll_nodatav.setVisibility(View.VISIBLE);			
			} else {// 有数据
				mView.findViewById(R.id.lv_data).setVisibility(View.VISIBLE);
				ll_nodatav.setVisibility(View.GONE);
			}
	}
	
	/**
	 * 未登录去登录
	 */
	public void toLoginActivity(String target) {
		// CLEAR_TOP removes activities above an existing login screen; the host's own extras are
		// forwarded along with target, and the host is finished.
		Intent intent = new Intent(ctx, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("target", target);
		Bundle data = ctx.getIntent().getExtras();
		if (data != null) {
			intent.putExtras(data);
		}
		startActivity(intent);
		ctx.finish();
	}
}
