/*
 * Shows a dialog where the logged-in patient rates an item with stars and a note, prefilled from a
 * SurObj. Confirming with the OK button or the title's right button runs the same checks. The
 * rating is then posted on a background thread together with the patient and terminal details. The
 * outcome is handled on the UI thread: result code "0" fires the callback and closes the dialog,
 * and any other outcome shows a message.
 */
package cn.com.miverel.app.view.opadmInfo.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.SurObj;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.SurveryManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;
import com.galvoro.app.base.LoginHospitalFilterActivity;

/**
 * 评议对话框
 */
public class SurveyDlg extends BaseDialog {
	private Activity context = null;
	private RatingBar ratingBar;
	private EditText et_surNote;
	private SurveyCallback mCallBack = null;
	private SurObj mSurObj = null;
	private RegisterPatient mLogin = null;
	private String mInfo = null;
	
	public SurveyDlg(LoginHospitalFilterActivity context, SurObj surObj, SurveyCallback callback) {
		super(context);
		this.context = context;
		
		mSurObj = surObj;
		// The current user is read once, when the dialog is built, and onOk takes the phone number
		// and patient fields from this object.
		mLogin = context.getCurrUserHospital();
		mCallBack = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_survey);
		super.initTitle(0, "满意度评价", 4);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar); // 评分
		et_surNote = (EditText) findViewById(R.id.et_surNote); // 备注

		ratingBar.setRating(mSurObj.getRate());
		if(!Validator.isBlank(mSurObj.surNote)){
			et_surNote.setText(mSurObj.surNote);
		}
		
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onOk();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		
	}

	protected void onOk() {
		final float rate = ratingBar.getRating();
		final String surNote = et_surNote.getText().toString();
		// A float rating at or near zero counts as no rating at all.
		if (rate < 0.00001) {
			showMessage("请先为医护人员评定星级！");
			return;
		}
		// A rating below three, for example 2.5, needs a note. A note of only spaces fails because
		// of trim, but the untrimmed text is what gets sent.
		if (rate<3 && "".equals(surNote.trim())) {
			showMessage("评价小于三个星，必须填写备注！");
			return;
		}
		
		/* 提交评价 */
		final String phoneNo = mLogin.getPhoneNo();
		final String terminalType = PhoneUtil.getPhoneType();
		final String terminalId = PhoneUtil.getImei(context);
		final String patientCard = mLogin.getPatientCard();
		final String patientId = mLogin.getPatientId();
		DialogUtil.showProgress(context);
		new Thread(){
			// Kept as a field of the thread so that the UI Runnable built in finally can read the
			// result.
			BaseBean bean = null;

			@Override
			public void run() {
				try {
					// The rating is sent as float text, so four stars becomes "4.0".
					bean = SurveryManager.postSurObj(phoneNo, terminalId,
							terminalType, PrefManager.getHospitalCodeDefault(context), patientCard,
							patientId, mSurObj.admId, mSurObj.surUser, rate
									+ "", surNote);
					// If the post returns null, this call throws, and the catch stores that
					// exception's message as the text to show.
					mInfo = bean.getResultDesc();
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = e.getMessage();
				} finally {
					// Running this in finally dismisses the progress indicator whether the post
					// succeeded or threw.
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.dismissProgress();

							// Only result code "0" counts as success. bean is null when an
							// exception occurred, so that case also shows mInfo.
							if (bean != null && "0".equals(bean.getResultCode())) {
								showMessage("评价成功！");

								mCallBack.callcack();

								cancel();
							} else {
								showMessage(mInfo);
							}
						}
					});
				}
			}
		}.start();
	}

	/* (non-Javadoc)
	 * @see com.galvoro.app.base.BaseDialog#onRightBtnClicked()
	 */
	@Override
	protected void onRightBtnClicked() {
		// The title's right button goes through the same checks and submission as OK.
		onOk();
	}
	
}
