/*
 * Collects a patient's name, ID number, phone number and card number, validates them in that
 * order, and sends a bind request for the card. The first failed check shows a long toast and
 * stops. The request mixes the entered values with a phone and ID number saved earlier in the
 * "is_band_exist" preferences. It is sent on a plain background thread, and its result is handled
 * back on the UI thread, closing the screen on success.
 */
package com.galvoro.app.view.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.ParamAddOtherUser;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.UserManager;
import cn.com.miverel.app.util.Validator;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.util.CommonlyUsedTools;

public class AddOtherCardBindActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone, et_patientName, et_idNo;
	private EditText et_card_number;
	private Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_other_card_bind);
		setTitle("添加就诊卡");
		initView();
	}

	private void initView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_patientName = (EditText) findViewById(R.id.et_patientName);
		et_idNo = (EditText) findViewById(R.id.et_idNo);
		// Limits ID entry to digits and x/X, as an ID number can end in X; the input type stays
		// plain text so the keyboard can offer the letter.
		et_idNo.setKeyListener(new NumberKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT;
			}

			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X' };
			}
		});
		et_card_number = (EditText) findViewById(R.id.et_card_number);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		if (v == btn_submit) {
			submitInfo();
		}

	}

	/**
	 * 校验姓名、身份证、手机号和卡号后，在后台线程中绑定这张就诊卡
	 */
	private void submitInfo() {
		String patientName = et_patientName.getText().toString();
		if (Validator.isBlank(patientName)) {
			Toast.makeText(getApplicationContext(), "请输入您的姓名!", Toast.LENGTH_LONG).show();
			return;
		}
		String idNo = et_idNo.getText().toString();
		try {
			// The validator reports success as an empty string and any other value as the error
			// text; lowercasing lets an upper-case X pass the same way as x. A thrown exception
			// also counts as a failed check.
			String flag = CommonlyUsedTools.IDCardValidate(idNo.toLowerCase());
			if (!"".equals(flag)) {
				Toast.makeText(getApplicationContext(), "身份证校验出错：" + flag, Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "身份证校验出错：" + e, Toast.LENGTH_LONG).show();
			return;
		}
		String phoneNo = et_phone.getText().toString();
		if (Validator.isBlank(phoneNo)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		String patientCard = et_card_number.getText().toString();
		if (Validator.isBlank(patientCard)) {
			Toast.makeText(getApplicationContext(), "卡号不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		// 移动健康校验过的手机号和身份证号
		SharedPreferences preferences = getSharedPreferences("is_band_exist", Context.MODE_PRIVATE);
		// Both values default to an empty string when nothing was saved, and they are sent as they
		// are.
		String icare_phoneNo = preferences.getString("bandPhoneNo", "");
		String icare_idNo = preferences.getString("bandIdNo", "");

		String hospitalCode = PrefManager.getHospitalCodeDefault(this);
		ParamAddOtherUser param = new ParamAddOtherUser();
		param.patientCard = patientCard;// 卡号
		param.phoneNo = icare_phoneNo;// 移动健康 校验手机号
		param.terminalId = "123";
		param.hospitalId = hospitalCode;
		param.idNo = icare_idNo;// 移动健康 校验身份证
		param.requestAction = "B";// 绑定
		param.regIdNo = idNo;// 输入的身份证
		param.regPhoneNo = phoneNo;// 输入的手机号
		param.patientName = patientName;// 输入的姓名

		// The bind call runs off the main thread; bb stays null when the call throws, and the UI
		// callback then reports a network error.
		new Thread() {
			BaseBean bb;

			@Override
			public void run() {

				try {
					bb = UserManager.bindOrCancel(param);
				} catch (Exception e) {
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bb != null) {
							// Result code "0" means success and closes the screen; any other code
							// shows the server's description.
							if (bb.getResultCode().equals("0")) {
								showToast("添加成功");
								finish();
							} else {

								showToast(bb.getResultDesc());

							}
						} else {
							showToast("网络请求异常");
						}

					}
				});
			}

		}.start();

	}
}
