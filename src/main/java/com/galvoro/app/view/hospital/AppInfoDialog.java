/*
 * Dialog that lists the available payment modes with the schedule's fee and sends the choice back
 * to AppInfoActivity. Tapping a mode stores it on the activity as currentPayMode, closes the
 * dialog, and then starts either the lock-order flow (code "3") or the card-payment flow.
 * Cancelling dismisses the progress dialog.
 */
package com.galvoro.app.view.hospital;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.Schedule;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂号支付方式选择：支付宝(3)走锁号后支付宝支付，其他走就诊卡支付
 */
public class AppInfoDialog extends Dialog {
	/**
	 * Held as AppInfoActivity, not a plain Context, because the tap handler writes currentPayMode
	 * and calls its payment methods.
	 */
	private AppInfoActivity context;
	private Schedule mSchedule;
	private List<PayMode> mListData;

	public AppInfoDialog(AppInfoActivity context, Schedule schedule, List<PayMode> listData) {
		super(context);
		this.context = context;
		this.mSchedule = schedule;
		this.mListData = listData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_info_pay);
		setTitle("选择支付方式");
		TextView tv_fee = (TextView) findViewById(R.id.tv_regfee);
		tv_fee.setText("费用：" + mSchedule.getFeeSum() + "元");
		// Names are built in the same order as mListData, so a list position indexes straight back
		// into it.
		List<String> names = new ArrayList<String>();
		for (PayMode payMode : mListData) {
			names.add(payMode.payModeDesc);
		}
		ListView lv_data = (ListView) findViewById(R.id.lv_data);
		lv_data.setAdapter(new ArrayAdapter<String>(context, R.layout.list_one_row_item, R.id.tv_label, names));
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PayMode payMode = mListData.get(position);
				// Stored before the next step is started, so that step can read the chosen mode
				// from the activity.
				context.currentPayMode = payMode;
				dismiss();
				// Only the exact code "3" takes the lock-order path; every other code, including
				// null, goes to card payment.
				if ("3".equals(payMode.payModeCode)) {
					context.getLockOrder();
				} else {
					context.gotoJzkPay();
				}
			}
		});
		// Dismissing the progress dialog on cancel keeps a spinner from staying up when the user
		// backs out of choosing.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface dialog) {
				DialogUtil.dismissProgress();
			}
		});
	}
}
