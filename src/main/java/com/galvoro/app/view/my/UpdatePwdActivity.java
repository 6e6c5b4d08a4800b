/*
 * Password change form with three masked fields, each capped at 20 characters. On submit the input
 * is checked, then updatePwd sends the change on a background thread. That thread writes its
 * outcome text into msg and posts textRunSuccess_0. The runnable closes the progress dialog,
 * toasts msg and finishes the activity, on success and on failure alike.
 */
package com.galvoro.app.view.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.miverel.app.entity.Patinfo;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.service.UserService;

/**
 * 用户登录后修改自己的密码
 */
public class UpdatePwdActivity extends  LoginIcareFilterActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_change);
		
		setTitle("修改密码");
		
		initView();
	}
	
	
	EditText et_old_pwd;
	EditText et_pwd;
	EditText et_pwd_next;
	private Patinfo mLogin;
	/**
	 * On back it closes the progress dialog but returns false, so normal back handling still runs.
	 */
	DialogInterface.OnKeyListener KeyListener=new DialogInterface.OnKeyListener(){
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		        	dismissProgress();
		            return false;
		        } else {
		            return false;
		        }
		    }
		};
	
	private void initView() {
		

		// The old-password field uses the et_pwd id; the new fields use et_pwd_new and
		// et_pwd_new_next.
		et_old_pwd = (EditText)findViewById(R.id.et_pwd);
		et_old_pwd.setHint("输入原密码");
		et_old_pwd.setSingleLine();
		et_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_old_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		
		et_pwd = (EditText)findViewById(R.id.et_pwd_new);
		et_pwd.setHint("输入新密码.");
		et_pwd.setSingleLine();
		et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		
		et_pwd_next = (EditText)findViewById(R.id.et_pwd_new_next);
		et_pwd_next.setHint("再输入一次密码.");
		et_pwd_next.setSingleLine();
		et_pwd_next.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_pwd_next.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		

		Button butback = (Button) findViewById(R.id.btn_submit);
		butback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			// Input is trimmed, so a whitespace-only entry counts as empty and is rejected.
			old_pwd=et_old_pwd.getText()==null?"":(et_old_pwd.getText()+"").trim();
			 
			if("".equals(old_pwd)){
				Toast.makeText(this, "请输入密码。", Toast.LENGTH_LONG).show();
				
			}else{
				String pew=et_pwd.getText()==null?"":(et_pwd.getText()+"").trim();
				String pew_next=et_pwd_next.getText()==null?"":(et_pwd_next.getText()+"").trim();
				// Only the confirmation is checked for emptiness. A non-empty confirmation equal
				// to pew means pew is non-empty too.
				if("".equals(pew_next)){
					Toast.makeText(this, "确认密码，不能为空。", Toast.LENGTH_LONG).show();
				}else if(!pew.equals(pew_next)){ 
					Toast.makeText(this, "您两次输入的密码不一致，请确认。", Toast.LENGTH_LONG).show();
				}else{
					
					updatePwd(mUser.getId(),old_pwd, pew_next); 
				}
				
			}  
		}
	}

	/**
	 * Shared between the worker thread, which writes it, and the UI-thread runnable, which
	 * displays it.
	 */
	String msg = "UpdatePwdActivity";
	private String old_pwd;
	/**
	 * Finishes the screen whatever msg says, so a failed attempt also closes the form.
	 */
	final Runnable textRunSuccess_0 = new Runnable() {
		public void run() {
			dismissProgress();
			Toast.makeText(UpdatePwdActivity.this, msg, Toast.LENGTH_LONG).show();
			finish();
		}
	};

	 
	private void updatePwd(final String userid, final String pwd, final String newPwd) {
		try {
			showProgress();
			new Thread() {
				BaseBeanMy bb;
				public void run() {
					// Gives this worker thread a Looper, which some Android calls made on it
					// require.
					Looper.prepare();
					try {
						// Reads mUser.getId() and the old_pwd field directly; from onClick these
						// equal the userid and pwd parameters.
						bb = UserService.getInstance().updatePsw(mUser.getId(), old_pwd, newPwd);
						if (!bb.success) {
							msg = "修改密码失败！"+ bb.msg;
						} else {
							msg = "修改密码成功！";
						}
					} catch (Exception e) {
						e.printStackTrace();
						// If the exception has no message, Java string concatenation appends
						// "null".
						msg =  "修改密码失败！"+e.getMessage();
					}
					runOnUiThread(textRunSuccess_0);
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
			msg = e.getMessage();
			runOnUiThread(textRunSuccess_0);
		}
	}
}
