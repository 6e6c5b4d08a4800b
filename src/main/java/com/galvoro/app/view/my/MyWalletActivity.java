/*
 * Shows the logged-in user's wallet: coupon count, balance and points, loaded in the background,
 * with three rows that open detail screens. onCreate binds the views and, only when mUser is set,
 * shows a progress dialog and runs LoadDataTask. The task's onPostExecute closes the dialog,
 * stores both balances in the fields the balance and points rows pass on as the "Banlace" extra,
 * and fills the texts. Until a load succeeds those fields hold null.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AccountInfo4Json;
import com.galvoro.app.service.MyWalletService;

/**
 * 我的钱包
 */
public class MyWalletActivity extends LoginIcareFilterActivity {
	private TextView tv_youhuiquan;
	private TextView tv_yue;
	private TextView tv_jifen;
	private LinearLayout ll_yue;
	private LinearLayout ll_jifen;
	private LinearLayout ll_yhq;
	AccountInfo4Json r4j;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_my_wallet);
		setTitle("我的钱包");

		// The right header button is hidden, and its listener does nothing.
		tv_rightImage.setVisibility(View.INVISIBLE);
		tv_rightImage.setText("使用规则");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
			}
		});
		
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
		ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
		ll_yue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MyWalletActivity.this, MyBalanceActivity.class);
				it.putExtra("Banlace", ye_balance);
				startActivity(it);
			}
		});
		ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);
		ll_jifen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MyWalletActivity.this, MyIntegralActivity.class);
				it.putExtra("Banlace", jf_balance);
				startActivity(it);
			}
		});
		ll_yhq = (LinearLayout) findViewById(R.id.ll_yhq);
		ll_yhq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MyWalletActivity.this, MyCouponActivity.class);
				startActivity(it);
			}
		});
		
		// With no user, no request is made and the three texts keep their layout values.
		if(mUser != null)
		{
			DialogUtil.showProgress(MyWalletActivity.this);
			LoadDataTask task = new LoadDataTask();
			task.execute();
		}
	}
	
	private void refrushUI(AccountInfo4Json.DataInfo data)
	{
		// Expects data, lb and jf to be non-null; it is called only after a successful load.
		tv_youhuiquan.setText(data.yhj);
		tv_yue.setText(data.lb.balance);
		tv_jifen.setText(data.jf.balance);
	}
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This field shadows the activity's r4j, so the result lives only inside the task.
		 */
		AccountInfo4Json r4j ;
		@Override
		protected Void doInBackground(Void... params) {

			if (!isCancelled()) {
				try {
					// Runs off the main thread; any exception becomes a failed result with a
					// generic message, which onPostExecute shows as a toast.
					r4j = MyWalletService.getInstance().getAccountInfo(mUser.unifiedUserId);
				} catch (Exception e) {
					e.printStackTrace();
					r4j = new AccountInfo4Json(false, "系统异常！");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();

			if (r4j.success) {
				jf_balance = r4j.data.jf.balance;
				ye_balance = r4j.data.lb.balance;
				refrushUI(r4j.data);
			} else {
				showToast(r4j.msg);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {

		}

	}
	/**
	 * Assigned only in onPostExecute on success, then read by the row click handlers.
	 */
	String jf_balance;
	String ye_balance;
}
