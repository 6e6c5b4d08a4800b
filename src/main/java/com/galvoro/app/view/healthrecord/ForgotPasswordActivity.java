/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code, then
 * submits the code to be checked. The send view is clickable only while the number passes
 * CommonlyUsedTools.isMobileNO, checked at start and after every edit. Sending and verifying each
 * run the MedicalRecordsService call on a new thread and post the result to the UI thread. A
 * successful send starts a 60-second relabeling of the send view. A successful verification opens
 * ResetPwdActivity and closes this screen.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.util.NetUtil;
import com.ixveren.view.mine.reset.ResetPwdActivity;
import com.ytx.ToastUtil;

public class ForgotPasswordActivity extends LoginIcareFilterActivity {

    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_phone_yzm)
    EditText etPhoneYzm;
    @BindView(R.id.tv_send_yzm)
    TextView tvSendYzm;

    /**
     * Seconds left on the resend label. The thread in startRunNum writes and decrements it, and
     * the runnables it posts read it.
     */
    private int num;
    /**
     * Set by verifyYZM from the inputs just before the verification thread reads them.
     */
    private String phoneNum, phoneYZM;        //输入的手机号码 验证码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        setTitle("找回密码");
        // Sets the starting state from the field's current text, before any edit fires the watcher
        // below.
        if(CommonlyUsedTools.isMobileNO(etPhoneNumber.getText().toString())){
            tvSendYzm.setClickable(true);
        }else{
            tvSendYzm.setClickable(false);
        }
        etPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(CommonlyUsedTools.isMobileNO(etPhoneNumber.getText().toString())){
                    tvSendYzm.setClickable(true);
                }else{
                    tvSendYzm.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUser is loaded here, and sendMs reads mUser.getId(), so sending relies on onResume
        // having run first.
        mUser = getUser_2();
        tvRightImage.setText("确定");
        tvRightImage.setTextColor(Color.parseColor("#47B04B"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler serves the three views wired in ForgotPasswordActivity_ViewBinding, and the view
     * id picks the action.
     */
    @OnClick({R.id.tv_rightImage, R.id.tv_leftImage, R.id.tv_send_yzm})
    public void onClick(View view) {
        switch (view.getId()) {
            // The header's right text, relabeled in onResume, submits the code.
            case R.id.tv_rightImage:
                verifyYZM();
                break;
            case R.id.tv_leftImage:
                ForgotPasswordActivity.this.finish();
                break;
            // Empty and malformed numbers are rejected separately, each with its own message. Both
            // cases move focus back to the number field and return before any request is made.
            case R.id.tv_send_yzm:
                //手机号校验
                if ("".equalsIgnoreCase(etPhoneNumber.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    etPhoneNumber.setFocusable(true);
                    etPhoneNumber.setFocusableInTouchMode(true);
                    etPhoneNumber.requestFocus();
                    return;
                }
                if (!CommonlyUsedTools.isMobileNO(etPhoneNumber.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    etPhoneNumber.setFocusable(true);
                    etPhoneNumber.setFocusableInTouchMode(true);
                    etPhoneNumber.requestFocus();
                    return;

                }else{
                    // The progress dialog stays up until the send thread posts its result and
                    // dismisses it.
                    showProgress();
                    //网络请求获取验证码.调用接口
                    sendMs();
                }
                break;
        }
    }

    public void sendMs() {
        // Both values are read on the UI thread into finals, so the worker thread does not touch
        // the views.
        final String userId = mUser.getId();
        final String phoneNum = etPhoneNumber.getText().toString();
        new Thread() {
            BaseBeanMy response;
            @Override
            public void run() {
                response = MedicalRecordsService.getInstance().sendYZM(phoneNum, userId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        // Only a successful send starts the resend timer. On failure the server's
                        // msg is shown and the send view is left as it was.
                        if(response.success){
                            Toast.makeText(getApplicationContext(), "验证码已通过短信形式，发送到您的手机上！", Toast.LENGTH_SHORT).show();
                            //倒计时
                            startRunNum();
                        }else {
                            Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Runs on its own thread and sets num to 60. Each pass posts a "(Ns)" label with the gray
     * background and the view disabled, then sleeps one second and decrements. After the pass with
     * num at 1 the loop ends, and the view is relabeled, enabled again and colored #47B04B.
     */
    private void startRunNum() {
        new Thread() {
            public void run() {
                ForgotPasswordActivity.this.num = 60;
                while (num > 0) {
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ForgotPasswordActivity.this.tvSendYzm.setText("(" + num + "s)重新发送");
                                tvSendYzm.setBackgroundColor(getResources().getColor(R.color.login_btn_gray));
                                tvSendYzm.setEnabled(false);
                            }
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and num-- below still runs, so the loop
                        // goes on.
                        e.printStackTrace();
                    }
                    num--;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        ForgotPasswordActivity.this.tvSendYzm.setText("获取验证码");
                        tvSendYzm.setEnabled(true);
                        tvSendYzm.setBackgroundColor(Color.parseColor("#47B04B"));
                    }
                });
            }
        }.start();
    }

    public void verifyYZM() {
        // Null text becomes "", and any other Editable is turned into a String by concatenation.
        phoneNum = etPhoneNumber.getText() == null ? "" : "" + etPhoneNumber.getText();
        phoneYZM = etPhoneYzm.getText() == null ? "" : "" + etPhoneYzm.getText();
        if ("".equalsIgnoreCase(phoneNum)) {
            Toast.makeText(getApplicationContext(), "请输入您的手机号", Toast.LENGTH_LONG).show();
            etPhoneNumber.setFocusable(true);
            etPhoneNumber.setFocusableInTouchMode(true);
            etPhoneNumber.requestFocus();
            return;
        }
        if ("".equals(phoneYZM)) {
            Toast.makeText(getApplicationContext(), "请输入您的验证码", Toast.LENGTH_SHORT).show();
            etPhoneYzm.setFocusable(true);
            etPhoneYzm.setFocusableInTouchMode(true);
            etPhoneYzm.requestFocus();
            return;
        }
        // With no network the user gets only a toast: no progress dialog and no request.
        if(!NetUtil.isNetWork(this)){
            DialogUtil.showMyToast(this,"网络不可用！");
        }else{
            DialogUtil.showProgress(this);
            new Thread() {
                @Override
                public void run() {
                    final BaseBeanMy baseBeanMy = MedicalRecordsService.getInstance().validateCode(phoneNum,phoneYZM);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissProgress();
                            // On success the reset screen opens and this one finishes, so pressing
                            // back does not return here.
                            if(baseBeanMy.success){
                                Intent intent = new Intent(ForgotPasswordActivity.this, ResetPwdActivity.class);
                                startActivity(intent);
                                ForgotPasswordActivity.this.finish();
                            }else{
                                ToastUtil.showMessage(baseBeanMy.msg);
                            }
                        }
                    });

                }
            }.start();
        }

    }
}
