/*
 * Form screen that creates a family member, or edits one when a MyFamily is passed in; selfFlag
 * "1" marks the user's own record. All clicks go through onClick. The gender images toggle
 * genderCode and the birthday field opens a date picker. The confirm button validates the fields
 * in a fixed order, builds a JSON body and saves it on a background thread. On success the saved
 * member returns to the caller with result code 3, and for the user's own record the in-memory
 * user is updated first.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.util.DateDialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.FamilyData4Json;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;

/**
 * 描述:添加本人的信息，和创建家庭成员共用
 */
public class AddMyFamilyActivity extends LoginIcareFilterActivity implements View.OnClickListener{
	public TextView userbrithday;
	public EditText useridentityCardValue;
	public FamilyData4Json ur4j;
	public String unifiedUserId;
	public String birthDate;
	/**
	 * Defaults to male ("1"), so a new record has a gender even if neither image is tapped. Only
	 * "1" and "2" are ever assigned.
	 */
	public String genderCode = "1";
	public String identityCardValue;
	public String name;
	public String telephone;
	/**
	 * 0 means create and 1 means edit an existing member. It decides whether the JSON id is null
	 * or the quoted existing id, and it is also passed to the save service.
	 */
	public int flag = 0;
	public String selfFlag;
	ImageView iv_sex_man;
	ImageView iv_sex_woman;
	public MyFamily myFamily;
	public EditText username;
	public EditText userphone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addreauser);
		setTitle("添加家庭成员");
		myFamily = (MyFamily) getIntent().getSerializableExtra("myFamily");
		selfFlag = getIntent().getStringExtra("selfFlag");
		username = (EditText)findViewById(R.id.username);
		useridentityCardValue = (EditText)findViewById(R.id.useridentityCardValue);
		// Limits the ID field to digits and x or X. The input type stays TYPE_CLASS_TEXT so the
		// keyboard can still offer the letter for the check character.
		useridentityCardValue.setKeyListener(new NumberKeyListener() {
	         @Override
	         protected char[] getAcceptedChars() {
	               return new char[] {'1','2','3','4','5','6','7','8','9','0','x','X'};
	         }
	         @Override
	        public int getInputType() {
	             return InputType.TYPE_CLASS_TEXT;
	         }
	    });
		userphone = (EditText)findViewById(R.id.userphone);
		// For the user's own record the phone number cannot be changed.
		if("1".equals(selfFlag)){
			userphone.setEnabled(false);
		}else{
			userphone.setEnabled(true);
		}
		
		iv_sex_man = (ImageView)findViewById(R.id.iv_sex_man);
		iv_sex_woman = (ImageView)findViewById(R.id.iv_sex_woman);
		iv_sex_man.setOnClickListener(this);
		iv_sex_woman.setOnClickListener(this);
		userbrithday = (TextView)findViewById(R.id.userbrithday);
		userbrithday.setOnClickListener(this);
		// With a member passed in, the form is prefilled from it and flag switches the save to
		// edit mode.
		if(myFamily != null){
			username.setText(myFamily.name);
			username.setSelection(myFamily.name.length());
			useridentityCardValue.setText(myFamily.identity_card_value);
			userphone.setText(myFamily.telephone);
			userbrithday.setText(myFamily.birth_date);
			this.flag = 1;
			// Any gender code other than "1", including null, is shown and stored as female.
			if("1".equals(myFamily.gender_code)){
				iv_sex_man.setImageResource(R.drawable.sex_man_y);
				iv_sex_woman.setImageResource(R.drawable.sex_woman_n);
				this.genderCode = "1";
			}else{
				iv_sex_man.setImageResource(R.drawable.sex_man_n);
				iv_sex_woman.setImageResource(R.drawable.sex_woman_y);
				this.genderCode = "2";
			}
		}
		
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("确定");
		tv_rightImage.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		if(v == iv_sex_man){
			 iv_sex_man.setImageResource(R.drawable.sex_man_y);
			 iv_sex_woman.setImageResource(R.drawable.sex_woman_n);
			 this.genderCode = "1";
		}
		
		if(v == iv_sex_woman){
			 iv_sex_man.setImageResource(R.drawable.sex_man_n);
			 iv_sex_woman.setImageResource(R.drawable.sex_woman_y);
			 this.genderCode = "2";
		}
		
		if(v == userbrithday){
			DateDialogUtil.allDateAutoSetTextView(AddMyFamilyActivity.this, userbrithday);
		}
		
		if(v == tv_rightImage){
			// The saved record is attached to the id of the logged-in user.
			this.unifiedUserId = this.getCurrUserICare().getId();
			this.birthDate = this.userbrithday.getText().toString();
			this.identityCardValue = this.useridentityCardValue.getText().toString();
			String msg = "";
			// ID validation runs before the other checks, but its message is used only later. An
			// empty string from IDCardValidate means valid, and the text of any exception becomes
			// the error message.
			try {
				msg = CommonlyUsedTools.IDCardValidate(this.identityCardValue.toLowerCase());
			} catch (Exception e) {
				msg = e.toString();
			}
			this.name = this.username.getText().toString();
			this.telephone = this.userphone.getText().toString();
			if(name == null || name.equals("")){
				showToast("请完善姓名信息");
				return;
			}
			if(genderCode == null || genderCode.equals("")){
				showToast("请完善性别信息");
				return;
			}
			if(birthDate == null || birthDate.equals("")){
				showToast("请完善生日信息");
				return;
			}
			// The ID number is optional on this form. Its validation message blocks saving only
			// when something was typed.
			if((!("".equals(identityCardValue)||identityCardValue == null)) && !"".equals(msg)){
				showToast(msg);
				return;
			}
			if(telephone == null || telephone.equals("")){
				showToast("请完善手机号信息");
				return;
			}
			if(!CommonlyUsedTools.isMobileNO(this.telephone)){
				showToast("手机号不合法");
				return;
			}
			String familyId = null;
			// When editing, the id is wrapped in quotes so it becomes a JSON string. For a new
			// member familyId stays null, and concatenation writes the JSON literal null, giving
			// "id": null.
			if(this.flag == 1){
				familyId = "\""+this.myFamily.id+"\"";
			}
			// the name is free text, so quotes and backslashes are escaped for the JSON body
			final String requestjson = "{"
				+ "\"id\": " +familyId +"," 
				+ "\"name\": \""+ this.name.replace("\\", "\\\\").replace("\"", "\\\"") +"\","
				+ "\"genderCode\": \""+ this.genderCode +"\"," 
				+ "\"birthDate\":\""+ this.birthDate +"\"," 
				+ "\"identityCardValue\":\"" + this.identityCardValue +"\"," 
				+ "\"telephone\": \"" + this.telephone + "\""
				+ "}";
			showProgress();
			new Thread(){
				public void run() {
					AddMyFamilyActivity.this.ur4j = FindUserRelativeService.getInstance().saveMyFamily(flag,unifiedUserId,requestjson);
					runOnUiThread(new Runnable() {
					    public void run() {
					    	dismissProgress();
							// ur4j is read directly, so the service is expected to return an
							// object even on failure. Its msg becomes the error toast.
							if(AddMyFamilyActivity.this.ur4j.success){
								if("1".equals(AddMyFamilyActivity.this.selfFlag)){
									// The cached current user is updated only for the user's own
									// record, so other screens reading mUser see the new name,
									// gender and birth date.
									AddMyFamilyActivity.this.mUser.setBirthDate(AddMyFamilyActivity.this.birthDate);
									AddMyFamilyActivity.this.mUser.setGenderCode(AddMyFamilyActivity.this.genderCode);
									AddMyFamilyActivity.this.mUser.setName(AddMyFamilyActivity.this.name);
								}
								MyFamily patUser = new MyFamily();
								patUser.birth_date = AddMyFamilyActivity.this.birthDate;
								patUser.gender_code = AddMyFamilyActivity.this.genderCode;
								// The id comes from the server response, so a newly created member
								// reaches the caller with its assigned id.
								patUser.id = AddMyFamilyActivity.this.ur4j.data.id;
								patUser.identity_card_value = AddMyFamilyActivity.this.identityCardValue;
								patUser.name = AddMyFamilyActivity.this.name;
								patUser.telephone = AddMyFamilyActivity.this.telephone;
								Intent data = new Intent();
								data.putExtra("patUser", patUser);
								// The calling screen must check for result code 3 to pick up the
								// patUser extra.
								AddMyFamilyActivity.this.setResult(3,data);
								AddMyFamilyActivity.this.finish();
							} else {
								AddMyFamilyActivity.this.showToast(AddMyFamilyActivity.this.ur4j.msg);
							}
					    }
					});
				}
			}.start();
		}
		
	}
	
	
}
