/*
 * Shows an account screen with three tabs, "L", "J" and "Y". The first two share one paged list
 * backed by listBalance, and the "Y" tab has a separate coupon list backed by mListData. onCreate
 * reads both balances and the type from the intent, then starts three background loads when a user
 * is set, and initView binds views, adapters and tab clicks. Tapping the L or J tab clears the
 * shared list, resets pageNo and bumps loadGen so that a detail load still running for the old tab
 * drops its result. Coupon pages advance through mPageNo, which only a successful load moves
 * forward.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AccountInfo4Json;
import com.galvoro.app.entity.BalaceInfo4Json;
import com.galvoro.app.entity.CouponInfo4Json;
import com.galvoro.app.service.MyWalletService;

import java.util.ArrayList;
import java.util.List;

public class NewMyBalanceActivity extends LoginIcareFilterActivity {

	LinearLayout ll_lebi, ll_jifen, ll_yhq;
	TextView tv_lebi, tv_jifen, tv_yhq, tv_lebi_line, tv_jifen_line,
			tv_yhq_line;
	public LoadMoreListView ll_data;
	public LayoutInflater layoutIn;
	private LoadMoreListView lv_data;

	public String type;
	private String ye_balance;
	private String jf_balance;
	/**
	 * Page number of the balance detail list, starting at 1. Load-more raises it before fetching,
	 * a failed fetch lowers it again, and a tab switch resets it.
	 */
	private int pageNo = 1;
	/**
	 * Generation counter for balance detail loads. Each LoadDataTast copies it when created, and
	 * onPostExecute discards the result if the value has changed since then.
	 */
	private int loadGen = 0;
	MyBalanceAdapter adapter;
	LinearLayout ll_yhq_content;
	private List<BalaceInfo4Json.BalancePageData> listBalance = new ArrayList<BalaceInfo4Json.BalancePageData>();
	private List<CouponInfo4Json.CouponPageData> mListData = new ArrayList<CouponInfo4Json.CouponPageData>();
	private MyCouponAdapter mAdapter;
	/**
	 * Next coupon page to request. Only a successful coupon load increments it, so a failed page
	 * is requested again on the next load-more.
	 */
	private int mPageNo = 1;

	@Override
	public void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		setContentView(R.layout.new_page_my_balance);

		layoutIn = this.getLayoutInflater();
		ye_balance = getIntent().getStringExtra("ye_balance");
		jf_balance = getIntent().getStringExtra("jf_balance");
		type = getIntent().getStringExtra("type");
		// Both balances must arrive in the intent; if either is missing, the screen closes before
		// any load or view setup.
		if (ye_balance == null || jf_balance == null) {
			finish();
			return;
		}
		if (mUser != null) {
			// The progress shown here is dismissed in LoadDataTast.onPostExecute, and the coupon
			// task also dismisses one through DialogUtil.
			showProgress();
			new LoadDataTast().execute();
			new LoadDataTaskPre().execute();
			new LoadYHQDataTask().execute();
		}
		// The tasks are started before the views exist. This works because onPostExecute runs on
		// the main thread, which cannot deliver it until onCreate has returned and initView has
		// created the adapters.
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		ll_yhq_content = (LinearLayout) findViewById(R.id.ll_yhq_content);
		ll_lebi = (LinearLayout) findViewById(R.id.ll_lebi);
		ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);
		ll_yhq = (LinearLayout) findViewById(R.id.ll_yhq);
		tv_lebi = (TextView) findViewById(R.id.tv_lebi);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_yhq = (TextView) findViewById(R.id.tv_yhq);
		tv_lebi_line = (TextView) findViewById(R.id.tv_lebi_line);
		tv_jifen_line = (TextView) findViewById(R.id.tv_jifen_line);
		tv_yhq_line = (TextView) findViewById(R.id.tv_yhq_line);
		ll_data = (LoadMoreListView) findViewById(R.id.ll_data);
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		adapter = new MyBalanceAdapter(NewMyBalanceActivity.this, listBalance,
				layoutIn, ye_balance, type);
		ll_data.setAdapter(adapter);
		mAdapter = new MyCouponAdapter(this,mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.addHeaderView(getHeaderView());
		setTitle("账户");
		// Selects the highlighted tab from the intent type. L and J show the balance list, built
		// with ye_balance and jf_balance respectively. Y hides that list and shows the coupon
		// content. Any other type keeps the adapters built just above, with ye_balance.
		if (type.equals("L")) {
			tv_lebi.setTextColor(getResources().getColor(
					R.color.order_top_text_blue));
			tv_jifen.setTextColor(getResources().getColor(
					R.color.order_top_text_gray));
			tv_yhq.setTextColor(getResources().getColor(
					R.color.order_top_text_gray));
			tv_lebi_line.setVisibility(View.VISIBLE);
			tv_jifen_line.setVisibility(View.INVISIBLE);
			tv_yhq_line.setVisibility(View.INVISIBLE);
			ll_data.setVisibility(View.VISIBLE);
			ll_yhq_content.setVisibility(View.GONE);
			adapter = new MyBalanceAdapter(NewMyBalanceActivity.this,
					listBalance, layoutIn, ye_balance, type);
			ll_data.setAdapter(adapter);
			mAdapter = new MyCouponAdapter(this,mListData);
			lv_data.setAdapter(mAdapter);
		} else if (type.equals("J")) {
			tv_lebi.setTextColor(getResources().getColor(
					R.color.order_top_text_gray));
			tv_jifen.setTextColor(getResources().getColor(
					R.color.order_top_text_blue));
			tv_yhq.setTextColor(getResources().getColor(
					R.color.order_top_text_gray));
			tv_lebi_line.setVisibility(View.INVISIBLE);
			tv_jifen_line.setVisibility(View.VISIBLE);
			tv_yhq_line.setVisibility(View.INVISIBLE);
			ll_data.setVisibility(View.VISIBLE);
			ll_yhq_content.setVisibility(View.GONE);
			adapter = new MyBalanceAdapter(NewMyBalanceActivity.this,
					listBalance, layoutIn, jf_balance, type);
			ll_data.setAdapter(adapter);
			mAdapter = new MyCouponAdapter(this,mListData);
			lv_data.setAdapter(mAdapter);
		} else if (type.equals("Y")) {
			tv_lebi.setTextColor(getResources().getColor(
					R.color.order_top_text_gray));
			tv_jifen.setTextColor(getResources().getColor(
					R.color.order_top_text_gray));
			tv_yhq.setTextColor(getResources().getColor(
					R.color.order_top_text_blue));
			tv_lebi_line.setVisibility(View.INVISIBLE);
			tv_jifen_line.setVisibility(View.INVISIBLE);
			tv_yhq_line.setVisibility(View.VISIBLE);
			ll_data.setVisibility(View.GONE);
			ll_yhq_content.setVisibility(View.VISIBLE);
			adapter = new MyBalanceAdapter(NewMyBalanceActivity.this,
					listBalance, layoutIn, ye_balance, type);
			ll_data.setAdapter(adapter);
			mAdapter = new MyCouponAdapter(this,mListData);
			lv_data.setAdapter(mAdapter);
		}

		ll_lebi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tv_lebi.setTextColor(getResources().getColor(
						R.color.order_top_text_blue));
				tv_jifen.setTextColor(getResources().getColor(
						R.color.order_top_text_gray));
				tv_yhq.setTextColor(getResources().getColor(
						R.color.order_top_text_gray));
				tv_lebi_line.setVisibility(View.VISIBLE);
				tv_jifen_line.setVisibility(View.INVISIBLE);
				tv_yhq_line.setVisibility(View.INVISIBLE);
				ll_data.setVisibility(View.VISIBLE);
				ll_yhq_content.setVisibility(View.GONE);
				type = "L";
				listBalance.clear();
				pageNo = 1;
				// Example: the user is on L at pageNo 3 with loadGen 0 and taps J. The list is
				// cleared, pageNo becomes 1 and loadGen becomes 1, so a late L task holding gen 0
				// returns without appending rows to the J list.
				loadGen++;
				new LoadDataTast().execute();
				new LoadDataTaskPre().execute();
				// A new adapter is built so that it carries the current ye_balance, which
				// LoadDataTaskPre may have refreshed since initView ran.
				adapter = new MyBalanceAdapter(NewMyBalanceActivity.this,
						listBalance, layoutIn, ye_balance, type);
				ll_data.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
		ll_jifen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_lebi.setTextColor(getResources().getColor(
						R.color.order_top_text_gray));
				tv_jifen.setTextColor(getResources().getColor(
						R.color.order_top_text_blue));
				tv_yhq.setTextColor(getResources().getColor(
						R.color.order_top_text_gray));
				tv_lebi_line.setVisibility(View.INVISIBLE);
				tv_jifen_line.setVisibility(View.VISIBLE);
				tv_yhq_line.setVisibility(View.INVISIBLE);
				ll_data.setVisibility(View.VISIBLE);
				ll_yhq_content.setVisibility(View.GONE);
				type = "J";
				listBalance.clear();
				pageNo = 1;
				loadGen++;
				new LoadDataTast().execute();
				new LoadDataTaskPre().execute();
				adapter = new MyBalanceAdapter(NewMyBalanceActivity.this,
						listBalance, layoutIn, jf_balance, type);
				ll_data.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
		ll_yhq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_lebi.setTextColor(getResources().getColor(
						R.color.order_top_text_gray));
				tv_jifen.setTextColor(getResources().getColor(
						R.color.order_top_text_gray));
				tv_yhq.setTextColor(getResources().getColor(
						R.color.order_top_text_blue));
				tv_lebi_line.setVisibility(View.INVISIBLE);
				tv_jifen_line.setVisibility(View.INVISIBLE);
				tv_yhq_line.setVisibility(View.VISIBLE);
				ll_data.setVisibility(View.GONE);
				ll_yhq_content.setVisibility(View.VISIBLE);

				// The coupon tab starts no new load; it rebinds the coupons already gathered in
				// mListData.
				mAdapter = new MyCouponAdapter(NewMyBalanceActivity.this,mListData);
				lv_data.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		});

		ll_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// pageNo is raised before the task starts, and doInBackground reads it later to
				// choose the page.
				pageNo++;
				new LoadDataTast().execute();
			}
		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// mPageNo is not changed here; the task advances it only after a successful
				// response.
				new LoadYHQDataTask().execute();
			}
		});

		lv_data.setDivider(null);
	}
	private View getHeaderView() {
		// Header placed above the coupon list. Tapping its rules text opens LbJfYhqActivity.
		View layout = getLayoutInflater().inflate(R.layout.my_balance_second, null);
		layout.findViewById(R.id.tv_yhq_guize).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(NewMyBalanceActivity.this,LbJfYhqActivity.class);
				startActivity(intent);
			}
		});
		return layout;
	}

	private class LoadDataTast extends
			AsyncTask<Void, Void, Void> {

		BalaceInfo4Json balanceResult;
		/**
		 * Runs as a field initializer, so the generation is captured when the task is constructed,
		 * not when it finishes.
		 */
		final int gen = loadGen;

		@Override
		protected Void doInBackground(Void... param) {
			try {
				// Fetches ten rows of the page given by pageNo, for the detail kind given by the
				// current type.
				balanceResult = MyWalletService.getInstance().getAccountDetail(
						mUser.unifiedUserId, pageNo, 10, type);
			} catch (Exception e) {
				e.printStackTrace();
				// An exception becomes a failed result carrying a message, so onPostExecute takes
				// the failure branch instead of reading a missing result.
				balanceResult = new BalaceInfo4Json(false, "系统异常");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismisses the progress before the generation check, so the spinner also hides when a
			// stale result is dropped.
			dismissProgress();
			if (gen != loadGen) {
				return;
			}
			if (balanceResult.success) {
				listBalance.addAll(balanceResult.data.pageData);
				// Passes the server total and the number of rows now loaded to the list's
				// load-more completion.
				ll_data.onLoadMoreComplete(balanceResult.data.totals,
						listBalance.size());
				adapter.notifyDataSetChanged();
			} else {
				// The failed page is asked for again by the next load-more.
				if (pageNo > 1) {
					pageNo--;
				}
				ll_data.onLoadMoreComplete();
				showToast(balanceResult.msg);
			}
			super.onPostExecute(result);
		}

	}

	private class LoadDataTaskPre extends
			AsyncTask<Void, Void, Void> {

		AccountInfo4Json accountResult;

		@Override
		protected Void doInBackground(Void... param) {
			if (isCancelled()) {
				return null;
			}
			try {
				accountResult = MyWalletService.getInstance().getAccountInfo(
						mUser.unifiedUserId);
			} catch (Exception e) {
				e.printStackTrace();
				accountResult = new AccountInfo4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (accountResult.success) {

				// Reassigning these fields does not change the string an existing adapter was
				// built with, so the adapter is handed the new value too.
				jf_balance = accountResult.data.jf.balance;
				ye_balance = accountResult.data.lb.balance;
				// The J tab shows the points balance, while L and Y both get ye_balance, matching
				// how initView builds the adapter for each type.
				adapter.banlace = type.equals("J") ? jf_balance : ye_balance;
				adapter.notifyDataSetChanged();
			} else {
				showToast(accountResult.msg);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}

	}
	private class LoadYHQDataTask extends
			AsyncTask<Void, Void, Void> {

		CouponInfo4Json couponResult;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			if (couponResult != null) {
				if (mListData.size() >= couponResult.data.totals) {
					return null;
				}
			}
			try {
				couponResult = MyWalletService.getInstance().getAccountDetailY(
						mUser.unifiedUserId, mPageNo, 10, "Y");
				// A null service reply is turned into a failed result, so onPostExecute can check
				// success without a null result.
				if (couponResult == null) {
					couponResult = new CouponInfo4Json(false, "系统异常！");
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				couponResult = new CouponInfo4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			DialogUtil.dismissProgress();
			if (couponResult.success) {
				// Example: pages 1 and 2 loaded leaves mPageNo at 3. A failure on page 3 leaves it
				// at 3, so the next load-more asks for page 3 again.
				mPageNo++;
				mListData.addAll(couponResult.data.pageData);
				mAdapter.notifyDataSetChanged();
				// Reports the server total and the count of coupons loaded so far to the coupon
				// list's load-more completion.
				lv_data.onLoadMoreComplete(couponResult.data.totals,
						mListData.size());
			} else {
				showToast(couponResult.msg);
				lv_data.onLoadMoreComplete();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onCancelled() {
			// Ends the list's load-more state even when the task is cancelled before delivering a
			// result.
			lv_data.onLoadMoreComplete();
		}
	}
}
