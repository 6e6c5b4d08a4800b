/*
 * Runs the login screen, which offers three ways to sign in: password, SMS code, and hospital
 * registration number. Each way has its own panel, and tapping one of the three tab labels shows
 * that panel and hides the other two. Each of the three login buttons first checks its inputs,
 * including a picture captcha compared without regard to case against
 * Code.getInstance().getCode(). It then calls UserService on a new Thread and returns to the UI
 * thread with runOnUiThread to store the returned UserInfo in SPUtils and MyApplication, register
 * push aliases and open HomeActivity. The field userIcare holds the latest server response and is
 * read by later steps such as extracted, saveSelectedUser and onRequestPermissionSuccess, so those
 * only make sense after a login response has set it. A server upgrade flag can instead lead to
 * downloading an APK, checking that its signing matches this app and handing it to the installer.
 */
package com.galvoro.app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.SettingManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.jpush.android.api.JPushInterface;

import com.solsanix.app.component.sortList.ClearEditText;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.google.gson.Gson;
import com.galvoro.app.AppConfig;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.entity.Token4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.UserInfo4j;
import com.galvoro.app.service.Tokenservice;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.AppUtil;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.view.hospital.LoginSelectHosActivity;
import com.galvoro.app.view.my.AgreementActivity;
import com.ixveren.dialog.ChooseCsmUserDialog;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.Code;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.HomeActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ytx.SDKCoreHelper;
import com.ytx.ToastUtil;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 用户登陆面板
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PermissionUtils.RequestPermission {
    /**
     * Carries the phone text from one panel into the other when the user switches between the
     * password and SMS panels. It is also sent to RegisterStep1Activity as the "phone" extra. It
     * is assigned only on a panel switch, so before any switch it is null.
     */
    String loginPhone;
    private TextView jkl_discailmer;
    private TextView jkl_agreement;
    private EditText et_login_name;
    private EditText et_login_pass;
    private TextView tv_login_forget;
    private Button btn_login_button;
    ImageView iv_login_clear;
    ImageView iv_login_pass_clear;
    RelativeLayout ll_phone_yzm;
    EditText et_phone_yzm;
    TextView tv_send_yzm;
    LinearLayout ll_yzm_login;
    ImageView iv_phone_login_clear;
    ImageView iv_yzm_clear;
    TextView tv_psw_login;
    CheckBox cb_login;
    TextView tv_yzm_login;
    Button btn_yzm_login;
    /**
     * Set by loginByDengJi from the response. Later sent to regNoLoginplusOne and, as
     * userMemberUserId, to doRegCodeLogin by the two family dialogs.
     */
    private String currentlyLoggedInUserId;
    String mPhone;
    /**
     * Created when the activity is constructed on the main thread, so it posts to the main looper;
     * exit uses it for the delayed reset of isExit.
     */
    public Handler mHandler = new Handler();
    MyApplication myApplication;
    /**
     * Written by loginByYZM and by the confirm button of the new-phone dialog, then read inside
     * the response callbacks as the login name. login() declares a local variable with the same
     * name, so it does not touch this field. loginByDengJi reads the field without setting it.
     */
    String username;
    EditText et_phone_login;
    /**
     * Overwritten by every login worker thread and then read on the UI thread inside the posted
     * Runnable. Later helpers read its data and msg, so they rely on the response that was stored
     * last.
     */
    UserInfo4j userIcare;
    LinearLayout ll_login_by_psw;
    /**
     * Seconds left on the SMS countdown. The countdown threads keep their own counters instead.
     */
    private int num;
    String hospitalId;
    String hospitalName;
    /**
     * Account id from a registration-number login, passed as userId to doRegCodeLogin from the
     * new-phone dialog.
     */
    private String id;
    private AlertDialog confirmDialog;
    /**
     * Index picked in ChooseCsmUserDialog. toHomeActivity stores it under "choose_user_position",
     * so it stays 0 when no chooser was shown.
     */
    private int mPosition = 0;

    /**
     * These ButterKnife fields are filled by ButterKnife.bind in onCreate. That call runs before
     * initView, which already uses tvDengjihao and the agreement links, so reading them earlier
     * would give null.
     */
    @BindView(R.id.et_dengji_hospital)
    EditText etDengjiHospital;
    @BindView(R.id.et_dengji_name)
    EditText etDengjiName;
    @BindView(R.id.et_dengji_num)
    EditText etDengjiNum;
    @BindView(R.id.btn_dengji_login)
    Button btnDengjiLogin;
    @BindView(R.id.ll_login_by_dengjihao)
    LinearLayout llLoginByDengjihao;
    @BindView(R.id.tv_dengjihao)
    TextView tvDengjihao;
    @BindView(R.id.iv_dengji_name_clear)
    ImageView ivDengjiNameClear;
    @BindView(R.id.iv_dengji_num_clear)
    ImageView ivDengjiNumClear;
    @BindView(R.id.cb_yzm)
    CheckBox cbYzm;
    @BindView(R.id.cb_pwd)
    CheckBox cbPwd;
    @BindView(R.id.jkl_yzm_agreement)
    TextView jklYzmAgreement;
    @BindView(R.id.jkl_yzm_discalimer)
    TextView jklYzmDiscalimer;
    @BindView(R.id.jkl_pwd_agreement)
    TextView jklPwdAgreement;
    @BindView(R.id.jkl_pwd_discalimer)
    TextView jklPwdDiscalimer;
    /**
     * One captcha image and input pair per panel: ivCode/etRandomCode for SMS,
     * ivCode1/etRandomCode1 for password, ivCode2/etRandomCode2 for registration number. All three
     * are checked against the same Code.getInstance().getCode() value, and switching panels
     * redraws the image of the panel being shown.
     */
    ImageView ivCode;
    EditText etRandomCode;
    ImageView ivCode1;
    EditText etRandomCode1;
    ImageView ivCode2;
    EditText etRandomCode2;
    /**
     * Shown only while the SMS code field has text, and hidden again when that field is cleared.
     */
    TextView login_note;

    /**
     * Sets the layout and binds views. Configures the title bar so the left control is hidden and
     * the right one becomes a register link. Shows the root prompt when AppUtil reports a rooted
     * device, then draws the first captcha.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_new);
        // This must come before initView, which calls methods on ButterKnife-bound views such as
        // tvDengjihao and jklPwdAgreement.
        ButterKnife.bind(this);
        myApplication = (MyApplication) this.getApplication();
        SettingManager.init(getApplicationContext());
        initView();
        tv_leftImage.setVisibility(View.GONE);
        tv_rightImage.setText("注册");
        tv_rightImage.setTextColor(Color.parseColor("#47B04B"));
        tv_rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // loginPhone is filled only by a panel switch, so this extra is null if the user
                // never changed panels.
                Intent intent = new Intent(LoginActivity.this, RegisterStep1Activity.class);
                intent.putExtra("phone", loginPhone);
                startActivity(intent);
            }
        });
        if (!AppUtil.isRootedCalled && AppUtil.isRooted()) {
            DialogUtil.showRootPromptDialog(this);
        }
        // The first captcha goes into ivCode, the SMS panel image, because initView marks the SMS
        // tab as the active one in green.
        Bitmap bitmap = Code.getInstance().createBitmap();
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * Finds the views that ButterKnife does not bind and fills the SMS phone field from
     * PrefManager. Attaches watchers that show or hide the clear icons and switch the login
     * buttons between gray and green backgrounds, then routes all clickable labels and buttons to
     * onClick.
     */
    private void initView() {
        setTitle("登录健康乐");
        login_note = (TextView) findViewById(R.id.login_note);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivCode1 = (ImageView) findViewById(R.id.iv_code1);
        ivCode2 = (ImageView) findViewById(R.id.iv_code2);
        etRandomCode = (EditText) findViewById(R.id.et_random_code);
        etRandomCode1 = (EditText) findViewById(R.id.et_random_code1);
        etRandomCode2 = (EditText) findViewById(R.id.et_random_code2);
        ll_login_by_psw = (LinearLayout) findViewById(R.id.ll_login_by_psw);
        ll_yzm_login = (LinearLayout) findViewById(R.id.ll_yzm_login);
        et_phone_login = (EditText) findViewById(R.id.et_phone_login);
        // Restores the phone saved by the last SMS or new-phone login; loginByDengJi saves an
        // empty string here, so after that login the field starts empty.
        String phoneNUmByYZM = PrefManager.getPhoneNUmByYZM(this);
        et_phone_login.setText(phoneNUmByYZM);

        ll_phone_yzm = (RelativeLayout) findViewById(R.id.ll_phone_yzm);
        et_phone_yzm = (EditText) findViewById(R.id.et_phone_yzm);
        tv_send_yzm = (TextView) findViewById(R.id.tv_send_yzm);
        iv_phone_login_clear = (ImageView) findViewById(R.id.iv_phone_login_clear);
        iv_yzm_clear = (ImageView) findViewById(R.id.iv_yzm_clear);
        iv_login_clear = (ImageView) findViewById(R.id.iv_login_clear);
        iv_login_pass_clear = (ImageView) findViewById(R.id.iv_login_pass_clear);
        tv_psw_login = (TextView) findViewById(R.id.tv_psw_login);
        // Green marks the active tab and #9c9c9c the inactive ones. onClick and onViewClicked use
        // the same two colors when the user switches tabs.
        tv_psw_login.setTextColor(Color.parseColor("#9c9c9c"));
        cb_login = (CheckBox) findViewById(R.id.cb_login);
        tv_yzm_login = (TextView) findViewById(R.id.tv_yzm_login);
        tv_yzm_login.setTextColor(Color.parseColor("#47B04B"));
        tv_yzm_login.setOnClickListener(this);
        tvDengjihao.setTextColor(Color.parseColor("#9c9c9c"));
        btn_yzm_login = (Button) findViewById(R.id.btn_yzm_login);

        // A TextWatcher only reacts to later edits, so the prefilled phone needs this explicit
        // check to show its clear icon at start.
        if (!TextUtils.isEmpty(et_phone_login.getText())) {
            iv_phone_login_clear.setVisibility(View.VISIBLE);
        }
        et_phone_login.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_phone_login_clear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout, so the
                    // field does not shift when the icon toggles.
                    iv_phone_login_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        iv_phone_login_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phone_login.setText("");
            }
        });
        iv_yzm_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone_yzm.setText("");
                login_note.setVisibility(View.GONE);
            }
        });

        et_phone_yzm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable editable) {

                // Only the background changes; the button stays clickable, and loginByYZM runs its
                // own empty check on the code.
                if ("".equals(et_phone_yzm.getText().toString())) {
                    btn_yzm_login.setBackground(getResources().getDrawable(R.drawable.bg_login_button_gray));
                    iv_yzm_clear.setVisibility(View.INVISIBLE);
                    // The note follows the code field: it appears as soon as any code is typed and
                    // disappears when the field becomes empty, here or through iv_yzm_clear.
                    login_note.setVisibility(View.GONE);
                } else {
                    iv_yzm_clear.setVisibility(View.VISIBLE);
                    login_note.setVisibility(View.VISIBLE);
                    btn_yzm_login.setBackground(getResources().getDrawable(R.drawable.bg_login_button_green));
                }
            }
        });

        btn_login_button = (Button) findViewById(R.id.btn_login_button);
        et_login_name = (EditText) findViewById(R.id.et_login_name);
        et_login_pass = (EditText) findViewById(R.id.et_login_pass);
        tv_login_forget = (TextView) findViewById(R.id.tv_login_forget);
        et_login_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if ("".equals(et_login_name.getText().toString())) {
                    iv_login_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_login_clear.setVisibility(View.VISIBLE);
                }

            }
        });

        iv_login_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_login_name.setText("");
            }
        });

        et_login_pass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable editable) {

                // Same pattern for the password panel. An empty password gives a gray button and
                // hides the clear icon; login() still checks for an empty password itself.
                if ("".equals(et_login_pass.getText().toString())) {
                    btn_login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_button_gray));
                    iv_login_pass_clear.setVisibility(View.INVISIBLE);
                } else {
                    btn_login_button.setBackground(getResources().getDrawable(R.drawable.bg_login_button_green));
                    iv_login_pass_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_login_pass_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_login_pass.setText("");
            }
        });

        jkl_agreement = (TextView) findViewById(R.id.jkl_agreement);
        jkl_discailmer = (TextView) findViewById(R.id.jkl_discalimer);
        // The older agreement and disclaimer views and the per-panel copies all go to onClick,
        // which tells them apart by comparing view identity.
        jkl_agreement.setOnClickListener(this);
        jkl_discailmer.setOnClickListener(this);
        jklPwdAgreement.setOnClickListener(this);
        jklPwdDiscalimer.setOnClickListener(this);
        jklYzmAgreement.setOnClickListener(this);
        jklYzmDiscalimer.setOnClickListener(this);

        btn_login_button.setOnClickListener(this);
        tv_login_forget.setOnClickListener(this);
        tv_send_yzm.setOnClickListener(this);
        tv_psw_login.setOnClickListener(this);
        btn_yzm_login.setOnClickListener(this);
    }

    /**
     * SMS-code login. Checks run in this order: phone not empty, captcha not empty, captcha
     * matches, code not empty, network available, consent box ticked. The first check that fails
     * shows a toast and stops. For example, with phone 13800000000 and code 4321 the request path
     * becomes "/13800000000/4321/M", with the values inserted as typed.
     */
    public void loginByYZM() {
        // Adding "" turns the Editable into a String. This also fills the username field that
        // doCodeLogin's callback later reads.
        username = et_phone_login.getText() == null ? "" : et_phone_login.getText() + "";
        CharSequence text = et_phone_yzm.getText();
        String password = text == null ? "" : text + "";

        if ("".equalsIgnoreCase(username)) {
            ToastUtil.showMessage("请输入您的用户名");
            et_login_name.clearFocus();
            return;
        }
        if (StringUtils.isEmpty(etRandomCode.getText().toString())) {
            ToastUtils.showShort("请输入图片验证码");
            return;
        }
        // Both sides are lowercased with Locale.ROOT, so typing "ab3x" matches a captcha of
        // "AB3X", and the device language cannot change how letters map.
        if (!etRandomCode.getText().toString().toLowerCase(Locale.ROOT).equals(Code.getInstance().getCode().toLowerCase(Locale.ROOT))) {
            ToastUtils.showShort("图片验证码不正确，请重新输入");
            // A wrong captcha draws a new image and empties the input, so each failed attempt has
            // to read a fresh picture.
            Bitmap bitmap = Code.getInstance().createBitmap();
            ivCode.setImageBitmap(bitmap);
            etRandomCode.setText("");
            return;
        }
        if ("".equals(password)) {
            ToastUtil.showMessage("请输入您的验证码");
            et_phone_yzm.requestFocus();
            return;
        }
        if (!NetUtil.isNetWork(this)) {
            ToastUtil.showMessage("网络不可用！");
            return;
        }
        if (!cbYzm.isChecked()) {
            ToastUtil.showMessage("请先同意用户协议和隐私政策");
            return;
        }
        // The phone is saved before the request, so initView fills it in next time even when this
        // login fails.
        PrefManager.savePhoneNumByYZM(this, et_phone_login.getText().toString().trim());
        final String valueUrl = "/" + username + "/" + password + "/M";
        doCodeLogin(valueUrl);
    }

    /**
     * Each of the three login buttons calls this before validating. It writes an empty string over
     * the stored "user" JSON, so the earlier profile is gone from that key until a login succeeds.
     */
    public void exit_login() {
        SPUtils.put(MyApplication.getContext(), "user", "");
    }

    /**
     * Shows the progress dialog on the UI thread, runs loginIcareByYZM on a worker thread, and
     * handles the result on the UI thread. This path judges success by userIcare.success, while
     * login() and doRegCodeLogin check status == 200. On success it does not write "user" itself;
     * toHomeActivity or the chooser path stores it later.
     */
    private void doCodeLogin(final String valueUrl) {
        DialogUtil.showProgress(this);
        new Thread() {
            @Override
            public void run() {
                // Blocking network call, which is why it runs off the UI thread. The result goes
                // into the shared userIcare field that the chooser callbacks read later.
                userIcare = UserService.getInstance().loginIcareByYZM(valueUrl);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (userIcare.success) {
                            UserInfo data = userIcare.data;
                            data.setPassword(data.getPassword());
                            data.setLoginName(username);
                            data.fileUuidUrl = data.getUserAvatarUrl();
                            // The password returned in the response is saved under "xmpp"; no
                            // saved copy of the typed code is used for this.
                            SPUtils.put(LoginActivity.this, "xmpp", data.getPassword());
                            UMConfigure.init(LoginActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
                            myApplication.setUserICare(data);
                            myApplication.setFamilyHealthHome("", "");
                            LoginActivity.this.setJPushAlias(data);
                            // Registers the account id with a fixed device id string through
                            // registerJPushDeviceId on its own thread; login does not wait for it.
                            LoginActivity.this.registerJPushDeviceId(data.getId(), "111111");
                            // Version gate: it applies only when the server sets upgrade and the
                            // installed code is lower. For example, installed 40 against server 42
                            // opens the upgrade dialog and returns before any navigation, while 42
                            // against 42 continues. On return the user stays here, with
                            // MyApplication already holding the user.
                            int versionCode = PhoneUtil.getVersionCode(LoginActivity.this);
                            //判断当前软件是否需要版本升级
                            if (userIcare.data.upgrade) {
                                if (versionCode < userIcare.data.versionCode) {
                                    alertRequestSJdialog();
                                    return;
                                }
                            }
                            // When the server asks for it, the user picks one entry from
                            // getCsmUsers. If isNoPopup is false, the choice goes straight to
                            // extracted; if it is true, userLoginNoPopup first reports it to the
                            // server and then calls extracted. Both routes end in saveSelectedUser
                            // and then toHomeActivity.
                            if (userIcare.data.isUserLoginPopups()) {
                                ChooseCsmUserDialog dialog = new ChooseCsmUserDialog();
                                dialog.showOrderDetailDialog(LoginActivity.this, userIcare.data.getCsmUsers(), (position, isNoPopup) -> {
                                    // This path closes the chooser's static window itself before
                                    // acting on the choice.
                                    if (ChooseCsmUserDialog.pw != null) ChooseCsmUserDialog.pw.dismiss();
                                    mPosition = position;
                                    if (!isNoPopup)
                                        extracted(position);
                                    else
                                        userLoginNoPopup(position, data);
                                });
                            } else {
                                toHomeActivity(data);
                            }
                        } else {

                            // On failure any saved password is overwritten with an empty string.
                            PrefManager.savePwd(LoginActivity.this, "");
                            // A response message that contains this fixed marker sends the user to
                            // the phone-permission flow instead of a toast;
                            // onRequestPermissionSuccess later shows the same message in its call
                            // prompt.
                            if (userIcare != null && userIcare.msg != null && userIcare.msg.contains("83416813")) {
                                showCall();
                                return;
                            }
                            ToastUtil.showMessage(userIcare.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Code login started from the new-phone dialog after a registration-number login, sending the
     * new phone, the code, the source "M" and both stored ids. On status 200 it stores "user" and
     * "xmpp" and opens HomeActivity directly, without the chooser or the "DengJi" extra. Status
     * 302 clears the saved password and shows the already-registered dialog, and any other status
     * only dismisses the progress dialog.
     */
    private void doRegCodeLogin(String telephone, String code, String source, String userId, String userMemberUserId) {
        DialogUtil.showProgress(this);
        new Thread() {
            @Override
            public void run() {
                userIcare = UserService.getInstance().regCodeLogin(telephone, code, source, userId, userMemberUserId);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (userIcare.status == 200) {
                            UserInfo data = userIcare.data;
                            data.setPassword(data.getPassword());
                            // username here is the new phone that the dialog's confirm button put
                            // into the field.
                            data.setLoginName(username);
                            data.fileUuidUrl = data.getUserAvatarUrl();
                            SPUtils.put(LoginActivity.this, "user", new Gson().toJson(data));
                            SPUtils.put(LoginActivity.this, "xmpp", data.getPassword());
                            UMConfigure.init(LoginActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
                            myApplication.setUserICare(data);
                            myApplication.setFamilyHealthHome("", "");

                            LoginActivity.this.setJPushAlias(data);
                            LoginActivity.this.registerJPushDeviceId(data.getId(), "111111");
                            int versionCode = PhoneUtil.getVersionCode(LoginActivity.this);
                            //判断当前软件是否需要版本升级
                            if (userIcare.data.upgrade) {
                                if (versionCode < userIcare.data.versionCode) {
                                    alertRequestSJdialog();
                                    return;
                                }
                            }
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (userIcare.status == 302) {
                            PrefManager.savePwd(LoginActivity.this, "");
                            showRegCall();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Passes this activity, which implements PermissionUtils.RequestPermission, so a granted
     * permission reaches onRequestPermissionSuccess and its call prompt.
     */
    private void showCall() {
        PermissionUtils.callPhone(LoginActivity.this, new RxPermissions(LoginActivity.this));
    }

    private void showRegCall() {
        new AlertDialog.Builder(LoginActivity.this)
                .setTitle("此手机号已注册")
                .setMessage("请联系客服处理：" + "010-12345678")
                .setPositiveButton("返回", (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void setJPushAlias(UserInfo data) {
        // The alias is "a" followed by the account id and "&0"; an id of 1024 gives "a1024&0". The
        // callback only logs the alias that was returned.
        JPushInterface.setAlias(getApplicationContext(), "a" + data.getId()+"&0", (i, s, set) -> {
            LogUtils.i("别名：", s);
        });
    }

    /**
     * Sends an SMS code to the phone typed in et and runs the countdown on tv, so the same method
     * serves the main SMS panel and the new-phone dialog. The countdown starts before the request
     * and runs its full length even when sending fails. A successful send shows a fixed
     * confirmation toast; otherwise the server's msg is shown.
     */
    public void sendMs(final TextView tv, EditText et) {
        startRunNum(tv);
        // The text is read here on the calling UI thread before the worker starts, and this raw
        // phone string is what sendCms receives.
        final String valueUrl = et.getText().toString();
        new Thread() {
            SimpleBean sbean;

            @Override
            public void run() {
                sbean = UserService.getInstance().sendCms(valueUrl);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (sbean.success) {
                            ToastUtil.showMessage("验证码已通过短信形式，发送到您的手机上！");
                        } else {
                            ToastUtil.showMessage(sbean.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Sends userId and deviceId to UserService.registerJpush on a worker thread, separate from the
     * login flow.
     */
    private void registerJPushDeviceId(String userId, String deviceId) {
        new Thread() {
            private BaseBeanMy baseBeanMy;

            @Override
            public void run() {
                baseBeanMy = UserService.getInstance().registerJpush(userId, deviceId);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (baseBeanMy.success) {
                        }
                    }
                });
            }
        }.start();
    }

    private void startRunNum(final TextView tv) {
        new Thread() {
            @Override
            public void run() {
                // Each countdown keeps its own counter, starts at 60 and ticks once per second.
                // An interrupt is logged and the countdown still continues.
                int left = 60;
                while (left > 0) {
                    // The anonymous Runnable needs an effectively final copy of the counter. With
                    // left starting at 60, the label runs from "已发送60s" down to "已发送1s" before the
                    // reset below.
                    final int shown = left;
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv.setText("已发送" + shown + "s");
                                tv.setTextColor(Color.parseColor("#9c9c9c"));
                                // Disabling the view keeps further taps on it from starting
                                // another send while this countdown runs.
                                tv.setEnabled(false);
                            }
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    left--;
                }
                // After the last tick the label returns to its normal text and green color and the
                // view is enabled again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("获取验证码");
                        tv.setTextColor(Color.parseColor("#47B04B"));
                        tv.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    /**
     * Uses a chain of plain if statements, each comparing the clicked view by identity; a view
     * matches at most one branch, so only one action runs per click. The agreement opens a bundled
     * asset page, and the privacy policy opens ConstICare.privacy_policy in AgreementActivity.
     */
    @Override
    public void onClick(View v) {
        if (v == jkl_agreement || v == jklPwdAgreement || v == jklYzmAgreement) {
            MobclickAgent.onEvent(this, "dengluxieyi");
            Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
            intent.putExtra("url", "file:///android_asset/agreement.html");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        }
        if (v == jkl_discailmer || v == jklPwdDiscalimer || v == jklYzmDiscalimer) {
            Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
            intent.putExtra("url", ConstICare.privacy_policy);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        }
        if (v == tv_login_forget) {
            startActivity(new Intent(LoginActivity.this, PhoneValidateActivity.class));
        }

        // Password button: clears the stored "user" first, then login() validates and sends the
        // request.
        if (v == btn_login_button) {
            MobclickAgent.onEvent(this, "login_mima");
            exit_login();
            login();
        }

        // Sending an SMS code requires the same checks as logging in: a non-empty phone, a valid
        // mobile format according to CommonlyUsedTools.isMobileNO, and a matching captcha. This
        // makes the picture captcha guard the SMS send as well.
        if (v == tv_send_yzm) {
            if ("".equalsIgnoreCase(et_phone_login.getText().toString())) {
                ToastUtil.showMessage("请输入您的用户名");
                et_login_name.clearFocus();
                return;
            } else {
                if (!CommonlyUsedTools.isMobileNO(et_phone_login.getText().toString())) {
                    ToastUtil.showMessage("请输入正确的手机号码");
                    et_login_name.clearFocus();
                    return;
                }
                if (StringUtils.isEmpty(etRandomCode.getText().toString())) {
                    ToastUtils.showShort("请输入图片验证码");
                    return;
                }
                if (!etRandomCode.getText().toString().toLowerCase(Locale.ROOT).equals(Code.getInstance().getCode().toLowerCase(Locale.ROOT))) {
                    ToastUtils.showShort("图片验证码不正确，请重新输入");
                    Bitmap bitmap = Code.getInstance().createBitmap();
                    ivCode.setImageBitmap(bitmap);
                    etRandomCode.setText("");
                    return;
                }
                // The countdown and request use tv_send_yzm and the main phone field; the dialog
                // calls sendMs with its own views.
                sendMs(tv_send_yzm, et_phone_login);
            }
        }

        // Switches to the password panel. It copies the phone typed in the SMS panel into the name
        // field, recolors the tabs, shows only ll_login_by_psw and redraws that panel's captcha in
        // ivCode1.
        if (v == tv_psw_login) {
            loginPhone = et_phone_login.getText().toString();
            tv_psw_login.setTextColor(Color.parseColor("#47B04B"));
            tv_yzm_login.setTextColor(Color.parseColor("#9c9c9c"));
            tvDengjihao.setTextColor(Color.parseColor("#9c9c9c"));
            ll_yzm_login.setVisibility(View.GONE);
            llLoginByDengjihao.setVisibility(View.GONE);
            ll_login_by_psw.setVisibility(View.VISIBLE);
            et_login_name.setText(loginPhone);
            // Puts the cursor after the copied text; loginPhone is never null at this point
            // because it was just read from the field.
            et_login_name.setSelection(loginPhone.length());
            Bitmap bitmap = Code.getInstance().createBitmap();
            ivCode1.setImageBitmap(bitmap);
        }

        // The reverse switch: copies the password panel's name into the SMS phone field and
        // redraws ivCode.
        if (v == tv_yzm_login) {
            loginPhone = et_login_name.getText().toString();
            tv_psw_login.setTextColor(Color.parseColor("#9c9c9c"));
            tv_yzm_login.setTextColor(Color.parseColor("#47B04B"));
            tvDengjihao.setTextColor(Color.parseColor("#9c9c9c"));
            ll_yzm_login.setVisibility(View.VISIBLE);
            ll_login_by_psw.setVisibility(View.GONE);
            llLoginByDengjihao.setVisibility(View.GONE);
            et_phone_login.setText(loginPhone);
            et_phone_login.setSelection(loginPhone.length());
            Bitmap bitmap = Code.getInstance().createBitmap();
            ivCode.setImageBitmap(bitmap);
        }

        // SMS button: clears the stored "user" first, then loginByYZM validates and sends the
        // request.
        if (v == btn_yzm_login) {
            MobclickAgent.onEvent(this, "login_yzm");
            exit_login();
            loginByYZM();
        }
    }

    /**
     * Password login. Checks run in this order: name, password, captcha present, captcha matches,
     * network, consent; the first failure shows a toast and stops. Name and password are saved
     * before the request, and a failed response clears the password again.
     */
    private void login() {
        CharSequence text = et_login_name.getText();
        String username1 = text == null ? "" : text + "";
        CharSequence text1 = et_login_pass.getText();
        String password = text1 == null ? "" : text1 + "";
        // This local username hides the field of the same name, so the callback below sets the
        // login name from this value, and the field keeps whatever an earlier path left in it.
        String username = username1;
        if ("".equalsIgnoreCase(username)) {
            ToastUtil.showMessage("请输入您的用户名");
            et_login_name.clearFocus();
            return;
        }
        if ("".equals(password)) {
            ToastUtil.showMessage("请输入您的登录密码");
            et_login_pass.clearFocus();
            return;
        }
        if (StringUtils.isEmpty(etRandomCode1.getText().toString())) {
            ToastUtils.showShort("请输入图片验证码");
            return;
        }
        if (!etRandomCode1.getText().toString().toLowerCase(Locale.ROOT).equals(Code.getInstance().getCode().toLowerCase(Locale.ROOT))) {
            ToastUtils.showShort("图片验证码不正确，请重新输入");
            Bitmap bitmap = Code.getInstance().createBitmap();
            ivCode1.setImageBitmap(bitmap);
            etRandomCode1.setText("");
            return;
        }
        if (!NetUtil.isNetWork(this)) {
            ToastUtil.showMessage("网络不可用！");
            return;
        }
        if (!cbPwd.isChecked()) {
            ToastUtil.showMessage("请先同意用户协议和隐私政策");
            return;
        }
        //保存用户名
        PrefManager.savePhoneNum(LoginActivity.this, et_login_name.getText().toString().trim());
        PrefManager.savePwd(LoginActivity.this, et_login_pass.getText().toString());
        // Both parts are form-encoded with URLEncoder: a name "a b" and password "p&q" give
        // "/a+b/p%26q".
        final String valueUrl = "/" + URLEncoder.encode(username) + "/" + URLEncoder.encode(password);
        DialogUtil.showProgress(this);
        new Thread() {
            @Override
            public void run() {
                userIcare = UserService.getInstance().loginIcare(valueUrl);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        // Unlike the SMS path, this one stores the "user" JSON right away and also
                        // starts SDKCoreHelper with FORCE_LOGIN. The version gate and the chooser
                        // that follow work as in doCodeLogin.
                        if (userIcare.status == 200) {
                            UserInfo data = userIcare.data;
                            data.setPassword(data.getPassword());
                            data.setLoginName(username);
                            data.fileUuidUrl = data.getUserAvatarUrl();
                            SPUtils.put(LoginActivity.this, "xmpp", data.getPassword());
                            SPUtils.put(LoginActivity.this, "user", new Gson().toJson(data));
                            UMConfigure.init(LoginActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
                            myApplication.setUserICare(data);
                            myApplication.setFamilyHealthHome("", "");
                            SDKCoreHelper.init(LoginActivity.this, ECInitParams.LoginMode.FORCE_LOGIN);
                            LoginActivity.this.setJPushAlias(data);
                            LoginActivity.this.registerJPushDeviceId(data.getId(), "111111");
                            int versionCode = PhoneUtil.getVersionCode(LoginActivity.this);
                            //判断当前软件是否需要版本升级
                            if (userIcare.data.upgrade) {
                                if (versionCode < userIcare.data.versionCode) {
                                    alertRequestSJdialog();
                                    return;
                                }
                            }
                            if (userIcare.data.isUserLoginPopups()) {
                                ChooseCsmUserDialog dialog = new ChooseCsmUserDialog();
                                dialog.showOrderDetailDialog(LoginActivity.this, userIcare.data.getCsmUsers(), (position, isNoPopup) -> {
                                    mPosition = position;
                                    if (!isNoPopup)
                                        extracted(position);
                                    else
                                        userLoginNoPopup(position, data);
                                });
                            } else {
                                toHomeActivity(data);
                            }
                        } else {

                            PrefManager.savePwd(LoginActivity.this, "");
                            if (userIcare != null && userIcare.msg != null && userIcare.msg.contains("83416813")) {
                                showCall();
                                return;
                            }
                            ToastUtil.showMessage(userIcare.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * On a worker thread, fetches a token for the account id. If both the token and its data are
     * present, it saves access_token under "token" and goes on to saveSelectedUser with the chosen
     * entry. Otherwise nothing further happens and no message is shown.
     */
    private void extracted(int position) {
        new Thread(() -> {
            Token4Json tokenNew = Tokenservice.getInstance().getTokenNew(userIcare.data.getId());
            if (null != tokenNew && tokenNew.getData() != null) {
                SPUtils.put(MyApplication.getContext(), "token", tokenNew.getData().getAccess_token());
                // position is the index returned by the chooser, used on the same getCsmUsers list
                // that was shown.
                saveSelectedUser(userIcare.data.getId(), userIcare.data.getCsmUsers().get(position), userIcare.data);
            }
        }).start();
    }

    /**
     * Final step of the chooser and no-chooser flows: stores the user JSON, the chosen index and a
     * "true" flag, then opens HomeActivity and finishes so Back does not return here.
     */
    private void toHomeActivity(UserInfo data) {
        SPUtils.put(LoginActivity.this, "user", new Gson().toJson(data));
        // The key is the current version name, so a versionName of "3.2.0" stores "3.2.0" =
        // "true".
        SPUtils.put(LoginActivity.this, PhoneUtil.getVersionName(LoginActivity.this), "true");
        SPUtils.put(LoginActivity.this, "choose_user_position", mPosition);
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        LoginActivity.this.finish();
    }

    /**
     * Reports the account id through UserService.userLoginNoPopup. Only status 200 continues to
     * extracted with the same position; any other status shows the server's msg and stays here.
     */
    private void userLoginNoPopup(int position, UserInfo data) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {
                bb = UserService.getInstance().userLoginNoPopup(userIcare.data.getId());
                runOnUiThread(() -> {
                    if (bb.status == 200) {
                        extracted(position);
                    } else {
                        showToast(bb.msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the chosen member's user id, avatar URL and name, with true, for account id. On status
     * 200 it opens home with the full account u; otherwise it shows msg.
     */
    private void saveSelectedUser(String id, UserInfo.CsmUsers csmUsers, UserInfo u) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {
                bb = UserService.getInstance().saveSelectedUser(id, csmUsers.getUserId(), csmUsers.getUserAvatarUrl(), csmUsers.getName(), true);
                runOnUiThread(() -> {
                    if (bb.status == 200) {
                        toHomeActivity(u);
                    } else {
                        showToast(bb.msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the class named by the "target" extra. When the extra is missing,
     * Class.forName(null) throws, and an unknown name throws ClassNotFoundException. Both are
     * caught, and SplashActivity is returned instead.
     */
    @Override
    protected Class getCallbackActivityClass() {
        String target = getIntent().getStringExtra("target");
        try {
            return Class.forName(target);
        } catch (Exception e) {
            e.printStackTrace();
            return SplashActivity.class;
        }
    }

    /**
     * Downloads the upgrade APK on a worker thread behind a horizontal progress dialog that the
     * user cannot dismiss. The file is written to AppConfig.DB_PATH/iCare_patient.apk in 1 KB
     * chunks. When the copy completes and the APK is signed like this app, it is passed to
     * installIt; otherwise a toast reports the failure.
     */
    private void downFileAsyn(final String upgradeUrl) {
        final ProgressDialog xh_pDialog = new ProgressDialog(this);
        xh_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        xh_pDialog.setTitle("提示信息");
        xh_pDialog.setMessage("正在下载最新版本...");
        xh_pDialog.setIndeterminate(false);
        xh_pDialog.setCancelable(false);
        xh_pDialog.setCanceledOnTouchOutside(false);    // 设置在点击Dialog外是否取消Dialog进度条
        xh_pDialog.show();
        new Thread() {

            @Override
            public void run() {
                try {

                    HttpClient client = new DefaultHttpClient();
                    // The request URL goes through ServerUrl.rewrite before the GET is built.
                    HttpGet get = new HttpGet(com.ixveren.network.ServerUrl.rewrite(upgradeUrl));
                    String basePath = AppConfig.DB_PATH;
                    File folder = new File(basePath);

                    if (!folder.exists()) {
                        // mkdir creates only the last directory level, so the parent of DB_PATH
                        // must already exist for the file step to succeed.
                        folder.mkdir();
                    }

                    String fileName = basePath + "/iCare_patient.apk";
                    File file = new File(fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    boolean flag = true;
                    HttpResponse response = client.execute(get);
                    HttpEntity httpEntity = response.getEntity();
                    // HttpEntity reports a negative length when the server sends no
                    // Content-Length; the check below then treats the download as failed.
                    long length = httpEntity.getContentLength();
                    xh_pDialog.setMax((int) length);

                    FileOutputStream fileout = null;
                    InputStream is = httpEntity.getContent();
                    try {
                        // Both a missing stream and a length of 0 or less take the failure toast,
                        // and the file stays empty because no output stream was opened.
                        if (is != null && length > 0) {
                            int len = 0;
                            long total = 0;
                            byte[] buf = new byte[1024];
                            fileout = new FileOutputStream(file);
                            // total grows by each read count; for a 3000-byte body, reads of 1024,
                            // 1024 and 952 set the progress to 1024, 2048 and 3000 against a max
                            // of 3000.
                            while ((len = is.read(buf)) != -1) {
                                // If the progress dialog is no longer showing, the download stops.
                                // flag=false then skips installing.
                                if (!xh_pDialog.isShowing()) {
                                    flag = false;
                                    break;
                                }
                                fileout.write(buf, 0, len);
                                total += len;
                                xh_pDialog.setProgress((int) total);
                            }
                        } else {
                            ToastUtil.showMessage("下载失败!");
                        }
                    } finally {
                        // The streams are closed even when a read or write throws, and before the
                        // signature check opens the file.
                        if (fileout != null) {
                            fileout.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                    // fileout is non-null only when the copy branch ran, so a failed length check
                    // never reaches the signature check or install.
                    if (flag && fileout != null) {
                        if (isSignedLikeThisApp(fileName)) {
                            installIt(fileName);
                        } else {
                            ToastUtil.showMessage("软件升级失败");
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("升级文件下载失败！");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("软件升级失败");
                } finally {
                    // The dialog is dismissed on the UI thread after success, after either caught
                    // exception and after an early return.
                    runOnUiThread(xh_pDialog::dismiss);
                }
            }
        }.start();

    }

    /**
     * Reads the signatures of the downloaded archive and of the installed package. The result is
     * true only when the archive parses, declares this app's package name and has a signature
     * array equal to the installed one, element by element and in order.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // An archive that fails to parse, has no signatures or names another package is rejected
        // before the installed package is queried.
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void installIt(final String fileName) {
        runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FileProvider7 provides the content URI passed with the APK MIME type, so the
                // system installer opens the file.
                intent.setDataAndType(FileProvider7.getUriForFile(LoginActivity.this, new File(fileName)), "application/vnd.android.package-archive");
                startActivity(intent);
                // Removes the stored user before finishing this activity, so no login remains
                // saved after the upgrade.
                SPUtils.remove(LoginActivity.this, "user");
                LoginActivity.this.finish();
            }
        });
    }

    /*	版本升级提示
     */
    public void alertRequestSJdialog() {
        // The dialog cannot be cancelled by Back or by tapping outside. "是" starts downFileAsyn
        // with the fixed download URL; "否" only closes it and leaves the user on this screen.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("友情提示")
                .setMessage("您使用的客户端已经失效！是否进行升级")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String path = "https://download.example/api/FileDownload?fileName=iCare_patient.apk";
                        downFileAsyn(path);
                    }
                })
                .setNeutralButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The Back key is consumed here and handed to exit, so a single press never finishes the
     * activity through the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Set by the first back press. Until the posted reset runs it turns the next press into an
     * exit.
     */
    boolean isExit = false;

    /**
     * The first back press only shows the hint, sets isExit and posts a reset of isExit on mHandler
     * with a 2000 ms delay. A later press while isExit is true opens the launcher and finishes.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showMessage(R.string.msg_exit_next);
            mHandler.postDelayed(() -> isExit = false, 2000);
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from tapping et_dengji_hospital. The result code is not checked,
        // only that data is present. hospitalId is what loginByDengJi sends, and the field shows
        // the name.
        if (requestCode == 0 && data != null) {
            hospitalId = data.getStringExtra("hospitalId");
            hospitalName = data.getStringExtra("hospitalName");
            etDengjiHospital.setText(hospitalName);
        }
    }

    /**
     * ButterKnife calls this for each listed id; the cases below tell them apart by view id.
     */
    @OnClick({R.id.et_dengji_hospital, R.id.iv_dengji_name_clear, R.id.iv_dengji_num_clear, R.id.btn_dengji_login, R.id.tv_dengjihao, R.id.iv_code, R.id.iv_code1, R.id.iv_code2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switches to the registration-number panel, redraws its captcha in ivCode2 and
            // recolors the tabs. The watchers for the name and number fields are added here, so
            // their clear icons react only after this tab has been opened.
            case R.id.tv_dengjihao:
                Bitmap bitmap = Code.getInstance().createBitmap();
                ivCode2.setImageBitmap(bitmap);
                tv_psw_login.setTextColor(Color.parseColor("#9c9c9c"));
                tv_yzm_login.setTextColor(Color.parseColor("#9c9c9c"));
                tvDengjihao.setTextColor(Color.parseColor("#47B04B"));
                ll_yzm_login.setVisibility(View.GONE);
                ll_login_by_psw.setVisibility(View.GONE);
                llLoginByDengjihao.setVisibility(View.VISIBLE);
                etDengjiName.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.length() > 0) {
                            ivDengjiNameClear.setVisibility(View.VISIBLE);
                        } else {
                            ivDengjiNameClear.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                etDengjiNum.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The number field alone decides the button color and its clear icon; the
                        // name field only toggles its own clear icon.
                        if (editable.length() > 0) {
                            ivDengjiNumClear.setVisibility(View.VISIBLE);
                            btnDengjiLogin.setBackground(getResources().getDrawable(R.drawable.bg_login_button_green));
                        } else {
                            ivDengjiNumClear.setVisibility(View.INVISIBLE);
                            btnDengjiLogin.setBackground(getResources().getDrawable(R.drawable.bg_login_button_gray));
                        }
                    }
                });
                break;
            case R.id.et_dengji_hospital:

                // Request code 0 must stay in step with the check in onActivityResult.
                Intent intent = new Intent(this, LoginSelectHosActivity.class);
                startActivityForResult(intent, 0);

                break;
            case R.id.iv_code:
                Bitmap bitmap1 = Code.getInstance().createBitmap();
                ivCode.setImageBitmap(bitmap1);
                break;
            case R.id.iv_code1:
                Bitmap bitmap2 = Code.getInstance().createBitmap();
                ivCode1.setImageBitmap(bitmap2);
                break;
            case R.id.iv_code2:
                Bitmap bitmap3 = Code.getInstance().createBitmap();
                ivCode2.setImageBitmap(bitmap3);
                break;
            case R.id.iv_dengji_name_clear:
                etDengjiName.setText("");
                break;
            case R.id.iv_dengji_num_clear:
                etDengjiNum.setText("");
                break;
            case R.id.btn_dengji_login:
                MobclickAgent.onEvent(this, "login_dengjihao");
                exit_login();
                // Checks run in this order: hospital, name, registration number, captcha present,
                // captcha matches, then the cb_login consent box. The hospital text is filled only
                // from onActivityResult, so a user who never picked a hospital is stopped here.
                if (TextUtils.isEmpty(etDengjiHospital.getText().toString())) {
                    showToast("请选择就诊医院");
                    return;
                }
                if (TextUtils.isEmpty(etDengjiName.getText().toString())) {
                    showToast("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(etDengjiNum.getText().toString())) {
                    showToast("请填写登记号");
                    return;
                }
                if (StringUtils.isEmpty(etRandomCode2.getText().toString())) {
                    ToastUtils.showShort("请输入图片验证码");
                    return;
                }
                if (!etRandomCode2.getText().toString().toLowerCase(Locale.ROOT).equals(Code.getInstance().getCode().toLowerCase(Locale.ROOT))) {
                    ToastUtils.showShort("图片验证码不正确，请重新输入");
                    etRandomCode2.setText("");
                    Bitmap bitmap4 = Code.getInstance().createBitmap();
                    ivCode2.setImageBitmap(bitmap4);
                    return;
                }
                if (!cb_login.isChecked()) {
                    ToastUtil.showMessage("请先同意用户协议和隐私政策");
                    return;
                }
                loginByDengJi();
                break;
        }
    }

    /**
     * Sends hospitalId, the registration number and the name from a worker thread. On success the
     * version gate runs before anything is stored, unlike the other paths. It then saves ids, the
     * user JSON and push registration, and either asks for family confirmation or opens home with
     * the "DengJi" extra.
     */
    public void loginByDengJi() {
        new Thread() {
            @Override
            public void run() {
                userIcare = UserService.getInstance().loginByDengJi(hospitalId, etDengjiNum.getText().toString(), etDengjiName.getText().toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        // Success is judged by success here, as in doCodeLogin; the failure branch
                        // matches the other paths: clear the password, then take the marker check
                        // or show a toast.
                        if (userIcare.success) {
                            hideSoftKeyboard();
                            UserInfo data = userIcare.data;
                            int versionCode = PhoneUtil.getVersionCode(LoginActivity.this);
                            //判断当前软件是否需要版本升级
                            if (userIcare.data.upgrade) {
                                if (versionCode < userIcare.data.versionCode) {
                                    alertRequestSJdialog();
                                    return;
                                }
                            }
                            // Saves an empty SMS phone, so the SMS panel starts empty next time.
                            PrefManager.savePhoneNumByYZM(LoginActivity.this, "");
                            data.setPassword(data.getPassword());
                            data.setLoginName(username);
                            // Both ids are kept in fields because the family dialogs run later and
                            // pass them on to regNoLoginPlusOne and doRegCodeLogin.
                            currentlyLoggedInUserId = userIcare.data.getCurrentlyLoggedInUserId();
                            id = userIcare.data.getId();
                            // This write happens before fileUuidUrl is set two lines below; on the
                            // popup branch this earlier JSON is the one that stays stored.
                            SPUtils.put(LoginActivity.this, "user", new Gson().toJson(data));
                            SPUtils.put(LoginActivity.this, "xmpp", data.getPassword());
                            data.fileUuidUrl = data.getUserAvatarUrl();
                            UMConfigure.init(LoginActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
                            myApplication.setUserICare(data);
                            myApplication.setFamilyHealthHome("", "");
                            SDKCoreHelper.init(LoginActivity.this, ECInitParams.LoginMode.FORCE_LOGIN);
                            LoginActivity.this.setJPushAlias(data);
                            LoginActivity.this.registerJPushDeviceId(data.getId(), "111111");
                            // When isPopup is set, the user must confirm whether the returned name
                            // is a family member before entering home.
                            if (userIcare.data.isPopup()) {
                                //弹窗，家庭成员确认
                                showConfirmFamilyDialog(userIcare.data.getName(), data);
                            } else {
                                //若没弹窗，直接进入首页
                                doMainIntent(data);
                                // Writes "user" again after fileUuidUrl was set, so on the
                                // no-popup branch the stored JSON includes it.
                                SPUtils.put(LoginActivity.this, "user", new Gson().toJson(data));
                            }
                        } else {
                            PrefManager.savePwd(LoginActivity.this, "");
                            if (userIcare != null && userIcare.msg != null && userIcare.msg.contains("83416813")) {
                                showCall();
                                return;
                            }
                            ToastUtil.showMessage(userIcare.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Hides the keyboard for the focused view's window; when the service, the focused view or its
     * window token is missing, nothing happens.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
    }

    private void regNoLoginPlusOne(UserInfo data) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {
                // Sent when the user confirms the family member. On status 200 the user goes home
                // with the "DengJi" extra; otherwise the server's msg is shown.
                bb = UserService.getInstance().regNoLoginplusOne(currentlyLoggedInUserId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bb.status == 200) {
                            doMainIntent(data);
                        } else {
                            showToast(bb.msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the family-confirmation dialog in the shared confirmDialog field. "是" records the
     * member through regNoLoginPlusOne, and "否" opens showOfferNewPhoneDialog so the user can log
     * in with a different phone.
     */
    public void showConfirmFamilyDialog(String name, UserInfo data) {
        confirmDialog = new AlertDialog.Builder(this).create();
        View inflate = View.inflate(this, R.layout.dialog_confirm_family, null);
        confirmDialog.setView(inflate);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_concontent);
        TextView tvNo = (TextView) inflate.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) inflate.findViewById(R.id.tv_yes);
        SpannableString ss = new SpannableString("请确认" + name + "是否为您的家庭成员\n(若Ta不是您的家庭成员，请务必选择“否”)");
        // The span starts at index 3, right after the three-character prefix, and covers exactly
        // the name. A two-character name is styled over indexes 3 to 5 in green at 25 dp, since
        // the true flag makes the size device-independent.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#47B04B")), 3, name.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(25, true), 3, name.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ss);
        tvYes.setOnClickListener(v -> {
            confirmDialog.cancel();
            // 家庭成员+1
            regNoLoginPlusOne(data);
        });
        tvNo.setOnClickListener(v -> {
            confirmDialog.cancel();
            // 弹出手机号和验证码填写框
            showOfferNewPhoneDialog();
        });
        // The window exists once create() has run. Its width is set to match the parent before
        // show(), so the dialog opens full width and centered.
        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        confirmDialog.show();
    }


    private void doMainIntent(UserInfo data) {
        Intent intent = new Intent(this, HomeActivity.class);
        // HomeActivity receives "DengJi" = true only from the registration-number paths;
        // toHomeActivity and doRegCodeLogin do not add it.
        intent.putExtra("DengJi", true);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a second dialog in the same confirmDialog field that collects a new phone and SMS
     * code. Unlike the main panels, it needs no picture captcha or consent tick before sending or
     * logging in.
     */
    public void showOfferNewPhoneDialog() {
        confirmDialog = new AlertDialog.Builder(this).create();
        View inflate = View.inflate(this, R.layout.dialog_offer_new_phone, null);
        confirmDialog.setView(inflate);
        ClearEditText dialog_etPhone = (ClearEditText) inflate.findViewById(R.id.et_phone_login_dialog);
        EditText dialog_etCode = (EditText) inflate.findViewById(R.id.et_phone_yzm_dialog);
        TextView dialog_tvSendCode = (TextView) inflate.findViewById(R.id.tv_send_yzm);
        TextView tvNo = (TextView) inflate.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) inflate.findViewById(R.id.tv_yes);
        // The phone must be non-empty and pass isMobileNO before sendMs runs the countdown on the
        // dialog's own send label.
        dialog_tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equalsIgnoreCase(dialog_etPhone.getText().toString())) {
                    ToastUtil.showMessage("请输入您的手机号");
                    et_login_name.clearFocus();
                    return;
                } else {
                    if (!CommonlyUsedTools.isMobileNO(dialog_etPhone.getText().toString())) {
                        ToastUtil.showMessage("请输入正确的手机号码");
                        et_login_name.clearFocus();
                        return;
                    }
                    sendMs(dialog_tvSendCode, dialog_etPhone);
                }
            }
        });
        // The phone goes into the username field, where doRegCodeLogin's success callback reads it
        // as the login name. Empty phone, empty code and no network each stop with a toast before
        // the dialog closes.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CharSequence text = dialog_etPhone.getText();
                username = text == null ? "" : text + "";
                CharSequence text1 = dialog_etCode.getText();
                String password = text1 == null ? "" : text1 + "";

                if ("".equalsIgnoreCase(username)) {
                    ToastUtil.showMessage("请输入您的手机号");
                    dialog_etPhone.clearFocus();
                    return;
                }
                if ("".equals(password)) {
                    ToastUtil.showMessage("请输入您的验证码");
                    dialog_etCode.requestFocus();
                    return;
                }
                if (!NetUtil.isNetWork(LoginActivity.this)) {
                    ToastUtil.showMessage("网络不可用！");
                    return;
                }
                confirmDialog.cancel();
                PrefManager.savePhoneNumByYZM(LoginActivity.this, dialog_etPhone.getText().toString().trim());
                // id and currentlyLoggedInUserId come from the registration-number login that
                // opened the family dialog.
                doRegCodeLogin(username, password, "M", id, currentlyLoggedInUserId);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });
        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        confirmDialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    //联系客服权限申请成功回调
    @Override
    public void onRequestPermissionSuccess() {
        // Reached after the call permission requested by showCall is granted. The prompt shows the
        // msg of the failed login that was stored last in userIcare, and "是" starts a direct
        // ACTION_CALL to the fixed support number.
        new AlertDialog.Builder(LoginActivity.this).setTitle("是否拨打客服电话")
                .setMessage(userIcare.msg)
                .setPositiveButton("是", (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-12345678")));
                    dialog.dismiss();
                }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).show();
    }
}
