/*
 * Shows the logged-in user's profile read-only: name, phone, ID number, gender and birth date come
 * from the current user. Registration number and address are always left blank.
 */
package com.fenrivan.followup.view.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;

public class PatientInfoActivity extends BaseActivity {
	private MyApplication mApp;
	private UserInfo mUser;
	private BaseBeanMy baseBeanMy;

	private EditText et_name,et_registrationNo,et_phone,et_IDnumber,et_sex,et_birthday,et_address;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo);
		setTitle("患者信息");
		mApp = (MyApplication) this.getApplication();
		// The profile is taken from the application's current user, not from the intent.
		mUser = mApp.getCurrUserICare();
		
		initView();
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_registrationNo = (EditText) findViewById(R.id.et_registrationNo);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_IDnumber = (EditText) findViewById(R.id.et_IDnumber);
		et_sex = (EditText) findViewById(R.id.et_sex);
		et_birthday = (EditText) findViewById(R.id.et_birthday);
		et_address = (EditText) findViewById(R.id.et_address);
		
		//设置不可编辑
		et_name.setEnabled(false);
		// Every field is disabled, so the screen is display-only.
		et_registrationNo.setEnabled(false);
		et_phone.setEnabled(false);
		et_IDnumber.setEnabled(false);
		et_sex.setEnabled(false);
		et_birthday.setEnabled(false);
		et_address.setEnabled(false);


		//显示信息
		et_name.setText(mUser.getName());
		et_registrationNo.setText("");
		et_phone.setText(mUser.getTelephone());
		et_IDnumber.setText(mUser.getIdentityCardValue());

		// Gender code "2" shows 女 and "1" shows 男, and the code is also stored in the tag. Any
		// other code, or null, leaves the field empty with no tag.
		if (mUser.getGenderCode() != null && mUser.getGenderCode().equals("2")) {// 1为男，2为女
			et_sex.setText("女");
			et_sex.setTag("2");
		} else if (mUser.getGenderCode() != null && mUser.getGenderCode().equals("1")) {
			et_sex.setText("男");
			et_sex.setTag("1");
		}
		et_birthday.setText(mUser.getBirthDate());
		
		et_address.setText("");


		tv_rightImage.setText("保存");
		// INVISIBLE rather than GONE keeps the button's space in the title bar while hiding save.
		tv_rightImage.setVisibility(View.INVISIBLE);

	}

	
}
