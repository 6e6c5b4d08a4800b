/*
 * Gender picker for AddMyFamilyActivity. Choosing 男 or 女 writes the label into the host's usersex
 * view and sets genderCode to "1" or "2"; cancel only dismisses. It uses the same sex_check_dlg
 * layout as SexCheckDlg.
 */
package com.galvoro.app.view.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;

public class SexCheckDlg1 extends BaseDialog {

	public TextView tv_nan;
	public TextView tv_nv;
	public TextView tv_cancle;
	public AddMyFamilyActivity context;

	/**
	 * Keeps the host so the listeners can update its usersex view and genderCode field directly.
	 */
	public SexCheckDlg1(AddMyFamilyActivity context) {
		super(context);
		this.context = context;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex_check_dlg);
		tv_nan = (TextView) findViewById(R.id.tv_nan);
		tv_nv = (TextView) findViewById(R.id.tv_nv);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);

		tv_nan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 选择男
				context.usersex.setText("男");
				context.genderCode = "1";
				dismiss();
			}
		});

		tv_nv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 选择女
				context.usersex.setText("女");
				context.genderCode = "2";
				dismiss();
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 关闭
				dismiss();
			}
		});

	}

	/**
	 * Left empty; selection happens only through the three text views set up in onCreate.
	 */
	@Override
	protected void onRightBtnClicked() {

	}

}
