/*
 * Confirmation dialog with two exit choices. Each one calls the matching method on the owning
 * NewSettingActivity, clears the stored user id and closes the dialog. onRightBtnClicked does
 * nothing.
 */
package com.galvoro.app.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;

public class ExitSureDlg extends BaseDialog implements View.OnClickListener {

	public TextView tv_exitdirect, tv_exitlogin;
	/**
	 * The settings activity that opened the dialog; both exit actions and clearUserId are run on
	 * it.
	 */
	public NewSettingActivity context;

	public ExitSureDlg(NewSettingActivity myfragment) {
		super(myfragment);
		this.context = myfragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_sure);
		tv_exitdirect = (TextView) findViewById(R.id.tv_exitdirect);
		tv_exitlogin = (TextView) findViewById(R.id.tv_exitlogin);
		tv_exitdirect.setOnClickListener(this);
		tv_exitlogin.setOnClickListener(this);
	}

	@Override
	protected void onRightBtnClicked() {
		
	}

	@Override
	public void onClick(View v) {
		if (tv_exitdirect == v) {
			// The order is the exit action, then clearing the user id, then dismissing.
			context.exit_direct();
			context.clearUserId();
			this.dismiss();
		}
		if (tv_exitlogin == v) {
			context.exit_login();
			context.clearUserId();
			this.dismiss();
		}
	}


}
