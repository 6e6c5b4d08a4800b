/*
 * Shows a screen where the user either links an existing hospital card to the family member passed
 * in the intent or asks the default hospital to create one online. onCreate reads the "patient"
 * and "patInfo" extras and shows a tip with the patient and hospital names highlighted. Each
 * network call runs on a new background thread and posts its result back with runOnUiThread. A 404
 * from the register call leads to one call of the bind endpoint and then a second register
 * attempt; isExecuteBind records that this has happened. On success the activity sets
 * RESULT_CREATE_CARD and closes.
 */
package com.galvoro.app.view.hospital.appointment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.ParamAddOtherUser;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.UserManager;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.MyFamily4JsonNew;
import com.galvoro.app.view.hospital.BaseHospitalActivity;

public class AddPatientCardActivity extends BaseHospitalActivity {

    /**
     * Result code returned to the caller after a card is registered or created online.
     */
    public static final int RESULT_CREATE_CARD = 9999;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_patient_card)
    EditText etPatientCard;
    @BindView(R.id.tv_add_card)
    TextView tvAddCard;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_patient_name)
    EditText etPatientName;
    private String patientCard;
    private String terminalId;
    private String regIdNo;
    private String regPhoneNo;
    private String patientName;
    private Patinfo patInfo;
    private MyFamily4JsonNew.DataEntity patient;
    /**
     * Set true once bindPatientCard has answered, so a later 404 shows the server reason instead
     * of calling the bind endpoint again; it is never reset for the life of the activity.
     */
    private boolean isExecuteBind = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient_card);
        ButterKnife.bind(this);
        setTitle("新增就诊卡");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "patient" extra must be present, because patient.name and hospitalNameDefault are
        // dereferenced below.
        patient = (MyFamily4JsonNew.DataEntity) getIntent().getSerializableExtra("patient");
        patInfo = (Patinfo) getIntent().getSerializableExtra("patInfo");
        String hospitalNameDefault = PrefManager.getHospitalNameDefault(this);
        String tipsStr = "请绑定" + patient.name + "在" + hospitalNameDefault + "的就诊卡";
        SpannableString ss = new SpannableString(tipsStr);
        // The prefix before the name is 3 characters long, so the name span covers 3 to 3 + name
        // length; for a two-character name that is 3 to 5.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 3, 3 + patient.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One separator character follows the name, so the hospital span starts at 4 + name
        // length; for the two-character name it starts at index 6 and runs for the hospital name's
        // length.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 4 + patient.name.length(), 4 + patient.name.length() + hospitalNameDefault.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(ss);
    }

    @OnClick({R.id.tv_bind, R.id.tv_add_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                // bindCard declares Exception, so a failure while reading the form or starting the
                // thread is only logged here and shows no message.
                try {
                    bindCard();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.tv_add_card:
                createCard();
                break;
        }
    }

    /**
     * Checks the fields that bindCard has just read, in a fixed order: name, card, ID number,
     * phone. Only the first empty one produces a toast. terminalId is not checked.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(patientName)) {
            showToast("请填写关联的患者姓名");
            return false;
        }
        if (TextUtils.isEmpty(patientCard)) {
            showToast("请填写关联的就诊卡卡号");
            return false;
        }
        if (TextUtils.isEmpty(regIdNo)) {
            showToast("请填写关联的身份证号");
            return false;
        }
        if (TextUtils.isEmpty(regPhoneNo)) {
            showToast("请填写关联的手机号");
            return false;
        }
        return true;
    }

    private void bindCard() throws Exception {
        // The form is read into fields before the thread starts, and bindPatientCard reuses the
        // same values later.
        patientCard = etPatientCard.getText().toString().trim();
        terminalId = PhoneUtil.getImei(AddPatientCardActivity.this);
        regIdNo = etIdCard.getText().toString().trim();
        regPhoneNo = etPhoneNumber.getText().toString().trim();
        patientName = etPatientName.getText().toString().trim();
        // The form is checked only when patInfo exists; without it a toast is shown and nothing is
        // sent.
        if (patInfo == null) {
            showToast("暂无就诊卡，无法关联其他人的就诊卡");
            return;
        }
        if (!checkForm()) return;//表单验证
        showProgress();
        new Thread(new Runnable() {
            private BaseBean bb;

            @Override
            public void run() {
                try {
                    // The family member's own phone and upper-cased ID number identify the
                    // account, and the form values describe the card to register.
                    bb = UserManager.AddRegisterPatient(patient.telephone,
                            patient.identity_card_value.toUpperCase(),
                            patientCard,
                            terminalId, regIdNo, regPhoneNo, patientName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // Result code "0" means success. "404" is treated as not yet bound and
                            // leads to the bind endpoint only the first time. Any other code shows
                            // the server description, or a generic failure text when that is
                            // empty.
                            if (bb.getResultCode().equals("0")) {
                                setResult(RESULT_CREATE_CARD);
                                finish();
                            } else if ("404".equals(bb.getResultCode())) {
                                if (isExecuteBind) {//已经请求过一次绑定接口，仍返回404，显示接口返回的原因
                                    if (!TextUtils.isEmpty(bb.getResultDesc())) {
                                        showToast(bb.getResultDesc());
                                    } else {
                                        showToast("绑定失败");
                                    }
                                } else {
                                    bindPatientCard();//调用首次绑定接口
                                }
                            } else {
                                if (!TextUtils.isEmpty(bb.getResultDesc())) {
                                    showToast(bb.getResultDesc());
                                } else {
                                    showToast("绑定失败");
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showSystemError();
                }
            }
        }).start();
    }

    /**
     * Uses only the patient extra and saved preferences, not the form, so it works even when the
     * form fields are empty.
     */
    private void createCard() {
        showProgress();
        new Thread(new Runnable() {

            private BaseBean bb;

            @Override
            public void run() {
                try {
                    String imei = PhoneUtil.getImei(AddPatientCardActivity.this);
                    String hospitalIdDefault = PrefManager.getHospitalIdDefault(AddPatientCardActivity.this);
                    bb = BusyManager.createCard("", patient.telephone, imei, hospitalIdDefault, patient.identity_card_value, patient.name);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // On success the caller gets RESULT_CREATE_CARD, the same code the
                            // bind path sets.
                            if ("0".equals(bb.getResultCode())) {
                                showToast("在线建卡成功");
                                setResult(RESULT_CREATE_CARD);
                                finish();
                            } else {
                                // A description containing this marker is shown as online card
                                // creation not being supported by the hospital.
                                if (bb.getResultDesc().contains("METHOD DOES NOT EXIST")) {
                                    showToast("暂不支持在线建卡");
                                } else {
                                    showToast(bb.getResultDesc());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures here are logged and reported with a toast.
                    e.printStackTrace();
                    showSystemError();
                }

            }
        }).start();
    }

    /**
     * Sends a bind request (requestAction "B") with the default hospital code, the family member's
     * phone and ID, and the form values that bindCard saved.
     */
    public void bindPatientCard() {
        showProgress();

        new Thread() {
            BaseBean bb;
            private ParamAddOtherUser param;

            @Override
            public void run() {
                try {
                    String hospitalCodeDefault = PrefManager.getHospitalCodeDefault(AddPatientCardActivity.this);
                    param = new ParamAddOtherUser();
                    param.patientCard = patientCard;
                    param.phoneNo = patient.telephone;
                    param.terminalId = terminalId;
                    // The hospital code preference is used here, while createCard sends the
                    // hospital id preference.
                    param.hospitalId = hospitalCodeDefault;
                    param.idNo = patient.identity_card_value;
                    param.passWord = "";
                    param.cardType = "";
                    param.requestAction = "B";
                    param.regIdNo = regIdNo;
                    param.regPhoneNo = regPhoneNo;
                    param.patientName = patientName;
                    bb = UserManager.bindOrCancel(param);

                    // On success the activity closes without setting RESULT_CREATE_CARD.
                    if ("0".equals(bb.getResultCode())) {
                        isExecuteBind = true;
                        finish();
                    } else {
                        // The flag is set before retrying, so if bindCard gets 404 again it shows
                        // the reason instead of coming back here.
                        isExecuteBind = true;
                        bindCard();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSystemError();
                }
            }
        }.start();
    }

    /**
     * 后台线程出错时: 在界面线程关掉进度框, 提示“系统异常”
     */
    private void showSystemError() {
        runOnUiThread(() -> {
            dismissProgress();
            showToast("系统异常");
        });
    }
}
