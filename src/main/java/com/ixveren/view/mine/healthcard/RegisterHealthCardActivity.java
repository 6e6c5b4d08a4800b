/*
 * Collects a user's personal details for a health card, verifies the phone number by SMS code,
 * then registers the card with a hospital platform and saves the returned card id to the app's
 * server. On start it may first check whether the user already has a card and jump to the card
 * screen, and it always fetches an access token in the background. Submitting checks the required
 * fields and verifies the SMS code; only then, and only with a token present, does it build a
 * signed request whose body is an AES-encrypted XML form. The encrypted reply is decrypted and
 * parsed as XML, and a success code or the 1101 code leads to saveHealthCardId, which closes the
 * screen. Each network call runs on its own Thread, with most UI updates posted back through
 * runOnUiThread.
 */
package com.ixveren.view.mine.healthcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.slide.mainview.fragement.PersonCenterPageFragement4;
import com.galvoro.app.R;
import com.galvoro.app.api.http.AESHisHos;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.util.ViewUtil;
import com.galvoro.app.view.healthcard.HealthCardBaseInfo;
import com.galvoro.app.view.healthcard.HealthCardInfo4Json;
import com.galvoro.app.view.healthcard.HealthCardService;
import com.galvoro.app.view.healthcard.MyHealthCardActivity;
import com.galvoro.app.view.hospital.newhos.HisHosAES4Json;
import com.galvoro.app.view.hospital.newhos.HisHosToken4Json;
import com.galvoro.app.view.hospital.newhos.HospitalInfoService;
import com.galvoro.app.view.hospital.newhos.PostHishosJson;
import com.ixveren.bean.HealthCardIdBean;
import com.ixveren.bean.SaveIdBean;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.sourceforge.simcpux.MD5Util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RegisterHealthCardActivity extends LoginIcareFilterActivity {

    /**
     * The bound views below are filled by ButterKnife.bind in onCreate and are null before that
     * call, so no method that touches them may run earlier.
     */
    @BindView(R.id.tv_centerTitle)
    TextView tvCenterTitle;
    @BindView(R.id.tv_leftImage)
    ImageView tvLeftImage;
    @BindView(R.id.tv_map)
    ImageView tvMap;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.ll_nation)
    LinearLayout llNation;
    @BindView(R.id.et_phone_yzm)
    EditText etPhoneYzm;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.tv_zhengjian)
    TextView tvZhengjian;
    @BindView(R.id.ll_zhengjian)
    LinearLayout llZhengjian;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.et_home_address)
    EditText etHomeAddress;
    @BindView(R.id.ll_home_address)
    LinearLayout llHomeAddress;
    @BindView(R.id.et_now_address)
    EditText etNowAddress;
    @BindView(R.id.ll_now_address)
    LinearLayout llNowAddress;
    @BindView(R.id.et_registed_address)
    EditText etRegistedAddress;
    @BindView(R.id.ll_registed_address)
    LinearLayout llRegistedAddress;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.ll_contact_name)
    LinearLayout llContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.ll_contact_phone)
    LinearLayout llContactPhone;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.ll_synchronization)
    LinearLayout llSynchronization;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    @BindView(R.id.tv_send_yzm)
    TextView tvSendYzm;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Access token for the hospital platform. getHosToken writes it from a worker thread;
     * verifyYZM, getWParams and getSign read it. It stays null until that request returns a
     * non-null token.
     */
    private String hisHostoken;

    private HealthCardBaseInfo healthCardBaseInfo;
    /**
     * Result of the existing-card lookup, written on a worker thread in isHasHealthCard and read
     * in the runnable it posts to the UI thread.
     */
    private HealthCardInfo4Json healthCardResult;
    private boolean over = false;

    /**
     * Codes chosen in the gender, nation and ID-type dialogs. They start empty: submit requires
     * sexCode and zhengJianCode, but nationCode may still be empty when it is written into the
     * request XML.
     */
    private String sexCode = "";
    private String nationCode = "";
    private String zhengJianCode = "";
    /**
     * Phone number and SMS code copied from the inputs in verifyYZM, so the worker thread there
     * reads these strings rather than the views.
     */
    private String phoneNum;
    private String phoneYZM;
    /**
     * Seconds left in the resend countdown. The countdown thread decrements it and the UI-thread
     * lambdas read it to draw the button label.
     */
    private int num;
    /**
     * Intent extra; only the exact string "true" triggers the existing-card lookup in onCreate.
     */
    private String flag;
    CustomDatePicker customDatePicker;
    /**
     * Today's date without the time part; it is the date the birthday picker opens on.
     */
    String nowTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_health_card);
        ButterKnife.bind(this);
        setTitle("填写个人信息");

        // getUser_2 comes from the base activity. mUser is used below without a null check in
        // validateOtherBase, saveHealthCardId and isHasHealthCard, so those paths expect a
        // logged-in user.
        flag = getIntent().getStringExtra("flag");
        mUser = getUser_2();

        // Prefills name and phone from the user profile so the user only has to fill in the
        // remaining fields.
        initInfo();

        // With flag "true", the progress dialog shown here stays up until isHasHealthCard's result
        // arrives and dismisses it.
        if (flag != null && "true".equals(flag)) {
            DialogUtil.showProgress(RegisterHealthCardActivity.this);
            isHasHealthCard();
        }
        // The token is requested on every start, whatever the flag, because the SMS-verified
        // submit path only proceeds to registration once hisHostoken is set.
        getHosToken();

        initDatePicker();

    }


    /**
     * Copies only non-null profile values, so a missing name or phone leaves that field as the
     * layout defines it.
     */
    private void initInfo() {
        if (mUser != null) {
            if (mUser.getName() != null) {
                etName.setText(mUser.getName());
            }

            if (mUser.getTelephone() != null) {
                etTelephone.setText(mUser.getTelephone());
            }
        }
    }

    private void initDatePicker() {
        // The full "yyyy-MM-dd HH:mm" string is the picker's upper bound, so no birthday after the
        // current moment can be picked; the field keeps only the text before the space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowTime = sdf.format(new Date());
        this.nowTime = nowTime.split(" ")[0];
        //初始化日期
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String time) {
                // The picker reports a date and time joined by a space; only the date part is
                // shown, and getSign and getStringBuilder later read this label as the birthday.
                tvBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", nowTime);
        // Hides the time columns, so the picker only asks for a date.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @OnClick({R.id.ll_gender, R.id.ll_nation, R.id.ll_zhengjian,
            R.id.tv_send_yzm, R.id.tv_submit,R.id.ll_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_birthday:
                // Opens the picker on today's date rather than on any birthday already chosen.
                customDatePicker.show(nowTime);
                break;
            case R.id.ll_gender:
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                // Option list 1 is passed together with tvGender as the dialog's target view, and
                // the callback keeps the selected code, which is what goes into the request as
                // gender_code. Lists 2 and 3 below follow the same pattern for nation and ID type.
                ViewUtil.initDialog(builder, ToolsUtils.getTargetList(1), tvGender,
                        "性别", new ViewUtil.Callback() {
                            @Override
                            public void setQuestion(String code) {
                                sexCode = code;
                            }
                        });
                builder.show();
                break;
            case R.id.ll_nation:

                builder=new AlertDialog.Builder(this);
                ViewUtil.initDialog(builder, ToolsUtils.getTargetList(2), tvNation,
                        "民族", new ViewUtil.Callback() {
                            @Override
                            public void setQuestion(String code) {
                                nationCode = code;
                            }
                        });
                builder.show();
                break;
            case R.id.ll_zhengjian:

               builder=new AlertDialog.Builder(this);
                ViewUtil.initDialog(builder, ToolsUtils.getTargetList(3), tvZhengjian,
                        "证件", new ViewUtil.Callback() {
                            @Override
                            public void setQuestion(String code) {
                                zhengJianCode=code;
                            }
                        });
                builder.show();
                break;
            case R.id.tv_send_yzm:
                // An empty phone gets its own message; a non-empty number must also pass
                // isMobileNO before any SMS is requested.
                if ("".equalsIgnoreCase(etTelephone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
                } else if (CommonlyUsedTools.isMobileNO(etTelephone.getText().toString())) {
                    // The progress dialog shown here is dismissed in sendMs's UI callback, whether
                    // or not sending succeeded.
                    showProgress();
                    sendMs();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_submit:
                // Required fields are checked in this order: name, gender, ID type, ID number,
                // phone, SMS code; the first missing one produces its message and nothing is sent.
                // Nation, addresses, birthday and contact fields are optional here and are sent as
                // whatever they hold.
                if (!ToolsUtils.isEmpty(etName.getText().toString())) {
                    if (!ToolsUtils.isEmpty(sexCode)) {
                        if (!ToolsUtils.isEmpty(zhengJianCode)) {
                            if (!ToolsUtils.isEmpty(etIdNum.getText().toString())) {
                                if (!ToolsUtils.isEmpty(etTelephone.getText().toString())) {
                                    if (!ToolsUtils.isEmpty(etPhoneYzm.getText().toString())) {
                                        // The progress dialog stays up across the SMS-code check,
                                        // the registration call and the id save, and each of those
                                        // steps dismisses it when the chain stops.
                                        DialogUtil.showProgress(RegisterHealthCardActivity.this);
                                        verifyYZM();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "请输入您的验证码", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                                    tvSubmit.setClickable(true);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "请输入证件号码", Toast.LENGTH_SHORT).show();
                                tvSubmit.setClickable(true);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "请选择证件类型", Toast.LENGTH_SHORT).show();
                            tvSubmit.setClickable(true);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入性别", Toast.LENGTH_SHORT).show();
                        tvSubmit.setClickable(true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                    tvSubmit.setClickable(true);
                }
                break;
        }
    }

    /**
     * 校验其余的信息是否正确
     */
    public boolean validateOtherBase() {
        // A fresh HealthCardBaseInfo is built on every call. It fills name, ID number, phone and
        // user id, and returns false after showing the first problem found.
        healthCardBaseInfo = new HealthCardBaseInfo();
        if (!"".equals(etName.getText().toString().trim())) {
            healthCardBaseInfo.name = etName.getText().toString();
        } else {
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
            tvSubmit.setClickable(true);
            return false;
        }
        if ("".equals(etIdNum.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
            tvSubmit.setClickable(true);
            return false;
        } else {
            String test = "";
            try {
                // IDCardValidate returns an empty string for a valid number and a message
                // otherwise; the input is lowercased before the check.
                test = com.galvoro.app.util.CommonlyUsedTools.IDCardValidate(etIdNum.getText().toString().toLowerCase());
            } catch (Exception e) {
                // Any exception thrown during validation becomes the message, so a crash inside
                // the check is reported as an invalid ID.
                test = e.toString();
            }
            // A non-empty result means invalid, and that text is shown to the user as is.
            if (!"".equals(test)) {
                Toast.makeText(getApplicationContext(), test, Toast.LENGTH_SHORT).show();
                tvSubmit.setClickable(true);
                return false;
            }
            healthCardBaseInfo.id_no = etIdNum.getText().toString();
        }

        if ("".equals(etTelephone.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            tvSubmit.setClickable(true);
            return false;
        } else {
            healthCardBaseInfo.phone = etTelephone.getText().toString();

        }
        // user_id comes from mUser, so this line needs the logged-in user set in onCreate.
        healthCardBaseInfo.user_id = mUser.getId();
        return true;
    }

    /**
     * 发送短信
     */
    public void sendMs() {
        // The number is read on the UI thread before the worker starts, because views must not be
        // read from the worker.
        final String phoneNum = etTelephone.getText().toString();
        new Thread() {

            BaseBeanMy result;

            public void run() {
                // sendYZM blocks on the worker thread; its result is then handled on the UI
                // thread.
                result = HealthCardService.getInstance().sendYZM(phoneNum);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (result.success) {
                            Toast.makeText(getApplicationContext(), "验证码已通过短信形式，发送到您的手机上！", Toast.LENGTH_SHORT).show();
                            // The resend countdown starts only after the server confirms the SMS
                            // was sent, so a failed send leaves the button enabled.
                            startRunNum();
                        } else {
                            Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    private void startRunNum() {
        new Thread() {
            @Override
            public void run() {
                // Counts 60 down to 1, posting a label such as "(60s)重新发送", then "(59s)…", one
                // second apart, with the button disabled; after about 60 seconds the loop ends and
                // the button is re-enabled with its original text.
                num = 60;
                while (num > 0) {
                    try {
                        runOnUiThread(() -> {
                            tvSendYzm.setText("(" + num + "s)重新发送");
                            tvSendYzm.setEnabled(false);
                        });
                        // An interrupt only cuts one wait short; num is still decremented, so the
                        // countdown goes on.
                        this.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    num--;
                }
                runOnUiThread(() -> {
                    tvSendYzm.setText("获取验证码");
                    tvSendYzm.setEnabled(true);
                });
            }

        }.start();
    }

    /**
     * 验证验证码
     */
    public void verifyYZM() {
        // A null Editable becomes an empty string, so the emptiness checks below also cover that
        // case.
        phoneNum = (etTelephone.getText() == null ? "" : (etTelephone.getText() + ""));
        phoneYZM = (etPhoneYzm.getText() == null ? "" : (etPhoneYzm.getText() + ""));

        if ("".equalsIgnoreCase(phoneNum)) {
            Toast.makeText(getApplicationContext(), "请输入您的手机号", Toast.LENGTH_LONG).show();
            // Focus moves to the empty field so the user can type straight away; the same is done
            // for the code field below.
            etTelephone.setFocusable(true);
            etTelephone.setFocusableInTouchMode(true);
            etTelephone.requestFocus();
            tvSubmit.setClickable(true);
            return;

        }
        if ("".equals(phoneYZM)) {
            Toast.makeText(getApplicationContext(), "请输入您的验证码", Toast.LENGTH_SHORT).show();
            etPhoneYzm.setFocusable(true);
            etPhoneYzm.setFocusableInTouchMode(true);
            etPhoneYzm.requestFocus();
            tvSubmit.setClickable(true);
            return;
        }
        // Without a network, the progress dialog shown on submit is dismissed before returning.
        if (!NetUtil.isNetWork(RegisterHealthCardActivity.this)) {
            DialogUtil.dismissProgress();
            Toast.makeText(getApplicationContext(), "网络不可用！", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread() {

            BaseBeanMy result;

            @Override
            public void run() {
                // Verifies the SMS code for the number. Only on success does the flow go on to
                // registration, and only if the token has already arrived; otherwise the chain
                // stops at this point.
                result = HealthCardService.getInstance().validateCode(phoneNum, phoneYZM);
                runOnUiThread(() -> {
                    if (result.success) {
                        if (!ToolsUtils.isEmpty(hisHostoken)) {
                            getWParams();
                        }

                    } else {
                        DialogUtil.dismissProgress();
                        Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }.start();
    }


    public void getHosToken() {
        new Thread(() -> {
            // Runs once per onCreate with no retry; a null token leaves hisHostoken unchanged.
            HisHosToken4Json result = HospitalInfoService.getInstance().getToken();
            if (result.getAccess_token() != null) {
                hisHostoken = result.getAccess_token();
            }
        }).start();
    }

    /**
     * Runs on the UI thread, so the form views are read here while the request fields are built;
     * only the network call and reply handling move to the worker thread.
     */
    private void getWParams() {
        PostHishosJson postParams = new PostHishosJson();
        postParams.token_type = "api_credentials";
        postParams.token = hisHostoken;
        postParams.method = "card.manager.system.regist";
        postParams.version = "v1.0";
        postParams.app_id = "YOUR_APP_ID";
        // biz_content is the encrypted JSON-wrapped XML form, and sign is an MD5 over the same
        // form in plain XML. Both read the current field values, so the form must not change
        // between the two calls.
        postParams.biz_content = getBizContent();
        postParams.nonce_str = "123456";
        postParams.sign = getSign();
        new Thread(() -> {
            HisHosAES4Json result = HealthCardService.getInstance().hishosAES(postParams);
            // The code "10000" means the platform accepted the envelope, and only then is data
            // present to decrypt; any other code shows the platform's own message.
            if ("10000".equals(result.getCode())) {
                String data = AESHisHos.decrypt1(result.getData());
                try {
                    // Parsing happens on this worker thread, and any parse or decrypt-output
                    // failure is reported as a registration failure on the UI thread.
                    parseXMLWithPull(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        DialogUtil.dismissProgress();
                        Toast.makeText(getApplicationContext(), "健康卡注册失败", Toast.LENGTH_SHORT).show();
                    });
                }
            } else {
                DialogUtil.dismissProgress();
                ToastUtil.showMessage(result.getMsg());
            }
        }).start();
    }

    /**
     * Walks the XML with a pull parser, collecting return_code, return_desc and rhcv_id wherever
     * they appear, and acts when the closing </response> tag is reached. Tags that are missing
     * leave their value as an empty string.
     */
    public void parseXMLWithPull(String xmlData) throws Exception {
        String return_code = "", return_desc = "", rhcv_id = "";
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmlData));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is read before the switch because it gives the tag name for both start and
            // end events; for other event types it is not used.
            String nodeName = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("return_code".equals(nodeName)) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the parser.next call at the bottom of the loop moves past it.
                        return_code = parser.nextText();
                    } else if ("return_desc".equals(nodeName)) {
                        return_desc = parser.nextText();
                    } else if ("rhcv_id".equals(nodeName)) {
                        rhcv_id = parser.nextText();
                    }
                    break;
                }
                // 完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("response".equals(nodeName)) {
                        Log.d("RegisterHealthCard", "return_code is " + return_code);
                        Log.d("RegisterHealthCard", "return_desc is " + return_desc);
                        Log.d("RegisterHealthCard", "rhcv_id is " + rhcv_id);
                        // The flag is set for every response, whatever its code.
                        PersonCenterPageFragement4.isQueryCode = true;
                        // Code "1" is the success path: the analytics event is logged and the
                        // returned card id is saved, and the progress dialog stays up until that
                        // save finishes.
                        if ("1".equals(return_code)) {
                            //绑定成功保存标识符到服务器
                            MobclickAgent.onEvent(this, "jiankangka_lingquchenggong");
                            saveHealthCardId(rhcv_id);
                        } else {
                            DialogUtil.dismissProgress();
                            ToastUtil.showMessage(return_desc);
                            // For code 1101 the platform's message is shown and the progress
                            // dialog closed, but the returned rhcv_id is still saved; any other
                            // code ends the flow here.
                            if ("1101".equals(return_code)) {
                                saveHealthCardId(rhcv_id);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Stores the platform card id against the logged-in user and the name typed in the form. On
     * success it closes the progress dialog and finishes the activity; on failure it shows the
     * server's message and stays on the form.
     */
    private void saveHealthCardId(String echId) {
        new Thread(new Runnable() {
            HealthCardIdBean healthCardIdBean = null;

            @Override
            public void run() {
                healthCardIdBean = HealthCardService.getInstance().saveJLHealthCardId(new SaveIdBean(mUser.getId(), echId, etName.getText().toString()));
                runOnUiThread(() -> {
                    if (healthCardIdBean.isSuccess()) {
                        Log.d("RegisterHealthCard", "saveJLHealthCardId is success");
                        MobclickAgent.onEvent(RegisterHealthCardActivity.this, "jiankangka_baocunchenggong");
                        DialogUtil.dismissProgress();
                        finish();
                    } else {
                        DialogUtil.dismissProgress();
                        ToastUtil.showMessage(healthCardIdBean.getMsg());
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the signing string from every envelope field, in the alphabetical key order app_id,
     * body, method, nonce_str, token, token_type, version, joined by "&", then appends the secret,
     * takes the MD5 and uppercases it. The body here is the same XML that getStringBuilder wraps,
     * so any change to one must be made identically in the other or the signature will not match.
     */
    public String getSign() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("app_id=");
        stringBuilder.append("YOUR_APP_ID");
        stringBuilder.append("&");
        stringBuilder.append("body=");
        stringBuilder.append("<request>");
        stringBuilder.append("<access>");
        stringBuilder.append("<access_type_code>");
        stringBuilder.append("2");
        stringBuilder.append("</access_type_code>");
        stringBuilder.append("<access_no>");
        stringBuilder.append("YOUR_ACCESS_NO");
        stringBuilder.append("</access_no>");
        stringBuilder.append("<trade_no>");
        stringBuilder.append("0232");
        stringBuilder.append("</trade_no>");
        stringBuilder.append("</access>");
        stringBuilder.append("<datas>");
        stringBuilder.append("<name>");
        // htmlEncode escapes &, <, >, quotes and apostrophes, so typed text cannot break the XML
        // structure. The code fields chosen from dialogs are appended without encoding.
        stringBuilder.append(TextUtils.htmlEncode(etName.getText().toString()));
        stringBuilder.append("</name>");
        stringBuilder.append("<gender_code>");
        stringBuilder.append(sexCode);
        stringBuilder.append("</gender_code>");
        stringBuilder.append("<nation_code>");
        stringBuilder.append(nationCode);
        stringBuilder.append("</nation_code>");
        stringBuilder.append("<mobilephone>");
        stringBuilder.append(TextUtils.htmlEncode(etTelephone.getText().toString()));
        stringBuilder.append("</mobilephone>");
        stringBuilder.append("<id_card_type_code>");
        stringBuilder.append(zhengJianCode);
        stringBuilder.append("</id_card_type_code>");
        stringBuilder.append("<id_card_value>");
        stringBuilder.append(TextUtils.htmlEncode(etIdNum.getText().toString()));
        stringBuilder.append("</id_card_value>");
        stringBuilder.append("<home_address>");
        stringBuilder.append(TextUtils.htmlEncode(etHomeAddress.getText().toString()));
        stringBuilder.append("</home_address>");
        stringBuilder.append("<now_address>");
        stringBuilder.append(TextUtils.htmlEncode(etNowAddress.getText().toString()));
        stringBuilder.append("</now_address>");
        stringBuilder.append("<registed_address>");
        stringBuilder.append(TextUtils.htmlEncode(etRegistedAddress.getText().toString()));
        stringBuilder.append("</registed_address>");
        stringBuilder.append("<birthday>");
        // The picker's default label "请选择" means no date was chosen, so an empty birthday is sent;
        // any other label is reformatted by DateUtil.fTime3.
        String birthdayTime = (tvBirthday.getText().toString().equals("请选择"))?"":DateUtil.fTime3(tvBirthday.getText().toString());
        stringBuilder.append(birthdayTime);
        stringBuilder.append("</birthday>");
        stringBuilder.append("<contact_name>");
        stringBuilder.append(TextUtils.htmlEncode(etContactName.getText().toString()));
        stringBuilder.append("</contact_name>");
        stringBuilder.append("<contact_phone>");
        stringBuilder.append(TextUtils.htmlEncode(etContactPhone.getText().toString()));
        stringBuilder.append("</contact_phone>");
        stringBuilder.append("<qrcode_photo_flag>");
        stringBuilder.append("0");
        stringBuilder.append("</qrcode_photo_flag>");
        stringBuilder.append("</datas>");
        stringBuilder.append("</request>");
        stringBuilder.append("&");
        stringBuilder.append("method=card.manager.system.regist");
        stringBuilder.append("&");
        stringBuilder.append("nonce_str=123456");
        stringBuilder.append("&");
        stringBuilder.append("token=");
        // The token is read at call time, so getSign must run after getHosToken has stored one,
        // which verifyYZM makes sure of before calling getWParams.
        stringBuilder.append(hisHostoken);
        stringBuilder.append("&");
        stringBuilder.append("token_type=api_credentials");
        stringBuilder.append("&");
        stringBuilder.append("version=v1.0");
        stringBuilder.append("YOUR_APP_SECRET");
        return MD5Util.MD5Encode(stringBuilder.toString(), "utf-8").toUpperCase();
    }

    private String getBizContent() {
        StringBuilder stringBuilder = getStringBuilder();
        Log.i("biz_content", "length=" + stringBuilder.length());
        // Only the plain JSON length is logged; the encrypted result is what goes into
        // biz_content.
        String bizContent = AESHisHos.encryptJiLin(stringBuilder.toString());
        return bizContent;
    }

    /**
     * Wraps the request XML as the string value of a "body" key in a one-field JSON object. The
     * XML is inserted without JSON escaping; htmlEncode turns double quotes in user text into
     * &quot;, so typed text cannot end the JSON string early.
     */
    private StringBuilder getStringBuilder() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"");
        stringBuilder.append("body");
        stringBuilder.append("\"");
        stringBuilder.append(":");
        stringBuilder.append("\"");
        stringBuilder.append("<request>");
        stringBuilder.append("<access>");
        stringBuilder.append("<access_type_code>");
        stringBuilder.append("2");
        stringBuilder.append("</access_type_code>");
        stringBuilder.append("<access_no>");
        stringBuilder.append("YOUR_ACCESS_NO");
        stringBuilder.append("</access_no>");
        stringBuilder.append("<trade_no>");
        stringBuilder.append("0232");
        stringBuilder.append("</trade_no>");
        stringBuilder.append("</access>");
        stringBuilder.append("<datas>");
        stringBuilder.append("<name>");
        stringBuilder.append(TextUtils.htmlEncode(etName.getText().toString()));
        stringBuilder.append("</name>");
        stringBuilder.append("<gender_code>");
        stringBuilder.append(sexCode);
        stringBuilder.append("</gender_code>");
        stringBuilder.append("<nation_code>");
        stringBuilder.append(nationCode);
        stringBuilder.append("</nation_code>");
        stringBuilder.append("<mobilephone>");
        stringBuilder.append(TextUtils.htmlEncode(etTelephone.getText().toString()));
        stringBuilder.append("</mobilephone>");
        stringBuilder.append("<id_card_type_code>");
        stringBuilder.append(zhengJianCode);
        stringBuilder.append("</id_card_type_code>");
        stringBuilder.append("<id_card_value>");
        stringBuilder.append(TextUtils.htmlEncode(etIdNum.getText().toString()));
        stringBuilder.append("</id_card_value>");
        stringBuilder.append("<home_address>");
        stringBuilder.append(TextUtils.htmlEncode(etHomeAddress.getText().toString()));
        stringBuilder.append("</home_address>");
        stringBuilder.append("<now_address>");
        stringBuilder.append(TextUtils.htmlEncode(etNowAddress.getText().toString()));
        stringBuilder.append("</now_address>");
        stringBuilder.append("<registed_address>");
        stringBuilder.append(TextUtils.htmlEncode(etRegistedAddress.getText().toString()));
        stringBuilder.append("</registed_address>");
        stringBuilder.append("<birthday>");
        String birthdayTime = (tvBirthday.getText().toString().equals("请选择"))?"":DateUtil.fTime3(tvBirthday.getText().toString());
        stringBuilder.append(birthdayTime);
        stringBuilder.append("</birthday>");
        stringBuilder.append("<contact_name>");
        stringBuilder.append(TextUtils.htmlEncode(etContactName.getText().toString()));
        stringBuilder.append("</contact_name>");
        stringBuilder.append("<contact_phone>");
        stringBuilder.append(TextUtils.htmlEncode(etContactPhone.getText().toString()));
        stringBuilder.append("</contact_phone>");
        stringBuilder.append("<qrcode_photo_flag>");
        stringBuilder.append("0");
        stringBuilder.append("</qrcode_photo_flag>");
        stringBuilder.append("</datas>");
        stringBuilder.append("</request>");
        stringBuilder.append("\"");
        stringBuilder.append("}");
        return stringBuilder;
    }

    /**
     * Shows a card-created layout in a dialog that the back button and outside taps cannot close.
     * The window attributes are set before show so it opens full width, wrapping its content
     * height, and centred.
     */
    public static void showDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        View view = View.inflate(activity, R.layout.dialog_establish_card_success, null);
        dialog.setView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Looks up the user's existing health card. If one exists, it is passed as the "healthCard"
     * extra to MyHealthCardActivity and this form closes; a successful lookup with no data leaves
     * the form open for registration.
     */
    private void isHasHealthCard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                healthCardResult = HealthCardService.getInstance().getHealthCard(
                        mUser.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (healthCardResult.success) {
                            if (healthCardResult.data != null) {
                                Intent intent = new Intent(RegisterHealthCardActivity.this, MyHealthCardActivity.class);
                                intent.putExtra("healthCard",healthCardResult.data);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // A failed lookup leaves the user on the form and sets over to true;
                            // the progress dialog has already been dismissed above in both cases.
                            Toast.makeText(getApplicationContext(), "健康卡信息加载失败", Toast.LENGTH_SHORT)
                                    .show();
                            over = true;
                        }
                    }
                });
            }
        }).start();
    }
}
