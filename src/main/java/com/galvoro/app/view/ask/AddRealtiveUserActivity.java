/*
 * Form screen that registers a new relative for the logged-in user. The gender images, birthday
 * field and confirm button all route to onClick. The confirm branch checks name, gender, birthday,
 * ID number and phone in that order, stops at the first failure with a toast, and then saves on a
 * background thread. On success the new relative, carrying the id from the server, goes back to
 * the caller under the reuser extra.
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
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.UserRelative;
import com.galvoro.app.entity.UserRelativeAdd4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;

public class AddRealtiveUserActivity extends BaseActivity implements View.OnClickListener{
	public TextView userbrithday;
	public EditText useridentityCardValue;
	public UserRelativeAdd4Json ur4j;
	public String unifiedUserId;
	public String birthDate;
	/**
	 * Starts null, so the gender check fails until one of the two images is tapped.
	 */
	public String genderCode;
	public String identityCardValue;
	public String name;
	public String telephone;
	ImageView iv_sex_man;
	ImageView iv_sex_woman;
	public EditText username;
	public EditText userphone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addreauser);
		setTitle("增加新用户");
		username = (EditText)findViewById(R.id.username);
		useridentityCardValue = (EditText)findViewById(R.id.useridentityCardValue);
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
		userbrithday = (TextView)findViewById(R.id.userbrithday);
		userbrithday.setOnClickListener(this);
		
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("确定");
		tv_rightImage.setOnClickListener(this);
		
		
		iv_sex_man = (ImageView)findViewById(R.id.iv_sex_man);
		iv_sex_woman = (ImageView)findViewById(R.id.iv_sex_woman);
		iv_sex_man.setOnClickListener(this);
		iv_sex_woman.setOnClickListener(this);
		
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
			DateDialogUtil.allDateAutoSetTextView(AddRealtiveUserActivity.this, userbrithday);
		}
		
		if(v == tv_rightImage){
			this.unifiedUserId = this.getCurrUserICare().getId();
			this.birthDate = this.userbrithday.getText().toString();
			this.identityCardValue = this.useridentityCardValue.getText().toString();
			String message ="";
			try {
				// Unlike the family form, this form requires the ID number, and an empty field
				// produces its own message.
				if("".equals(this.identityCardValue)||identityCardValue==null){
					message = "身份证号为必填";
				}else{
					message = CommonlyUsedTools.IDCardValidate(this.identityCardValue.toLowerCase());
				}
			} catch (Exception e) {
				e.printStackTrace();
				message = e.toString();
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
			// Any non-empty message blocks saving, whether it came from the empty-field case, the
			// validator or an exception.
			if(!"".equals(message)){
				showToast(message);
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
			showProgress();
			new Thread(){
				public void run() {
					// The fields are passed one by one, and the service builds the request from
					// them.
					ur4j = FindUserRelativeService.getInstance().SaveUserRelative(unifiedUserId,birthDate,genderCode,identityCardValue,name,telephone);
					runOnUiThread(new Runnable() {
					    public void run() {
					    	dismissProgress();
							// ur4j is read directly, so the service is expected to return an
							// object even on failure. Its msg is shown otherwise.
							if(ur4j.success){
								UserRelative reuser = new UserRelative();
								reuser.birth_date = birthDate;
								reuser.gender_code = genderCode;
								// The new id comes from data.user in the response, one level
								// deeper than in the family save.
								reuser.id = AddRealtiveUserActivity.this.ur4j.data.user.id;
								reuser.identity_card_value = identityCardValue;
								reuser.name = name;
								reuser.telephone = telephone;
								Intent newdata = new Intent();
								newdata.putExtra("reuser", reuser);
								// Result code 0 equals Activity.RESULT_CANCELED, the code a plain
								// back press also yields. Only the reuser extra marks a successful
								// save.
								AddRealtiveUserActivity.this.setResult(0, newdata);
								AddRealtiveUserActivity.this.finish();
							} else {
								showToast(AddRealtiveUserActivity.this.ur4j.msg);
							}
					    }
					});
				}
			}.start();
		}
		
	}
	
	
}
