/*
 * Pays the consultation order named by the "OrderId" extra. onCreate clears any stored coupon
 * choice, wires the coupon row and pay button, and starts LoadDataTask, whose result fills mOrder
 * and the labels; until then the pay button does nothing. The coupon picker returns a list that
 * calculatePrice sums into payAmount. pay() works on a worker thread: at zero it registers the
 * bill with the chosen coupon ids and marks the order paid on the server. Otherwise it creates a
 * bill, gives its id and amount to PayTask, and reports success only for status "9000".
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.ListMapConvert;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AddPayListR4Json;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.NewOrderPayInfo4Json;
import com.galvoro.app.service.AskOrderService;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.hospital.PayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询订单支付确认：显示订单与费用，可选优惠券，应付为 0 时直接更新支付状态，否则生成支付账单后调起支付宝
 */
public class NewPayConfirmActivity extends LoginIcareFilterActivity {

	/**
	 * Request code for the coupon picker; onActivityResult also requires result code 4 before it
	 * applies a returned list.
	 */
	private static final int REQUEST_CODE_COUPON = 1;

	private TextView tv_ddbh, tv_doct_name, tv_order_typedesc, tv_service_cost, tv_coupon, tv_all_price, btn_pay;
	private String mOrderId;
	/**
	 * Null until LoadDataTask succeeds. The pay click and the coupon result both check it, and
	 * initView and calculatePrice expect it to be set.
	 */
	private NewOrderPayInfo4Json.NewOrderPayDataInfo mOrder;
	/** 选中的优惠券 */
	private List<NewOrderPayInfo4Json.Coupon> mCouponList = new ArrayList<NewOrderPayInfo4Json.Coupon>();
	/** 应付金额 */
	private double payAmount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_pay_confirm);
		setTitle("支付确认");
		mOrderId = getIntent().getStringExtra("OrderId");
		tv_ddbh = (TextView) findViewById(R.id.tv_ddbh);
		tv_doct_name = (TextView) findViewById(R.id.tv_doct_name);
		tv_order_typedesc = (TextView) findViewById(R.id.tv_order_typedesc);
		tv_service_cost = (TextView) findViewById(R.id.tv_service_cost);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_all_price = (TextView) findViewById(R.id.tv_all_price);
		btn_pay = (TextView) findViewById(R.id.btn_pay);
		// 重新进入支付时不沿用上一次选的优惠券
		getSharedPreferences("consultCoupon", MODE_PRIVATE).edit().remove("consultCouponList").commit();
		findViewById(R.id.ll_coupon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewPayConfirmActivity.this, NewMyCouponChooseActivity.class);
				intent.putExtra("mOrderId", mOrderId);
				intent.putExtra("userId", mUser.getId());
				startActivityForResult(intent, REQUEST_CODE_COUPON);
			}
		});
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOrder != null) {
					pay();
				}
			}
		});
		// The progress dialog is dismissed in onPostExecute on both success and failure.
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}

	/**
	 * Runs only after mOrder is set. It fills the fixed labels and then works out the amount due.
	 */
	private void initView() {
		tv_ddbh.setText("订单编号：" + mOrder.order_no);
		tv_doct_name.setText("医生：" + mOrder.name);
		tv_order_typedesc.setText("服务：" + mOrder.type_desc);
		tv_service_cost.setText("费用：¥" + mOrder.service_cost);
		calculatePrice();
	}

	/**
	 * 应付 = 服务费 - 已选优惠券金额，不小于 0
	 */
	private void calculatePrice() {
		// Only coupons flagged isCouponSelect count, so the returned list may also hold coupons
		// that were not chosen.
		double couponSum = 0;
		for (NewOrderPayInfo4Json.Coupon coupon : mCouponList) {
			if (coupon.isCouponSelect) {
				couponSum += coupon.balance;
			}
		}
		double cost = 0;
		try {
			// If service_cost does not parse, the exception is logged and cost stays 0.
			cost = Double.parseDouble(mOrder.service_cost);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: a cost of 30 with coupons worth 12.5 gives round(1750) / 100.0 = 17.5; coupons
		// worth 40 give -10, which max clamps to 0.
		payAmount = Math.max(0, Math.round((cost - couponSum) * 100) / 100.0);
		// The coupon sum is shown unrounded, while the amount due is rounded to cents.
		tv_coupon.setText(couponSum > 0 ? "- ¥" + couponSum : "不使用优惠券");
		tv_all_price.setText("应付：¥" + payAmount);
	}

	/**
	 * Collects the ids of the selected coupons and joins them with ListMapConvert.listToString, so
	 * the separator is that helper's.
	 */
	private String getCouponIds() {
		List<String> ids = new ArrayList<String>();
		for (NewOrderPayInfo4Json.Coupon coupon : mCouponList) {
			if (coupon.isCouponSelect) {
				ids.add(coupon.id);
			}
		}
		return ListMapConvert.listToString(ids);
	}

	/**
	 * The server calls and PayTask block, so they run on a new thread; every UI update goes back
	 * through runOnUiThread.
	 */
	private void pay() {
		showProgress();
		new Thread() {
			@Override
			public void run() {
				// calculatePrice never leaves payAmount negative, so this branch is the exact-zero
				// case.
				if (payAmount <= 0) {
					// 0元购：所选的券随账单交给服务器，再直接更新订单支付状态
					OrderProcessService.getInstance().addPayList(mOrder.id, mOrder.order_no, "1", mOrder.type_desc == null ? "咨询费" : mOrder.type_desc, getCouponIds());
					final BaseBeanMy b = OrderProcessService.getInstance().updateOrderLedPay(mOrder.order_no);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							if (b.success) {
								showToast("支付成功");
								finish();
							} else {
								showToast(b.msg);
							}
						}
					});
					return;
				}
				final AddPayListR4Json r = OrderProcessService.getInstance().addPayList(mOrder.id, mOrder.order_no,
						"1", mOrder.type_desc == null ? "咨询费" : mOrder.type_desc, getCouponIds());
				// A failed bill or an empty data body stops before payment and shows the server's
				// message.
				if (!r.success || r.data == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							showToast(r.msg);
						}
					});
					return;
				}
				// The server's bill id becomes out_trade_no and the rounded payAmount becomes
				// total_fee, for example "17.5".
				String orderInfo = "out_trade_no=\"" + r.data.userBillId + "\"&subject=\"" + mOrder.type_desc
						+ "\"&total_fee=\"" + payAmount + "\"";
				String status;
				try {
					// PayTask.pay blocks until the payment UI returns; true asks it to show its
					// loading indicator.
					status = new PayResult(new PayTask(NewPayConfirmActivity.this).pay(orderInfo, true)).getResultStatus();
				} catch (Throwable e) {
					e.printStackTrace();
					status = null;
				}
				// Only "9000" counts as paid. Any other status, null included, shows "支付未完成" and
				// keeps the screen open so the user can try again.
				final boolean paid = "9000".equals(status);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (paid) {
							showToast("支付成功");
							finish();
						} else {
							showToast("支付未完成");
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs the coupon request code, result code 4, an intent and a loaded order; otherwise
		// the current selection stays.
		if (requestCode == REQUEST_CODE_COUPON && resultCode == 4 && data != null && mOrder != null) {
			List<NewOrderPayInfo4Json.Coupon> list = (List<NewOrderPayInfo4Json.Coupon>) data.getSerializableExtra("CouponList");
			// A null list keeps the earlier selection, but the price is still worked out again.
			if (list != null) {
				mCouponList = list;
			}
			calculatePrice();
		}
	}

	/**
	 * Fetches the order's payment data for the current user. Any exception becomes a failed result
	 * with a generic message, so onPostExecute always has a non-null r4j.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		NewOrderPayInfo4Json r4j;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				r4j = AskOrderService.getInstance().newgetAdvOrderPay(mOrderId, mUser.getId());
			} catch (Exception e) {
				e.printStackTrace();
				r4j = new NewOrderPayInfo4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// A success flag without data is handled as a failure and shows the message.
			if (r4j.success && r4j.data != null) {
				mOrder = r4j.data;
				initView();
			} else {
				showToast(r4j.msg);
			}
		}
	}
}
