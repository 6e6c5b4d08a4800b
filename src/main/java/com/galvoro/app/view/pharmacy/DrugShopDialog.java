/*
 * Confirmation dialog that shows a phone number. Cancel only dismisses; call dismisses and then
 * opens the dialer prefilled with "tel:" plus the number, and because ACTION_DIAL only fills the
 * dialer, the user still places the call.
 */
package com.galvoro.app.view.pharmacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvoro.app.R;

/**
 * 拨打电话确认框：显示号码，点呼叫打开拨号
 */
public class DrugShopDialog extends Dialog {
	/**
	 * Used to start the dialer; any Context works because the intent carries
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context context;
	private String phone;

	public DrugShopDialog(Context context, String phone) {
		super(context);
		this.context = context;
		this.phone = phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_drug_shop);
		((TextView) findViewById(R.id.tv_phone)).setText(phone);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				// NEW_TASK lets the intent start even when the stored context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}
}
