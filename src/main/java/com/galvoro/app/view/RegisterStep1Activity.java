/*
 * Collects a phone number for registration, checks it, and requests an SMS code before moving to
 * the second step. The title-bar button requires the text to be non-empty and 11 characters long.
 * testNewTel then asks the server on a background thread whether the number can be used, and a
 * status of 200 leads to next(). next() repeats the checks, tests the network and calls sendCms on
 * another thread. On success it passes the number to RegisterStep2Activity as "phone" and closes
 * this screen; otherwise the server's message is shown.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.NetUtil;

/**
 * 
 * 功能:第一步点击下一步发送手机验证码
 */
public class RegisterStep1Activity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private EditText et_register_phone;
	private String mPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerstep_activity);
		setTitle("注册");
		// The title-bar text view acts as the next button for this step.
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("下一步");
        tv_rightImage.setTextColor(Color.parseColor("#47B04B"));
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPhone = et_register_phone.getText().toString();

				if ("".equals(mPhone)) {
					Toast.makeText(getApplicationContext(), "手机号码不能为空",
							Toast.LENGTH_LONG).show();
					return;
				} else if (mPhone.length() != 11) {
					Toast.makeText(getApplicationContext(),
							"输入的手机号不合法，手机号码11位。", Toast.LENGTH_LONG).show();
					return;
				}
				testNewTel();
			}
		});
		initView();

	}

	private void initView() {

		et_register_phone = (EditText) findViewById(R.id.et_register_phone);
	}

	public void next() {
		String cphone="";
		if(et_register_phone.getText()  == null){
			cphone="";
		}else{
			// Appending to the empty string converts the Editable into a String.
			cphone=cphone + et_register_phone.getText();
		}
		mPhone = cphone;
		
		if ("".equals(cphone)) {
			Toast.makeText(getApplicationContext(), "请输入手机号码",
					Toast.LENGTH_LONG).show();
			return;
		} else if (mPhone.length() != 11) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
					Toast.LENGTH_LONG).show();
			return;
		}else {
			if(!NetUtil.isNetWork(this)){
				DialogUtil.showMyToast(this, "网络不可用！");
				return;
			}	
		String valueUrl=mPhone;
				DialogUtil.showProgress(this);
				new Thread() {
					// Set by the worker thread and read by the UI-thread runnable once sendCms has
					// returned.
					SimpleBean sbean;
					public void run() {
						sbean=UserService.getInstance().sendCms(valueUrl);
						
						runOnUiThread(new Runnable(){ 

							@Override
							public void run() {
								DialogUtil.dismissProgress();
								
								if(sbean.success){
									Toast.makeText(getApplicationContext(), "验证码已通过短信形式，发送到您的手机上！", Toast.LENGTH_LONG).show();
									
									Intent  intent=new Intent(RegisterStep1Activity.this,RegisterStep2Activity.class);
								
									intent.putExtra("phone", mPhone);
									startActivity(intent);
									// Finishing removes step one, so Back from step two does not
									// return here.
									finish();
								}else{
									Toast.makeText(getApplicationContext(), sbean.msg, Toast.LENGTH_LONG).show();   
								}
						}});

				}
			}.start();
		}

}

	/**
	 * Runs the server check on a background thread; only a status of 200 continues to next(), and
	 * any other status shows the server's message.
	 */
	public void testNewTel() {

		new Thread(new Runnable() {
			ModifyTelBaseBeanMy bb = null;

			public void run() {
				bb = UserService.getInstance().testNewPhone(
						et_register_phone.getText().toString());

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (bb.status == 200) {
							next();
						} else {
							showToast(bb.msg);
						}
					}
				});

			};
		}).start();
	}

	/**
	 * Left empty; clicks are handled by the anonymous listener on the title-bar button instead.
	 */
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

	}

	@Override
	public void onClick(View arg0) {

	}

}
