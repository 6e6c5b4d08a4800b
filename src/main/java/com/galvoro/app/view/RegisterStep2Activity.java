/*
 * Registers a new account for the phone number passed in the "phone" extra, then logs the user in
 * automatically. next() checks the form locally and has the server validate the SMS code; on
 * success register() creates the account, and login() signs in, stores the user, sets up messaging
 * and push, and then either opens HomeActivity or offers an upgrade download through
 * alertRequestSJdialog, downFileAsyn and installIt. Every server call runs on a new Thread and
 * posts its result back with runOnUiThread, so each step starts the next from the UI thread.
 * mPhone is shared by every step, and the num field is shared by the resend countdown threads.
 */
package com.galvoro.app.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.service.PrefManager;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.hotimg.utils.LogUtils;
import com.galvoro.app.AppConfig;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.UserInfo4j;
import com.galvoro.app.entity.UserRec;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.view.my.AgreementActivity;
import com.ixveren.view.HomeActivity;
import com.ytx.SDKCoreHelper;
import com.ytx.ToastUtil;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @title 注册第二步
 */
public class RegisterStep2Activity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Set in onCreate; login() stores the signed-in user here and switches the family context back
     * to the user's own.
     */
    MyApplication myApplication;

    /**
     * Read once in onCreate from the "phone" extra and never changed. It is used as the SMS
     * target, in the code validation path, as the registration account and as the login name.
     */
    private String mPhone;

    private EditText et_register_pass, et_register_repass;
    private EditText et_register_vcode;
    TextView tv_register_revcode;
    ImageView iv_pass_clear, iv_repass_clear, iv_yzm_clear;
    private Button btn_register_next;
    /**
     * Each of these links opens AgreementActivity with its own page URL and title.
     */
    private TextView jkl_agreement,jkl_discailmer;  //协议

    /**
     * next() does nothing but show a message until this box is checked.
     */
    private CheckBox cb_login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView(), because initView() looks up every view by id.
        setContentView(R.layout.registerstep1_activity);
        setTitle("用户注册");
        myApplication = (MyApplication) getApplication();
        mPhone = getIntent().getStringExtra("phone");

        // initView() also starts the first resend countdown, so the countdown begins as soon as
        // the screen opens.
        initView();
    }

    private void initView() {
        //初始化
        iv_pass_clear = (ImageView) findViewById(R.id.iv_pass_clear);
        iv_repass_clear = (ImageView) findViewById(R.id.iv_repass_clear);
        iv_yzm_clear = (ImageView) findViewById(R.id.iv_yzm_clear);

        jkl_agreement = (TextView) findViewById(R.id.jkl_agreement);
        jkl_discailmer = (TextView) findViewById(R.id.jkl_discalimer);
        cb_login = (CheckBox) findViewById(R.id.cb_login);
        jkl_agreement.setOnClickListener(this);
        jkl_discailmer.setOnClickListener(this);


        btn_register_next = (Button) findViewById(R.id.btn_register_next);
        tv_register_revcode = (TextView) findViewById(R.id.tv_register_revcode);

        //验证码非空判断
        et_register_vcode = (EditText) findViewById(R.id.et_register_vcode);
        // Only changes the look: a grey or green button and the clear icon. next() still checks
        // every field itself.
        et_register_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and does not trim it. Text of only spaces
                // therefore turns the button green, but next() trims it to empty and rejects it.
                if ("".equals(et_register_vcode.getText().toString())) {
                    btn_register_next.setBackground(getResources().getDrawable(R.drawable.bg_login_button_gray));
                    iv_yzm_clear.setVisibility(View.INVISIBLE);
                } else {
                    btn_register_next.setBackground(getResources().getDrawable(R.drawable.bg_login_button_green));
                    iv_yzm_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Setting empty text fires the watcher above, which greys the button and hides this icon
        // again.
        iv_yzm_clear.setOnClickListener(view -> {
            et_register_vcode.setText("");
        });

        //密码非空判断
        et_register_pass = (EditText) findViewById(R.id.et_register_pass);
        // Only toggles the clear icon. Password rules are checked in next().
        et_register_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_register_pass.getText().toString())) {
                    iv_pass_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_pass_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_pass_clear.setOnClickListener(view -> {
            et_register_pass.setText("");
        });

        //确认密码非空判断
        et_register_repass = (EditText) findViewById(R.id.et_register_repass);
        // Same handling for the confirm field. Matching against the password is left to next().
        et_register_repass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_register_repass.getText().toString())) {
                    iv_repass_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_repass_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_repass_clear.setOnClickListener(view -> {
            et_register_repass.setText("");
        });

        btn_register_next.setOnClickListener(this);
        tv_register_revcode.setOnClickListener(this);
        // The resend link starts disabled. It becomes clickable only after the countdown below
        // reaches zero.
        tv_register_revcode.setEnabled(false);
        // Sets num to 60, then once a second posts "已发送Ns" and decrements. When num reaches 0 it
        // restores "重新发送", enables the link and sets its colour back, so this takes about 60
        // seconds.
        new Thread() {
            public void run() {
                num = 60;
                while (num > 0) {
                    try {
                        // The lambda reads the num field when it runs on the UI thread, not when
                        // it is posted, so it shows whatever value num holds at that moment.
                        runOnUiThread(() -> {
                            tv_register_revcode.setText("已发送" + num + "s");
                            tv_register_revcode.setTextColor(getResources().getColor(R.color.login_btn_gray));
                            tv_register_revcode.setEnabled(false);
                        });
                        // An interrupt is caught and logged, and the loop still decrements and
                        // continues, so interrupting does not stop the countdown.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    num--;
                }
                runOnUiThread(() -> {
                    tv_register_revcode.setText("重新发送");
                    tv_register_revcode.setEnabled(true);
                    tv_register_revcode.setTextColor(Color.parseColor("#47B04B"));
                });
            }
        }.start();
    }


    /**
     * Countdown seconds, written by the countdown threads from initView() and onClick() and read
     * by the label updates they post.
     */
    public int num = 0;

    @Override
    public void onClick(View v) {
        // Resend: nothing happens without a network. Otherwise two threads start, one sending the
        // SMS and one restarting the countdown.
        if (v == tv_register_revcode) {
            if(!NetUtil.isNetWork(this)) {
                DialogUtil.showMyToast(this,"网络不可用！");
                return;
            }
            final String valueUrl = mPhone;
            new Thread() {
                SimpleBean sbean;

                public void run() {
                    // Sends the code to mPhone. The reply is checked on the UI thread, and the
                    // toast tells the user whether sending worked.
                    sbean = UserService.getInstance().sendCms(valueUrl);
                    runOnUiThread(() -> {
                        if (sbean.success) {
                            Toast.makeText(getApplicationContext(), "验证码已通过短信形式，发送到您的手机号", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "发送失败，请确认手机号", Toast.LENGTH_LONG).show();
                        }
                        DialogUtil.dismissProgress();
                        // Keeps the link disabled after the reply; only the countdown thread
                        // enables it again.
                        tv_register_revcode.setEnabled(false);
                    });
                }
            }.start();

            new Thread() {
                public void run() {
                    // Resets the shared counter, restarting the 60-second wait before the next
                    // resend.
                    num = 60;
                    while (num > 0) {
                        runOnUiThread(() -> {
                            tv_register_revcode.setText("已发送" + num + "s");
                            tv_register_revcode.setTextColor(getResources().getColor(R.color.login_btn_gray));
                            tv_register_revcode.setEnabled(false);
                        });
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        num--;
                    }
                    runOnUiThread(() -> {
                        tv_register_revcode.setText("重新发送");
                        tv_register_revcode.setEnabled(true);
                        tv_register_revcode.setTextColor(Color.parseColor("#47B04B"));
                    });
                }
            }.start();
       } else if (v == btn_register_next) {
            // All validation and the server calls start from next().
            next();
        } else if (v == jkl_agreement) {
            Intent intent = new Intent(this, AgreementActivity.class);
            // The agreement is a page bundled in the app assets; the privacy policy below uses a
            // URL from ConstICare.
            intent.putExtra("url", "file:///android_asset/agreement.html");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else if (v == jkl_discailmer) {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("url", ConstICare.privacy_policy);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        }
    }


    /**
     * Called only after the server has accepted the SMS code. Sends the phone, the trimmed
     * password and the Android id as terminal id.
     */
    private void register() {
        final String psw = et_register_pass.getText().toString().trim();
        String terminalId = PhoneUtil.getAndroidId(this);
        new Thread() {
            private UserRec u;

            @SuppressWarnings("removal")
            public void run() {
                try {
                    u = UserService
                            .getInstance()
                            .userRegister(
                                    mPhone,
                                    psw,
                                    terminalId);
                } catch (Exception e) {
                    // Any exception becomes a fresh UserRec whose msg holds "操作失败！" plus the
                    // exception text. The UI branch below handles it like any other reply.
                    u = new UserRec();
                    u.msg = "操作失败！" + e.getMessage();

                }

                runOnUiThread(() -> {
                    // On success the phone is saved for code login and a login path is built from
                    // the URL-encoded phone and password. For example, 13800000000 with Ab1!xxxx
                    // gives "/13800000000/Ab1%21xxxx".
                    if (u.success) {
                        PrefManager.savePhoneNumByYZM(RegisterStep2Activity.this,mPhone);
                        Toast.makeText(getApplicationContext(), u.msg + "正在登录，请稍后", Toast.LENGTH_LONG).show();
                        String u2 = "/" + URLEncoder.encode(mPhone) + "/" + URLEncoder.encode(psw);
                        login(u2);
                    } else {
                        Toast.makeText(getApplicationContext(), u.msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }.start();

    }

    /**
     * Logs in with a "/phone/password" path; only status 200 counts as success. The password is
     * read from the field again, trimmed, and stored with the user.
     */
    public void login(String u2) {
        new Thread(() -> {
            UserInfo4j info4j = UserService.getInstance().loginIcare(u2);
            runOnUiThread(() -> {

                if (info4j.status == 200) {
                    String psw = et_register_pass.getText().toString().trim();
                    UserInfo ui = info4j.data;
                    ui.setPassword(psw);//登录成功写入密码
                    ui.setLoginName(mPhone);
                    ui.fileUuidUrl = ui.getUserAvatarUrl();
                    // The user is saved as JSON under "user" and the password under "xmpp" before
                    // the user is set on the application.
                    SPUtils.put(this, "user", new Gson().toJson(ui));
                    SPUtils.put(this, "xmpp", ui.getPassword());
                    myApplication.setUserICare(ui);
                    myApplication.setFamilyHealthHome("", "");//切换到自己
                    //连接云通讯
                    SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
                    //登录成功设置推送设置别名以及参数
                    setJPushAlias(ui);
                    //上传极光推送的RegistrationID
                    registerJPushDeviceId(ui.getId(), "111111");
                    // The upgrade dialog appears only when the server sets upgrade and the local
                    // versionCode is lower. For example, local 12 with server 15 and upgrade true
                    // shows the dialog; with upgrade false, HomeActivity opens whatever the
                    // versions are.
                    int locatVersion = PhoneUtil.getVersionCode(this);
                    if (info4j.data.upgrade && locatVersion < info4j.data.versionCode) {
                        // In this branch the activity is neither finished nor left for
                        // HomeActivity. Choosing "否" only dismisses the dialog and leaves this
                        // screen open.
                        alertRequestSJdialog();
                    } else {
                        Intent intent = new Intent(this, HomeActivity.class);
                        intent.putExtra("isFistlogin", true);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A failed login clears the saved password and shows the server's msg.
                    PrefManager.savePwd(this,"");
                    Toast.makeText(getApplicationContext(), info4j.msg, Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /**
     * 弹出询问更新框
     */
    public void alertRequestSJdialog() {
        // The dialog cannot be cancelled, so the user must pick "是" to download the update or "否"
        // to dismiss it.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("友情提示").setMessage("您使用的客户端已经失效！是否进行升级")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    /**
                     * This method will be invoked when a button in the dialog is clicked.
                     *
                     * @param dialog The dialog that received the click.
                     * @param which  The button that was clicked (e.g.
                     *               {@link DialogInterface#BUTTON1}) or the position
                     *               of the item clicked.
                     */
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The URL is passed through ServerUrl.rewrite inside downFileAsyn before
                        // the request is made.
                        downFileAsyn("https://mhealth.example/mhealthApi/" + "FileDownload?fileName=iCare_patient.apk");
                    }
                }).setNeutralButton("否", new DialogInterface.OnClickListener() {
            /**
             * This method will be invoked when a button in the dialog is clicked.
             *
             * @param dialog The dialog that received the click.
             * @param which  The button that was clicked (e.g.
             *               {@link DialogInterface#BUTTON1}) or the position
             *               of the item clicked.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).create().show();

    }

    /**
     * 异步下载文件
     *
     * @param download_url
     */
    private void downFileAsyn(final String download_url) {
        // Shows horizontal progress that cannot be cancelled. Its maximum is set later from the
        // response's content length.
        final ProgressDialog xh_pDialog = new ProgressDialog(this);
        xh_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        xh_pDialog.setTitle("提示信息");
        xh_pDialog.setMessage("正在下载最新版本...");
        xh_pDialog.setIndeterminate(false);
        xh_pDialog.setCancelable(false);
        xh_pDialog.setCanceledOnTouchOutside(false);
        xh_pDialog.show();
        new Thread() {
            @Override
            public void run() {
                // A new client is made for each download, and its connection manager is shut down
                // in the outer finally block.
                HttpClient client = new DefaultHttpClient();
                try {
                    HttpGet get = new HttpGet(com.ixveren.network.ServerUrl.rewrite(download_url));
                    // Creates only the last directory level if it is missing. Opening the
                    // FileOutputStream later replaces any older file's contents.
                    File dir = new File(AppConfig.DB_PATH);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    String strFileName = AppConfig.DB_PATH + "/iCare_patient.apk";
                    File file = new File(strFileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    HttpEntity entity = client.execute(get).getEntity();
                    // When the length is unknown, getContentLength() returns -1, so the check
                    // below fails, "下载失败!" is shown and nothing is installed.
                    Long totalSize = entity.getContentLength();
                    xh_pDialog.setMax(totalSize.intValue());
                    InputStream in = entity.getContent();
                    FileOutputStream fos = null;
                    // Stays true unless the dialog stops showing during the download; installation
                    // happens only while it is true.
                    boolean bIsHide = true;
                    try {
                        if (in != null && totalSize > 0) {
                            fos = new FileOutputStream(file);
                            int down_size = 0;
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            while ((ch = in.read(buf)) != -1) {
                                // 进度框被关闭时停止下载
                                if (!xh_pDialog.isShowing()) {
                                    // Breaks out early, leaving a partial file that is not
                                    // installed.
                                    bIsHide = false;
                                    break;
                                }
                                fos.write(buf, 0, ch);
                                down_size += ch;
                                // The progress counts bytes written, against the maximum taken
                                // from the content length.
                                xh_pDialog.setProgress(down_size);
                            }
                        } else {
                            DialogUtil.showToasMsg(RegisterStep2Activity.this, "下载失败!");
                        }
                        // The file is flushed and closed before installing so the installer sees
                        // it complete. Closing it again in finally has no effect.
                        if (bIsHide && fos != null) {
                            fos.flush();
                            fos.close();
                            installIt(strFileName);
                        }
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (FileNotFoundException ex) {
                    // A missing file or path gets its own message; any other failure reports
                    // "软件升级失败".
                    ex.printStackTrace();
                    DialogUtil.showToasMsg(RegisterStep2Activity.this, "升级文件下载失败！");
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showToasMsg(RegisterStep2Activity.this, "软件升级失败");
                } finally {
                    // Runs on success and on failure alike: the connection is released and the
                    // dialog is dismissed on the UI thread.
                    client.getConnectionManager().shutdown();
                    runOnUiThread(xh_pDialog::dismiss);
                }
            }
        }.start();
    }


    /**
     * 安装应用
     *
     * @param strFileName
     */
    void installIt(final String strFileName) {
        // Opens the APK through a FileProvider7 URI with the package-archive MIME type, then
        // finishes this activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider7.getUriForFile(RegisterStep2Activity.this, new File(strFileName)), "application/vnd.android.package-archive");
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * 上传推送registrationID
     *
     * @param regId
     */
    private void registerJPushDeviceId(final String userId, final String regId) {
        // Posts userId and regId to the server. login() passes the value "111111" as regId, and
        // the reply's success flag is read on the UI thread.
        new Thread() {
            private BaseBeanMy baseBeanMy;

            public void run() {
                baseBeanMy = UserService.getInstance().registerJpush(userId, regId);
                RegisterStep2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean registerJPushSuccess = baseBeanMy.success;
                    }
                });
            }
        }.start();
    }

    /**
     * All five patterns must match: at least 8 characters, a digit, a lowercase letter, an
     * uppercase letter and one of the listed special characters. "Abcdefg1!" passes; "abcdefg1!"
     * fails for lack of an uppercase letter; "Abcdefgh1" fails for lack of a special character.
     */
    private boolean isPasswordMatchRules(String psw) {
        //至少8位
        String reg1 = "^.{8,}$";
        //包含数字
        String reg2 = "^.*[0-9]{1,}.*$";
        //包含小写字母
        String reg3 = "^.*[a-z]+.*$";
        //包含大写字母
        String reg4 = "^.*[A-Z]+.*$";
        //包含特殊字符
        String regxxx = "^.*[\\/\\\\:;()$&@\"\\[\\]\\{\\}#%^\\*\\+=_\\-`\\?!',\\.|~<>€£¥•]{1,}.*$";
        return RegexUtils.isMatch(reg1, psw)
                && RegexUtils.isMatch(reg2, psw)
                && RegexUtils.isMatch(reg3, psw)
                && RegexUtils.isMatch(reg4, psw)
                && RegexUtils.isMatch(regxxx, psw);
    }


    /**
     * Checks run in order: agreement, network, code, password, confirm password, rules, then
     * match. The first failure shows a message and returns before anything is sent.
     */
    public void next() {
        if (!cb_login.isChecked()) {
            ToastUtil.showMessage("请先同意用户协议和隐私政策");
            return;
        }

        if(!NetUtil.isNetWork(this)) {
            DialogUtil.showMyToast(this,"网络不可用!");
            return;
        }

        String strYZM = et_register_vcode.getText().toString().trim();
        if (TextUtils.isEmpty(strYZM)) {
            Toast.makeText(getApplicationContext(), "请输入您的验证码!",
                    Toast.LENGTH_LONG).show();
            return;
        }

        String strPsw = et_register_pass.getText().toString().trim();
        if ("".equals(strPsw)) {
            Toast.makeText(getApplicationContext(), "请输入您的登录密码!",
                    Toast.LENGTH_LONG).show();
            return;
        }
        String strRePsw = et_register_repass.getText().toString().trim();
        if ("".equals(strRePsw)) {
            Toast.makeText(getApplicationContext(), "请输入您的确认密码!",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The rules are checked before the match, so "abc" against "abd" reports "密码不符合规范" rather
        // than a mismatch.
        if (!isPasswordMatchRules(strPsw)) {
            showToast("密码不符合规范");
            return;
        }
        if (!strPsw.equals(strRePsw)) {
            Toast.makeText(getApplicationContext(), "您两次输入的密码不一致，请确认!",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The validation path is "/phone/code" and its parts are not URL-encoded, unlike the login
        // path.
        final String valueUrl = "/" + mPhone + "/" + strYZM;
        new Thread() {        //校验验证码
            boolean success;

            public void run() {
                success = UserService.getInstance().validateCode(valueUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // The phone is saved before register() runs. register() is called on
                            // the UI thread and starts its own thread.
                            PrefManager.savePhoneNum(RegisterStep2Activity.this,mPhone);
                            register();
                        } else {
                            Toast.makeText(getApplicationContext(), "验证码错误，请确认您输入的验证码!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
    }

    /***
     * 极光设置别名
     */
    private void setJPushAlias(UserInfo userInfo) {
        // The alias is "a", the user id and "&0", so id 42 gives "a42&0". The callback only logs
        // the alias.
        JPushInterface.setAlias(getApplicationContext(), "a" + userInfo.getId() + "&" + 0, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                LogUtils.i("别名：", s);
            }
        });

    }
}
