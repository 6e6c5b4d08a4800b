/*
 * Lets the user set a new password after a verification code is sent by SMS to a phone number. On
 * creation it takes the phone from the "phone" intent extra, or from the current user's telephone
 * when that extra is empty, binds the views and sends a first code at once through sendYzm.
 * sendYzm starts two background threads. One counts num down once a second and updates the resend
 * label on the UI thread. The other requests the SMS and reports the result. onClick checks the
 * code, both password fields and the password rules in a fixed order, then submits phone, password
 * and code off the main thread, and closes the screen on success.
 */
package com.galvoro.app.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.UserService;
import com.ytx.ToastUtil;

public class FindPassActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button btn_validate_next;
    private TextView tv_validate_revcode;
    private EditText et_validate_vcode;
    private EditText et_validate_pass;
    private EditText et_re_pass;
    /**
     * Phone number that receives the codes and is sent with the new password; set once in
     * onCreate.
     */
    private String mPhone;
    /**
     * Current user from getCurrUserICare; read only for its telephone when no phone extra is
     * given.
     */
    UserInfo mUser;
    /**
     * Seconds left in the resend countdown. The countdown thread writes it, and runnables posted
     * to the UI thread read it.
     */
    public int num = 60;//重复发送的时间
    ImageView iv_new_login_clear;
    ImageView iv_yzm_clear;
    ImageView iv_re_clear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.findpass_activity);
        setTitle("修改密码");

        mUser = getCurrUserICare();
        mPhone = getIntent().getStringExtra("phone");
        // An absent or empty extra both fall back to the logged-in user's number.
        if (TextUtils.isEmpty(mPhone)) {
            mPhone = mUser.getTelephone();
        }
        initView();

    }

    /**
     * Binds the views and gives each input a clear icon that is shown only while the field has
     * text and that empties the field when tapped. It ends by disabling the resend label and
     * sending the first code.
     */
    private void initView() {
        btn_validate_next = (Button) findViewById(R.id.btn_validate_next);
        tv_validate_revcode = (TextView) findViewById(R.id.tv_validate_revcode);
        et_validate_vcode = (EditText) findViewById(R.id.et_validate_vcode);
        et_validate_pass = (EditText) findViewById(R.id.et_validate_pass);
        iv_new_login_clear = findViewById(R.id.iv_new_login_clear);
        iv_yzm_clear = findViewById(R.id.iv_yzm_clear);
        iv_re_clear = findViewById(R.id.iv_re_clear);
        et_re_pass = findViewById(R.id.et_re_pass);

        et_validate_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as the user types.
                if ("".equals(et_validate_pass.getText().toString())) {
                    iv_new_login_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_new_login_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_new_login_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_validate_pass.setText("");
            }
        });

        et_re_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm field also drives the look of the next button: gray while empty,
                // green once it has text. The button stays clickable either way, and onClick
                // repeats every check.
                if ("".equals(et_re_pass.getText().toString())) {
                    iv_re_clear.setVisibility(View.INVISIBLE);
                    btn_validate_next.setBackground(getResources().getDrawable(R.drawable.bg_login_button_gray));
                } else {
                    iv_re_clear.setVisibility(View.VISIBLE);
                    btn_validate_next.setBackground(getResources().getDrawable(R.drawable.bg_login_button_green));
                }
            }
        });

        iv_re_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_re_pass.setText("");
            }
        });

        et_validate_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_validate_vcode.getText().toString())) {
                    iv_yzm_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_yzm_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_yzm_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_validate_vcode.setText("");
            }
        });
        btn_validate_next.setOnClickListener(this);
        tv_validate_revcode.setOnClickListener(this);
        // The label is disabled before the first send so it cannot be tapped until the countdown
        // re-enables it.
        tv_validate_revcode.setEnabled(false);
        sendYzm();
    }

    /**
     * 发送验证码到手机
     */
    public void sendYzm() {
        // Countdown thread: it shows "已发送" with the seconds left from 60 down to 1, one step per
        // second, then switches the label to "重新发送", enabled and green.
        new Thread() {
            public void run() {
                num = 60;
                while (num > 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tv_validate_revcode.setText("已发送" + num + "s");
                            tv_validate_revcode.setTextColor(getResources().getColor(R.color.login_btn_gray));
                            tv_validate_revcode.setEnabled(false);
                        }
                    });
                    try {
                        // The sleep runs on this worker thread, so the UI stays responsive during
                        // the 60 seconds.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    num--;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_validate_revcode.setText("重新发送");
                        tv_validate_revcode.setEnabled(true);
                        tv_validate_revcode.setTextColor(Color.parseColor("#47B04B"));
                    }
                });
            }
        }.start();
        // Copied into a final local so the anonymous thread can capture it.
        final String phone = mPhone;
        new Thread() {
            SimpleBean sbean;

            public void run() {
                // sendCms blocks on this worker thread; its result is used only inside the
                // runnable posted back to the UI thread.
                sbean = UserService.getInstance().sendCms(phone);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On success a fixed toast is shown; otherwise the message from the
                        // service is shown through ToastUtil.
                        if (sbean.success) {
                            Toast.makeText(getApplicationContext(), "验证码已通过短信形式，发送到您的手机号", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.showMessage(sbean.getMsg());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Every one of five patterns must match: at least 8 characters, a digit, an ASCII lowercase
     * letter, an ASCII uppercase letter, and one symbol from the listed set. For example,
     * "Abcdef1!" has 8 characters, the digit 1, lowercase letters, the capital A and "!", so it
     * passes. "abcdef1!" fails only the uppercase test, so the method returns false.
     */
    private boolean isPasswordMatchRules(String password) {
        boolean isPasswordLength = RegexUtils.isMatch("^.{8,}$", password);
        boolean isNumberExist = RegexUtils.isMatch("^.*[0-9]{1,}.*$", password);
        boolean hasLowerCase = RegexUtils.isMatch("^.*[a-z]+.*$", password);
        boolean hasUpperCase = RegexUtils.isMatch("^.*[A-Z]+.*$", password);
        boolean isContainsSpecialChar = RegexUtils.isMatch("^.*[\\/\\\\:;()$&@\"\\[\\]\\{\\}#%^\\*\\+=_\\-`\\?!',\\.|~<>€£¥•]{1,}.*$", password);

        return isPasswordLength && isNumberExist && hasLowerCase && hasUpperCase && isContainsSpecialChar;

    }

    //*数据双重效验
    @Override
    public void onClick(View v) {
        // Tapping the label restarts the countdown and requests another code. The label is
        // disabled while counting, so this can only happen after the countdown ends.
        if (v == tv_validate_revcode) {
            //发送验证码
            sendYzm();
        }
        if (v == btn_validate_next) {
            // Checks run in this order: code, password, confirm field, rules, then equality. The
            // first failure shows its own message and returns, so only one message appears per
            // tap.
            String code = et_validate_vcode.getText() == null ? "" : ("" + et_validate_vcode.getText());
            if ("".equals(code)) {
                Toast.makeText(getApplicationContext(), "请输入手机短信验证码!", Toast.LENGTH_LONG).show();
                return;
            }
            String pass = et_validate_pass.getText() == null ? "" : ("" + et_validate_pass.getText());
            if ("".equals(pass)) {
                Toast.makeText(getApplicationContext(), "请输入您的登录密码!", Toast.LENGTH_LONG).show();
                return;
            }
            if (StringUtils.isEmpty(et_re_pass.getText().toString())) {
                Toast.makeText(getApplicationContext(), "请输入您的确认密码!", Toast.LENGTH_LONG).show();
                return;
            }
            // Rules are checked before the two fields are compared, so a weak password shows the
            // rule message even when the fields also differ.
            if (!isPasswordMatchRules(pass)) {
                this.showToast("密码不符合规范");
                return;
            }

            if (!et_validate_pass.getText().toString().equals(et_re_pass.getText().toString())) {
                Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_LONG).show();
                return;
            }
            // Dismissed in the UI runnable once findPass returns, whether it succeeded or failed.
            DialogUtil.showProgress(this);

            final String psw = pass;
            final String vcode = code;

            new Thread() {
                SimpleBean sbean;

                public void run() {
                    sbean = UserService.getInstance().findPass(mPhone, psw, vcode);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            DialogUtil.dismissProgress();
                            if (sbean.success) {
                                Toast.makeText(getApplicationContext(), "密码修改成功！", Toast.LENGTH_LONG).show();
                                // On success the screen closes. On failure it stays open with the
                                // input kept, and the service message is shown.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), sbean.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Required by the interface and does nothing here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

}
