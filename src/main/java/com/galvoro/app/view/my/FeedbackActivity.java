/*
 * Feedback form with an optional contact phone and a required suggestion text. The input is
 * checked on the UI thread, then submitted through OrderProcessService on a worker thread behind a
 * progress dialog. The screen closes on success and otherwise shows the server message.
 */
package com.galvoro.app.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.Complainment;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;

public class FeedbackActivity extends LoginIcareFilterActivity {

	private EditText et_phonenum, et_feedback;
	private UserInfo mUser;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		setTitle("意见反馈");
		mUser=getUser_2();
		et_phonenum = (EditText) this.findViewById(R.id.et_phonenum);
		et_feedback=(EditText) this.findViewById(R.id.et_feedback);
		Button btn=(Button) this.findViewById(R.id.btn_submit);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				submitDataToServer();
			}
			
		});
	}

	private void submitDataToServer(){
		try {
			final Complainment complaint=new Complainment();
			complaint.contactTel=et_phonenum.getText().toString();
			complaint.complsContent=et_feedback.getText().toString();
			complaint.userId=mUser.getId();
			// A blank phone is stored as null, so the complaint is sent with no contact number.
			if (Validator.isBlank(complaint.contactTel)) {
				complaint.contactTel=null;
			} else {
				if(!isMobileNO(complaint.contactTel)){
					Toast.makeText(getApplicationContext(), "请输入正确的手机号格式！", Toast.LENGTH_LONG).show();
					return ;
				} 
			}
			if(!Validator.isBlank(complaint.contactTel) && complaint.contactTel.length()!=11){
				DialogUtil.showToasMsg(this, "手机号长度应该为11位！");
				return ;
			}
			if (Validator.isBlank(complaint.complsContent)) {
				DialogUtil.showToasMsg(this, "请填写您的改进建议！");
				return;
			}
			DialogUtil.showProgress(this);
			new Thread(){
				BaseBeanMy submitResult=null;
				public void run() {
					// The submission result is read by the UI Runnable below once the call
					// returns.
					submitResult=OrderProcessService.getInstance().submitComplaint(complaint);
					FeedbackActivity.this.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							DialogUtil.dismissProgress();
							if (submitResult.success) {
								showToast("谢谢您的宝贵意见");
								finish();
							} else {
								showToast(submitResult.msg);
							}
						}
					});
				};
			}.start();
		} catch (Exception e) {
			// Any exception while building or checking the form is only logged; no toast appears
			// and the form stays open.
			e.printStackTrace();
		}
		
	}
	
	  // 判断手机格式是否正确
    public static boolean isMobileNO(String mobiles) {

        // The pattern needs exactly 11 digits starting with 1. For example, "13800000000" passes,
        // while "23800000000" and a 10-digit number fail.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches("[1]\\d{10}");

    }
}
