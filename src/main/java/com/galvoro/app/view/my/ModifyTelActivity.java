/*
 * Lets the user change the account phone number after confirming an SMS code. The send-code
 * control checks for an 11-digit number and calls sendMs, which requests the SMS and starts a
 * 60-second countdown. Typing a 6-character code calls testYzm, which checks "/phone/code" with
 * the server and makes btnModify clickable or not. btnModify checks the inputs again and calls
 * modifyTel. On success, the result either shows a tip offering a phone call or saves the number
 * and forces a fresh login through exit_login and clearUserId. Each network call runs on a plain
 * Thread and posts UI changes back with runOnUiThread.
 */
package com.galvoro.app.view.my;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.service.PrefManager;
import cn.jpush.android.api.JPushInterface;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.AlterPhone4Json;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.dialog.PopAlterPhoneFaileTip;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.HomeActivity;
import com.ytx.ToastUtil;

public class ModifyTelActivity extends BaseActivity implements PermissionUtils.RequestPermission {
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.iv_phone_login_clear)
    ImageView ivPhoneLoginClear;
    @BindView(R.id.et_newtel)
    EditText etNewtel;
    @BindView(R.id.iv_yzm_clear)
    ImageView ivYzmClear;
    @BindView(R.id.et_newphone_yzm)
    EditText etNewphoneYzm;
    @BindView(R.id.tv_send_yzm)
    TextView tvSendYzm;
    @BindView(R.id.btn_modify)
    Button btnModify;
    /**
     * Read from the "logInUserId" entry in SPUtils. If that is empty, the id of the application's
     * current user is used instead.
     */
    private String userId;
    public SharedPreferences sf_user;
    public SharedPreferences.Editor et_user;
    /**
     * Seconds left in the countdown. The countdown thread decrements it, and the runnables it
     * posts read it when they run.
     */
    int num;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_tel_activity);
        ButterKnife.bind(this);

        setTitle("更改手机号");
        this.userId = SPUtils.getString(this, "logInUserId", "");

        if (ToolsUtils.isEmpty(userId)) {
            userId = getCurrUserICare().getId();
        }

        etNewtel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (isnotRegis) {
                    isnotRegis = false;
                }
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivPhoneLoginClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneLoginClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The modify button stays unclickable until testYzm accepts the code.
        btnModify.setClickable(false);
        ivPhoneLoginClear.setOnClickListener(view->{
            etNewtel.setText("");
            // Clearing the number also hides the stub view.
            stub.setVisibility(View.GONE);
        });

        etNewphoneYzm.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                int lenght = s.length();
                // Validation runs each time the text is exactly 6 characters long. Deleting one
                // character and typing it again checks the code again, but a paste that jumps past
                // length 6 does not.
                if(lenght==6){
                    testYzm();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    ivYzmClear.setVisibility(View.VISIBLE);
                }else{
                    ivYzmClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        ivYzmClear.setOnClickListener(view->{
            etNewphoneYzm.setText("");
            // Clearing the code greys out and disables the button, so any change needs a fresh
            // validation.
            btnModify.setBackground(getResources().getDrawable(R.drawable.bg_login_button_gray));
            btnModify.setClickable(false);
        });

        sf_user = getSharedPreferences("users", MODE_PRIVATE);
        et_user = sf_user.edit();

        tvSendYzm.setOnClickListener(view->{
            if (TextUtils.isEmpty(etNewtel.getText().toString())) {
                showToast("请输入手机号");
                return;
            }

            if (etNewtel.getText().toString().length() != 11) {
                showToast("请输入11位手机号");
                return;
            }
            sendMs();
        });
        // The code only has to be non-empty here, because the button becomes clickable only after
        // testYzm succeeds.
        btnModify.setOnClickListener(view->{

            if (TextUtils.isEmpty(etNewtel.getText().toString())) {
                showToast("请输入新手机号");
                return;
            }
            if (TextUtils.isEmpty(etNewphoneYzm.getText().toString())) {
                showToast("请输入验证码");
                return;
            }
            if (etNewtel.getText().toString().length() != 11) {
                showToast("请输入11位手机号");
                return;
            }
            modifyTel();
        });
        btnModify.setClickable(false);
    }

    boolean isnotRegis;

    @Override
    protected MyApplication getMyApplication() {
        MyApplication myApp = (MyApplication)this.getApplication();

        // If there is no application object, the activity is finished and the null is still
        // returned.
        if (myApp == null) {
            finish();
        }

        return myApp;
    }
    @Override
    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    public void modifyTel() {

        new Thread(new Runnable() {
            // Kept as a field of the runnable so the UI-thread lambda can read it.
            AlterPhone4Json modifyResult = null;

            @Override
            public void run() {
                // Only the user id and the new number are sent; the code was already checked by
                // testYzm.
                modifyResult = UserService.getInstance().modifyNewPhone(userId, etNewtel.getText().toString());
                runOnUiThread(() -> {
                    if (modifyResult.success) {
                        // When the result marks a CSM user, the number is not saved. A tip is
                        // shown instead, and its action asks for call permission through
                        // PermissionUtils.callPhone.
                        if (modifyResult.data.isCsmUser()) {
                            new PopAlterPhoneFaileTip().show(ModifyTelActivity.this, () -> PermissionUtils.callPhone(ModifyTelActivity.this , new RxPermissions(ModifyTelActivity.this)));
                        } else {
                            // The dialog cannot be cancelled, so the only way out is to confirm.
                            // Confirming logs out and clears the stored userId.
                            PrefManager.savePhoneNumByYZM(ModifyTelActivity.this, etNewtel.getText().toString());
                            AlertDialog.Builder builder = new AlertDialog.Builder(ModifyTelActivity.this);
                            builder.setTitle("提示").setCancelable(false).setMessage("您的手机号已更改成功，请重新登录")
                                    .setPositiveButton("确定", (dialog, which) -> {
                                        dialog.dismiss();
                                        exit_login();
                                        clearUserId();
                                    }).show();
                        }
                    } else {
                        showToast(modifyResult.msg);
                        tv_rightImage.setClickable(true);
                    }
                });
            }
        }).start();

    }

    public void testYzm() {//判断验证码是否正确
        // For example, number 12345678901 and code 123456 give "/12345678901/123456".
        String codeyz = "/" + etNewtel.getText().toString() + "/" + etNewphoneYzm.getText().toString();

        Thread runnables = new Thread() {
            boolean success;

            public void run() {

                success = UserService.getInstance().validateCode(codeyz);

                runOnUiThread(() -> {
                    if (success) {
                        // On success the number is stored with savePhoneNum; modifyTel later
                        // stores it again with savePhoneNumByYZM.
                        PrefManager.savePhoneNum(ModifyTelActivity.this, etNewtel.getText().toString());
                        Toast.makeText(getApplicationContext(), "验证码验证通过!", Toast.LENGTH_LONG).show();
                        btnModify.setBackground(getResources().getDrawable(R.drawable.bg_login_button_green));
                        btnModify.setClickable(true);
                    } else {
                        Toast.makeText(getApplicationContext(), "验证码错误，请确认您输入的验证码!", Toast.LENGTH_LONG).show();
                        btnModify.setBackground(getResources().getDrawable(R.drawable.bg_login_button_gray));
                        btnModify.setClickable(false);
                    }

                });
            }
        };
        runnables.start();
    }

    /**
     * Clears the stored registration fields, sets the showDialog flag and removes the JPush alias.
     * It then re-registers the push id as empty, and that call's UI callback is where the session
     * is actually cleared.
     */
    public void exit_login() {
        setNullData();
        setShowOneBuy();

        MyApplication myApp = getMyApplication();
        //清空别名
        JPushInterface.setAlias(getApplicationContext(), "", null);

        // The current user is cleared only later, in registerJPushDeviceId's UI callback, so the
        // id can still be read here.
        registerJPushDeviceId(myApp.getCurrUserICare().getId(), "", false);

    }

    /**
     * Runs right after exit_login returns, while the push registration thread may still be
     * running. commit writes synchronously.
     */
    public void clearUserId() {
        et_user.putString("userId", null);
        et_user.commit();
    }

    private void setNullData() {
        PrefManager.saveToPref(this, "registerpatient", "");//注册档案
        PrefManager.saveToPref(this, "oldBoundPatientCard", "");//老的档案
        PrefManager.SaveIdNo(this, "");//注册身份证号
        PrefManager.SavePhoneNo(this, "");//注册手机号
        PrefManager.SavePatientName(this, "");//注册档案名
    }

    /**
     * isclunite picks one of two logout paths; the only call in this class passes false.
     */
    private void registerJPushDeviceId(final String userId, final String pushId, final boolean isclunite) {
        new Thread() {
            @Override
            public void run() {
                UserService.getInstance().registerJpush(userId, pushId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This path wipes both SPUtils and PrefManager and does not finish this
                        // activity.
                        if (isclunite) {
                            getMyApplication().setUserICare(null);
                            SPUtils.clear(ModifyTelActivity.this);
                            PrefManager.clear(ModifyTelActivity.this);//清除shareprefrence文件中的数据
                            Intent intent1 = new Intent(ModifyTelActivity.this, HomeActivity.class);
                            intent1.putExtra("exit", true);
                            startActivity(intent1);
                        } else {
                            // This path keeps the other PrefManager data and removes only the
                            // saved password. It asks HomeActivity to show login and then
                            // finishes.
                            getMyApplication().setUserICare(null);
                            SPUtils.clear(ModifyTelActivity.this);

                            SharedPreferences.Editor editor = PrefManager.getSharedPreferences_PARAM(getApplicationContext()).edit();
                            editor.remove("key_user_psw");
                            editor.apply();
                            Intent intent = new Intent(ModifyTelActivity.this, HomeActivity.class);
                            intent.putExtra("exit", true);
                            intent.putExtra("gotoLogin", true);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
            }
        }.start();
    }


    private void setShowOneBuy() {
        SharedPreferences sp = this.getSharedPreferences("isShowDialog", MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("showDialog", true);
        //提交修改
        et.commit();
    }

    public void sendMs() {
        // Holds the new phone number that the code is sent to.
        final String valueUrl = etNewtel.getText().toString();
        Thread runnables = new Thread() {
            SimpleBean sbean;

            public void run() {
                //发送验证码
                sbean = UserService.getInstance().sendCms(valueUrl);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        // The countdown starts only when the service reports success, so after a
                        // failed send the control stays enabled for another try.
                        if (sbean.success) {
                            Toast.makeText(getApplicationContext(), "验证码已通过短信形式，发送到您的手机上！", Toast.LENGTH_LONG).show();
                            startRunNum();
                        } else {
                            Toast.makeText(getApplicationContext(), sbean.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        };
        runnables.start();
    }
    private void startRunNum() {
        new Thread() {
            @Override
            public void run() {
                // Runs 60 steps of one second each, keeping tvSendYzm disabled with "已发送60s",
                // "已发送59s" and so on. Afterwards it restores "获取验证码" in green and enables it
                // again.
                num = 60;
                while (num > 0) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSendYzm.setText("已发送" + num + "s");
                                tvSendYzm.setTextColor(Color.parseColor("#9c9c9c"));
                                tvSendYzm.setEnabled(false);
                            }
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the countdown carries on.
                        e.printStackTrace();
                    }
                    num--;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSendYzm.setText("获取验证码");
                        tvSendYzm.setTextColor(Color.parseColor("#47B04B"));
                        tvSendYzm.setEnabled(true);
                    }
                });
            }
        }.start();

    }

    @Override
    public void onRequestPermissionSuccess() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-55501234"));//拨打电话
        // ACTION_CALL needs CALL_PHONE at runtime, so the permission is checked again here.
        // Without it a toast is shown and no call is started.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showMessage("请开启电话权限");
            return;
        }
        this.startActivity(intent);
    }
}
