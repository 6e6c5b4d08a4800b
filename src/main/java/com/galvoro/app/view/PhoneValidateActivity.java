/*
 * Collects an 11-character phone number for password recovery and opens FindPassActivity with it.
 * There are two paths. The top-bar "next" text checks the network and the number, then moves on at
 * once. The send button runs the same checks, asks UserService to send an SMS code on a worker
 * thread, and moves on only if the call reports success. On both paths the screen closes after the
 * next one starts; mPhone holds the number they pass.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.NetUtil;

public class PhoneValidateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button btn_validate_sendsms;
    private EditText et_validate_phone;
    private String mPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonevalidate_activity);
        setTitle("找回密码");
        initView();

        //下一步，跳转
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("下一步");
        // This path sends no SMS; it only validates the number and forwards it.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!NetUtil.isNetWork(PhoneValidateActivity.this)){
                    DialogUtil.showMyToast(getApplicationContext(),"网络不可用！");
                    return;
                }
                mPhone = et_validate_phone.getText().toString();
                if ("".equals(mPhone)) {
                    Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else if (mPhone.length() != 11) {
                    Toast.makeText(getApplicationContext(), "输入的手机号不合法，手机号码11位。", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    startActivity(new Intent(PhoneValidateActivity.this,FindPassActivity.class).putExtra("phone",mPhone));
                    // Finishing removes this screen, so back from FindPassActivity skips it.
                    PhoneValidateActivity.this.finish();
                }
            }
        });
    }

    private void initView() {
        btn_validate_sendsms = (Button) this.findViewById(R.id.btn_validate_sendsms);
        et_validate_phone = (EditText) this.findViewById(R.id.et_validate_phone);
        btn_validate_sendsms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_validate_sendsms) {
            if(!NetUtil.isNetWork(this)){
                DialogUtil.showMyToast(this,"网络不可用！");
                return;
            }
            // The null guard and string concatenation turn the Editable into a String without
            // trimming it.
            mPhone = et_validate_phone.getText() == null ? "" : "" + et_validate_phone.getText();
            if ("".equals(mPhone)) {
                Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_LONG).show();
                return;
            } else if (mPhone.length() != 11) {
                Toast.makeText(getApplicationContext(), "输入的手机号不合法，手机号码11位。", Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog is dismissed only on the failure branch; on success the activity finishes
            // instead.
            DialogUtil.showProgress(this);

            // The network call runs on a plain thread, and its outcome is posted back with
            // runOnUiThread because toasts and startActivity run on the UI thread.
            new Thread(){
                SimpleBean sbean ;
                @Override
                public void run(){
                    sbean = UserService.getInstance().sendCms(mPhone);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sbean.success){
                                Toast.makeText(getApplicationContext(), "验证码已通过短信形式，发送到您的手机上！", Toast.LENGTH_LONG).show();
                                Intent intent =  new Intent(PhoneValidateActivity.this, FindPassActivity.class);
                                intent.putExtra("phone", mPhone);
                                startActivity(intent);
                               PhoneValidateActivity.this.finish();
                            }else{
                                // On failure the service's own message is shown and the screen
                                // stays open so the user can retry.
                                Toast.makeText(getApplicationContext(), sbean.msg, Toast.LENGTH_LONG).show();
                                DialogUtil.dismissProgress();
                            }
                        }
                    });
                }
            }.start();


        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
