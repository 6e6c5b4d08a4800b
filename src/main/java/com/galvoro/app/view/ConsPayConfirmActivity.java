/*
 * Reuses the consultation pay-confirm screen for a consultation order, putting the doctor's name,
 * title and hospital from the extras into the doctor line. When isGone is true the title becomes
 * an order description, the pay button is hidden and the coupon row is disabled.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.view.ask.NewPayConfirmActivity;

/**
 * 会诊订单支付确认：与咨询订单支付确认相同（按 OrderId 取订单、选优惠券、支付），
 * 先显示会诊医生、职称与医院科室；isGone 为 true 时只查看订单说明，不显示支付按钮
 */
public class ConsPayConfirmActivity extends NewPayConfirmActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the shared layout and starts loading the order, so the views looked
		// up below exist only after it runs.
		super.onCreate(savedInstanceState);
		// Called after super, so this title replaces the one set there.
		setTitle(getIntent().getBooleanExtra("isGone", false) ? "订单说明" : "支付确认");
		((android.widget.TextView) findViewById(R.id.tv_doct_name)).setText("医生：" + getIntent().getStringExtra("docname2")
				+ " " + getIntent().getStringExtra("title_name2") + "\n" + getIntent().getStringExtra("hos_name2"));
		if (getIntent().getBooleanExtra("isGone", false)) {
			findViewById(R.id.btn_pay).setVisibility(View.GONE);
			findViewById(R.id.ll_coupon).setEnabled(false);
		}
	}
}
