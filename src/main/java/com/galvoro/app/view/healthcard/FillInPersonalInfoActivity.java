/*
 * A screen where the user enters a name, phone and ID number to register a health card, confirmed
 * with an SMS code. onCreate prefills the name and phone from mUser. When the "flag" extra is
 * "true", it first asks HealthCardService for an existing card and opens MyHealthCardActivity if
 * one is found. Sending a code runs sendMs on a worker thread and then a 60 second countdown on
 * the send button. Submitting runs validateOtherBase and then verifyYZM, which checks the code off
 * the UI thread and on success starts LoadDataTask to register the healthCardBaseInfo built during
 * validation. Results come back through runOnUiThread, and tvSubmit is made clickable again
 * whenever validation, the code check or registration fails.
 */
package com.galvoro.app.view.healthcard;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.util.NetUtil;

import java.util.concurrent.Executors;

public class FillInPersonalInfoActivity extends LoginIcareFilterActivity {

	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_telephone)
	EditText etTelephone;
	@BindView(R.id.et_id_num)
	EditText etIdNum;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	@BindView(R.id.et_phone_yzm)
	EditText etPhoneYzm;
	@BindView(R.id.tv_send_yzm)
	TextView tvSendYzm;

	private String flag; //跳转到个人信息页的标志
	private String hisHostoken;
	/**
	 * Written by the worker thread in isHasHealthCard and read in the UI runnable that thread
	 * posts.
	 */
	private HealthCardInfo4Json healthCardResult;
	/**
	 * Rebuilt by each validateOtherBase call and read by LoadDataTask, so validation must succeed
	 * before registration starts.
	 */
	private HealthCardBaseInfo healthCardBaseInfo;
	/**
	 * phoneNum and phoneYZM are copied from the inputs by verifyYZM, so the worker thread sends
	 * the values as they were at submit time.
	 */
	private String phoneNum;
	private String phoneYZM;
	/**
	 * Countdown seconds shared by the countdown thread and the UI runnables it posts; each
	 * runnable reads num when it runs, not when it was posted.
	 */
	private int num;
	/**
	 * Set when the existing-card lookup fails; after that, the submit button only closes the
	 * screen.
	 */
	private boolean over = false; //完成标志

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_in_personal_info);
		ButterKnife.bind(this);
		setTitle("填写个人信息");
		flag = this.getIntent().getStringExtra("flag");
		mUser = getUser_2();
		initInfo();
		// The progress dialog shown here is dismissed in the UI callback of isHasHealthCard.
		if(flag != null && "true".equals(flag)){
			DialogUtil.showProgress(FillInPersonalInfoActivity.this);
			isHasHealthCard();
		}
	}

	/**
	 * 初始化自动填写用户信息
	 */
	private void initInfo() {
		if(mUser != null){
			if(mUser.getName() != null){
				etName.setText(mUser.getName());
			}
			if(mUser.getTelephone() != null){
				etTelephone.setText(mUser.getTelephone());
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick({R.id.tv_send_yzm, R.id.tv_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_send_yzm:
				//发送验证码
				if ("".equalsIgnoreCase(etTelephone.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
					etTelephone.setFocusable(true);
					etTelephone.setFocusableInTouchMode(true);
					etTelephone.requestFocus();
					return;
				}
				// Reached only with a non-empty number; a number that is only whitespace still
				// goes to isMobileNO.
				if(!CommonlyUsedTools.isMobileNO(etTelephone.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					etTelephone.setFocusable(true);
					etTelephone.setFocusableInTouchMode(true);
					etTelephone.requestFocus();
					return;
				}
				showProgress();
				sendMs();
				break;
			case R.id.tv_submit:
				//提交
				tvSubmit.setClickable(false);
				if (over) {
					finish();
				} else {
					if (validateOtherBase()) {
						verifyYZM(); //验证验证码是否正确
					}
				}
				break;
		}
	}

	/**
	 * 基本信息校验
	 * @return boolean
	 */
	public boolean validateOtherBase(){
		// A new object on each call, so no field from an earlier failed attempt carries over;
		// bank_card is never set.
		healthCardBaseInfo = new HealthCardBaseInfo();
		if("".equals(etName.getText().toString().trim())){
			Toast.makeText(getApplicationContext(),"请输入姓名",Toast.LENGTH_SHORT).show();
			tvSubmit.setClickable(true);
			return false;
		}
		healthCardBaseInfo.name = etName.getText().toString();
		if("".equals(etIdNum.getText().toString().trim())){
			Toast.makeText(getApplicationContext(),"请输入身份证号",Toast.LENGTH_SHORT).show();
			tvSubmit.setClickable(true);
			return false;
		}else{
			String errorMsg = "";
			try {
				// The ID is lower-cased before validation (for example "...X" is checked as
				// "...x"); any non-empty returned string is treated as the error message.
				errorMsg = com.galvoro.app.util.CommonlyUsedTools.IDCardValidate(etIdNum.getText().toString().toLowerCase());
			} catch (Exception e) {
				// Any exception is shown as its text, just like a validation error.
				errorMsg = e.toString();
			}
			if(!"".equals(errorMsg)){
				Toast.makeText(getApplicationContext(),
						errorMsg, Toast.LENGTH_SHORT)
						.show();
				tvSubmit.setClickable(true);
				return false;
			}
		}
		// The stored id_no keeps its original case, unlike the lower-cased value that was
		// validated.
		healthCardBaseInfo.id_no = etIdNum.getText().toString();
		if("".equals(etTelephone.getText().toString().trim())){
			Toast.makeText(getApplicationContext(),"请输入手机号",Toast.LENGTH_SHORT).show();
			tvSubmit.setClickable(true);
			return false;
		}
		healthCardBaseInfo.phone = etTelephone.getText().toString();
		// Links the card to the account held in mUser.
		healthCardBaseInfo.user_id = mUser.getId();
		return true;
	}

	/**
	 * 发送验证码
	 */
	public void sendMs() {
		// Copied to a final local so the anonymous thread can capture it.
		final String phoneNum = etTelephone.getText().toString();
		new Thread() {
			// Kept as a field of the thread so the posted runnable can read the service result.
			BaseBeanMy bb ;
			@Override
			public void run() {
				bb = HealthCardService.getInstance().sendYZM(phoneNum);

				// Toasts and the countdown start must happen on the UI thread, so the result is
				// handed back here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if(bb.success){
							Toast.makeText(getApplicationContext(),
									"验证码已通过短信形式，发送到您的手机上！",
									Toast.LENGTH_SHORT).show();
							startRunNum();
						}else{
							Toast.makeText(getApplicationContext(),
									bb.msg, Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
			}
		}.start();
	}
	/**
	 * 获取验证码之后，开启线程显示 60 秒倒计时
	 */
	private void startRunNum() {
		new Thread() {
			public void run() {
				// For example, num=60 posts a label update and sleeps 1 s, then drops to 59; after
				// the update for num=1, num reaches 0 and the loop breaks so the button is
				// restored.
				num = 60;
				while (true) {
					try {
						if (num > 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									tvSendYzm.setText("("+num +"s)重新发送");
									// The button stays disabled for the whole countdown, so no
									// second code can be requested.
									tvSendYzm.setEnabled(false);
								}
							});
							Thread.sleep(1000);
						} else{
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					num--;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tvSendYzm.setText("获取验证码");
						tvSendYzm.setEnabled(true);
					}
				});
			};
		}.start();
	}
	/**
	 * 验证验证码是否正确
	 */
	public void verifyYZM(){
		// A null Editable becomes an empty string; otherwise the text is copied into a String.
		phoneNum = etTelephone.getText() == null ? "" : (new StringBuilder())
				.append(etTelephone.getText()).toString();
		phoneYZM = etPhoneYzm.getText() == null ? "" : (new StringBuilder())
				.append(etPhoneYzm.getText()).toString();
		if ("".equalsIgnoreCase(phoneNum)) {
			Toast.makeText(getApplicationContext(), "请输入您的手机号", Toast.LENGTH_LONG).show();
			etTelephone.setFocusable(true);
			etTelephone.setFocusableInTouchMode(true);
			etTelephone.requestFocus();
			tvSubmit.setClickable(true);
			return;
		}
		if ("".equals(phoneYZM)) {
			Toast.makeText(getApplicationContext(), "请输入您的验证码", Toast.LENGTH_SHORT).show();
			etPhoneYzm.setFocusable(true);
			etPhoneYzm.setFocusableInTouchMode(true);
			etPhoneYzm.requestFocus();
			tvSubmit.setClickable(true);
			return;
		}
		// Checked only after both inputs are present, so the input prompts take priority over the
		// network message.
		if (!NetUtil.isNetWork(this)) {
			Toast.makeText(getApplicationContext(), "网络不可用！", Toast.LENGTH_SHORT).show();
			tvSubmit.setClickable(true);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final BaseBeanMy baseBeanMy = HealthCardService.getInstance().validateCode(phoneNum, phoneYZM);
				FillInPersonalInfoActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (baseBeanMy.success) {
							LoadDataTask checkout = new LoadDataTask();
							// Runs on a new cached thread pool instead of AsyncTask's default
							// serial executor.
							checkout.executeOnExecutor(Executors.newCachedThreadPool());
						} else {
							Toast.makeText(getApplicationContext(), baseBeanMy.msg, Toast.LENGTH_SHORT).show();
							tvSubmit.setClickable(true);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Static so the delayed runnable in LoadDataTask can dismiss the dialog that showDialog
	 * created most recently.
	 */
	private static AlertDialog dialog;

	/**
	 * Builds a full-width, centred success dialog that the back key cannot cancel, and stores it
	 * in the static field.
	 */
	public static void showDialog(Activity context) {
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		View view = View.inflate(context, R.layout.dialog_establish_card_success, null);
		dialog.setView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		dialog.show();
	}
	/**
	 * 异步加载数据
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		RegisterHealthCardInfo4Json registerResult;
		@Override
		protected void onCancelled() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If the task was cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
			// the registerResult left null here is never read.
			if (isCancelled()) {
				return null;
			}
			try {
				registerResult = HealthCardService.getInstance().registerHealthCardInf(healthCardBaseInfo);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes a failed result, so onPostExecute always has a success
				// flag and a message to show.
				registerResult = new RegisterHealthCardInfo4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(registerResult.success){
				showDialog(FillInPersonalInfoActivity.this);
				// After 5 s the dialog is dismissed, the static reference is cleared and the
				// activity finishes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						dialog = null;
						finish();
					}
				}, 5000); //定时器 5s 之后关闭activity
			}else{
				Toast.makeText(getApplicationContext(), registerResult.msg, Toast.LENGTH_SHORT).show();
				tvSubmit.setClickable(true);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 查询是否有建卡记录，有则跳转我的健康卡页面
	 */
	private void isHasHealthCard() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				healthCardResult = HealthCardService.getInstance().getHealthCard(mUser.getId());
				FillInPersonalInfoActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// A successful lookup with null data leaves the user on the form to
						// register; only a failed lookup sets over.
						if (healthCardResult.success) {
							if (healthCardResult.data != null) { // 有建卡记录， 跳转我的健康卡页面
								Intent in = new Intent(FillInPersonalInfoActivity.this, MyHealthCardActivity.class);
								// HealthCard is Serializable, which lets it travel as an Intent
								// extra.
								in.putExtra("healthCard", healthCardResult.data);
								startActivity(in);
								FillInPersonalInfoActivity.this.finish();
							}
						} else {
							Toast.makeText(getApplicationContext(), "健康卡信息加载失败", Toast.LENGTH_SHORT).show();
							over = true; // 不再进行后续操作
						}
					}
				});
			}
		}).start();
	}
}
