/*
 * Shows a paged history of balance ("L") or points ("J") for the logged-in user. onCreate wraps
 * listBalance in the adapter and loads page 1 when mUser exists. Each load-more bumps pageNo and
 * runs LoadDataTast, which fetches 15 rows in the background and appends them on the UI thread. A
 * failed load rolls pageNo back so the same page is fetched on the next try.
 */
package com.galvoro.app.view.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BalaceInfo4Json;
import com.galvoro.app.service.MyWalletService;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends LoginIcareFilterActivity {
	MyBalanceAdapter adapter;

	public LoadMoreListView ll_data;

	public String type;

	private String banlace;

	private int pageNo = 1;

	private BalaceInfo4Json lastLoaded;

	private List<BalaceInfo4Json.BalancePageData> listBalance = new ArrayList<BalaceInfo4Json.BalancePageData>();

	public LayoutInflater layoutIn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_my_balance);
		layoutIn = this.getLayoutInflater();
		banlace = this.getIntent().getStringExtra("Banlace");
		type = this.getIntent().getStringExtra("type");
		// The "type" extra must be present, because equals is called on it; other values keep the
		// default title.
		if (type.equals("L")) {
			this.setTitle("余额");
		} else if (type.equals("J")) {
			this.setTitle("积分");
		}
		this.tv_rightImage.setVisibility(View.INVISIBLE);
		this.tv_rightImage.setText("使用规则");
		this.tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		ll_data = (LoadMoreListView) findViewById(R.id.ll_data);
		adapter = new MyBalanceAdapter(this, listBalance, layoutIn, banlace, type);
		this.ll_data.setAdapter(adapter);
		// The progress dialog is shown only for the first page, though every task dismisses it
		// when it finishes.
		if (this.mUser != null) {
			DialogUtil.showProgress(this);
			new LoadDataTast().execute();
		}
		this.ll_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page number rises before the request, and onPostExecute lowers it again if
				// the request fails.
				MyBalanceActivity.this.pageNo++;
				new LoadDataTast().execute();
			}
		});

	}

	private class LoadDataTast extends AsyncTask<Void, Void, Void> {
		BalaceInfo4Json r4j;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				r4j = MyWalletService.getInstance().getAccountDetail(
						mUser.unifiedUserId, pageNo, 15, type);
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions turn into a failed result with a message, so onPostExecute always has
				// r4j to check.
				r4j = new BalaceInfo4Json(false, "系统异常");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (r4j.success) {
				lastLoaded = r4j;
				listBalance.addAll(r4j.data.pageData);
				// The list gets the server total and the loaded count; a total of 40 gives counts
				// of 15, 30, then 40 as pages arrive.
				ll_data.onLoadMoreComplete(r4j.data.totals, listBalance.size());
				adapter.notifyDataSetChanged();
			} else {
				// The guard keeps pageNo at 1 or more, so a failed first page is retried as page
				// 1.
				if (pageNo > 1) {
					pageNo--;
				}
				if (lastLoaded != null) {
					ll_data.onLoadMoreComplete(lastLoaded.data.totals, listBalance.size());
				}
				showToast(r4j.msg);
			}
			super.onPostExecute(result);
		}
	}
}
