/*
 * Second step of changing the phone number. The user enters a new number and requests an SMS code
 * for it, then submits the code. The code is validated first, then updatePhone is called, and on
 * success the number is saved to PrefManager and to the cached user. mPhone is re-read from
 * et_phone both when sending and when submitting, so the number validated and saved is whatever
 * the field holds at submit time. One progress dialog covers both validation and update: the
 * failed-validation branch dismisses it, and otherwise changePhone's UI callback does.
 */
package com.galvoro.app.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.service.UserService;

public class ChangePhoneStep2Activity extends LoginIcareFilterActivity implements
		View.OnClickListener {

	private Button btn_get_vercode;
	private EditText et_vercode, et_phone;
	private String mPhone;
	private int num;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_change);
		setTitle("修改手机号");
		initView();
	}

	public void sendMs() {
		final String phone = mPhone;
		DialogUtil.showProgress(this);
		new Thread() {
			SimpleBean sbean;

			public void run() {
				// phone was captured from mPhone before the thread started, so later edits to the
				// field do not change this request.
				sbean = UserService.getInstance().sendCms(phone);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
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

	private void startRunNum() {
		new Thread() {
			public void run() {

				// The same 60-second, one-tick-per-second countdown as step one; the button is
				// re-enabled only after num reaches 0.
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
				// Null text counts as empty, so the empty check below covers both cases.
				mPhone = et_phone.getText() == null ? "" : et_phone.getText()
						.toString();
				if (mPhone.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写新的手机号!",
							Toast.LENGTH_LONG).show();
					return;
				}
				
				// A new number equal to the stored one is rejected before any SMS request is made.
				if (mPhone.equals(getCurrUserICare().getTelephone())) {
					Toast.makeText(getApplicationContext(), "新手机号不能和原手机号相同!",
							Toast.LENGTH_LONG).show();
					return;
				}
				
				sendMs();

			}
		});

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_vercode = (EditText) findViewById(R.id.et_vercode);
		Button btn_login = (Button) findViewById(R.id.btn_submit);
		btn_login.setOnClickListener(this);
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
		mPhone = et_phone.getText() == null ? "" : et_phone.getText()
				.toString();
		if (mPhone.equals("")) {
			Toast.makeText(getApplicationContext(), "请填写新的手机号!",
					Toast.LENGTH_LONG).show();
			return;
		}
		final String vercode = et_vercode.getText() == null ? "" : ""
				+ et_vercode.getText();
		if (vercode.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入手机验证码!",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Built the same way as in step one, from the new number and the code.
		final String path = "/" + mPhone + "/" + vercode;
		DialogUtil.showProgress(this);
		new Thread() {
			boolean success;

			public void run() {
				success = UserService.getInstance().validateCode(path);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// On success the progress dialog stays open, because changePhone dismisses
						// it after the update finishes.
						if (success) {
							changePhone(vercode);
						} else {
							Toast.makeText(getApplicationContext(), "验证失败，请确认!",
									Toast.LENGTH_LONG).show();
							et_vercode.clearFocus();
							DialogUtil.dismissProgress();
						}
					}
				});

			}
		}.start();
	}

	private void changePhone(final String vercode) {
		new Thread() {
			BaseBeanMy bb;

			public void run() {
				try {
					// The code that just passed validation is sent again with the user id from
					// mUser.
					bb = UserService.getInstance().updatePhone(mUser.getId(),
							vercode);
					if (bb.success) {
						// The server message is replaced with fixed text on success, and on
						// failure it gets a fixed prefix.
						bb.msg = "修改手机号成功！";
					} else {
						bb.msg = "修改手机号失败!" + bb.msg;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception produces a fresh bean with a message, so the UI callback
					// always has something to show.
					bb = new BaseBeanMy();
					bb.msg = "系统异常！修改手机号失败！";
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						showToast(bb.msg);
						if (bb.success) {
							// The new number is written to preferences and to the in-memory user
							// before the screen closes.
							PrefManager.savePhoneNum(ChangePhoneStep2Activity.this,
									mPhone);
							getCurrUserICare().setTelephone(mPhone);
							finish();
						}
					}
				});
			};
		}.start();
	}

}
