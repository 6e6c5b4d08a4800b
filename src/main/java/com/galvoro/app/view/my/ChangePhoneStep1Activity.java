/*
 * First step of changing the account phone number. It shows the logged-in user's current number,
 * requests an SMS code for that number, and checks the code the user types against the server
 * before opening ChangePhoneStep2Activity. Sending calls UserService.sendCms on a worker thread
 * behind a progress dialog, and only a successful send starts a 60-second countdown that keeps the
 * send button disabled. Every network call runs off the UI thread, and every widget update is
 * posted back through runOnUiThread.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.service.UserService;

/**
 * 修改手机号第一步
 */
public class ChangePhoneStep1Activity extends LoginIcareFilterActivity implements
		View.OnClickListener {

	private Button btn_get_vercode;
	private EditText et_vercode, et_phone;
	private boolean isVercodeSuccess = false;
	/**
	 * Seconds left on the resend countdown. The countdown thread writes it and the posted
	 * Runnables read it, so the label shows the value num holds when each Runnable runs.
	 */
	private int num;
	private String mPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_change1);
		setTitle("修改手机号");
		// The number comes from the current user, and both sending and validation use it rather
		// than the et_phone text.
		mPhone = getCurrUserICare().getTelephone();
		initView();
	}

	private void startRunNum() {
		new Thread() {
			public void run() {
				// Each pass posts the label and sleeps about one second, so the button stays
				// disabled for about 60 seconds before the resend text re-enables it.
				num = 60;
				while (num > 0) {
					try {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								btn_get_vercode.setText(num + "");
								btn_get_vercode.setEnabled(false);
							}
						});
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interruption is only logged, and num still decrements, so that tick
						// is cut short instead of ending the countdown.
						e.printStackTrace();
					}

					num--;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						btn_get_vercode.setText("重发");
						btn_get_vercode.setEnabled(true);
					}
				});
			}
		}.start();
	}

	private void initView() {
		btn_get_vercode = (Button) findViewById(R.id.btn_get_vercode);
		btn_get_vercode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				sendMs();

			}
		});

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setText(mPhone);
		et_vercode = (EditText) findViewById(R.id.et_vercode);
		Button btn_login = (Button) findViewById(R.id.btn_submit);
		btn_login.setOnClickListener(this);
	}

	public void sendMs() {
		final String phone = mPhone;
		DialogUtil.showProgress(this);
		new Thread() {
			SimpleBean sbean;

			public void run() {
				sbean = UserService.getInstance().sendCms(phone);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// The countdown starts only on success, so after a failed send the button
						// stays enabled and the user can retry at once.
						if (sbean.success) {
							Toast.makeText(getApplicationContext(),
									"验证码已通过短信形式，发送到您的手机上！", Toast.LENGTH_LONG)
									.show();
							startRunNum();
						} else {
							Toast.makeText(getApplicationContext(),
									"发送失败，请确认手机号码是否正确！", Toast.LENGTH_LONG)
									.show();
						}

					}
				});
			}
		}.start();
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.btn_submit:
			checkVercode();
			break;
		}
	}

	private void checkVercode() {
		// An empty code returns silently, with no toast and no request.
		final String vercode = et_vercode.getText() == null ? "" : ""
				+ et_vercode.getText();
		if (vercode.equals("")) {
			return;
		}
		// For a phone of 13800000000 and a code of 1234, the path is "/13800000000/1234".
		final String path = "/" + mPhone + "/" + vercode;
		DialogUtil.showProgress(this);
		new Thread() {
			boolean success;

			public void run() {
				success = UserService.getInstance().validateCode(path);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (success) {
							Toast.makeText(getApplicationContext(), "验证通过!",
									Toast.LENGTH_LONG).show();
							Intent i = new Intent(
									ChangePhoneStep1Activity.this,
									ChangePhoneStep2Activity.class);
							startActivity(i);
							// Finishing here means pressing back from step two does not return to
							// this screen.
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"验证失败，请确认!", Toast.LENGTH_LONG).show();
							isVercodeSuccess = false;
							et_vercode.clearFocus();
						}

					}
				});
			}
		}.start();
	}
}
