/*
 * Collects a patient's name, phone, identity-card number, birth date and gender, validates them,
 * and sends them as a JSON map to FindUserRelativeService on a background thread. onCreate picks
 * add or edit mode from the "action" extra. In add mode the form is saved only from the title-bar
 * save button, and the screen finishes on success. In edit mode the form is pre-filled from the
 * "patient" extra and saved whenever a field loses focus, a gender is tapped, or the name or
 * birth-date text changes. Saves are counted in pendingSaves so that back navigation waits for
 * outstanding results before finishing.
 */
package com.galvoro.app.view.hospital.appointment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.util.DateDialogUtil;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.entity.FamilyData4Json;
import com.galvoro.app.entity.MyFamily4JsonNew;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.view.hospital.BaseHospitalActivity;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class AddPatientActivity extends BaseHospitalActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_check_male)
    ImageView ivCheckMale;
    @BindView(R.id.iv_check_female)
    ImageView ivCheckFemale;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_birthDate)
    TextView etBirthDate;


    /**
     * Snapshot of the form taken by savePatient; the UI-thread callback later reads it to update
     * the current user, so it reflects the most recent save attempt.
     */
    private String name;
    private boolean isUpdate;
    private MyFamily4JsonNew.DataEntity patient;
    private String cardNumber;
    private String phone;
    private String birthDate;
    private String sex;
    /**
     * Number of save requests still in flight; it is incremented and decremented only on the UI
     * thread.
     */
    private int pendingSaves;
    /**
     * Set when back is pressed during a save, so the activity finishes once pendingSaves returns
     * to zero.
     */
    private boolean finishOnSaved;
    /**
     * Result code handed to setResult after any successful save, in either mode.
     */
    public final static int RESULT_SAVE_PATIENT = 9998;
    /**
     * Only read after a successful edit: when it is "0", the saved values are also copied onto the
     * application's current UserInfo.
     */
    private String isSelf = null;
    /**
     * Passed to saveMyFamily: 0 for add, 1 for update.
     */
    private int flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        ButterKnife.bind(this);
        if ("update".equals(getIntent().getStringExtra("action"))) {
            isSelf = getIntent().getStringExtra("isSelf");
            doUpdate();
        } else {
            doAdd();
        }
        // Focus listeners are attached in both modes, but they save only when isUpdate is true.
        etName.setOnFocusChangeListener(new NameFocusChangeListener());
        etCardNumber.setOnFocusChangeListener(new CardNumFocusChangeListener());
        etPhone.setOnFocusChangeListener(new PhoneFocusChangeListener());
    }

    @Override
    public void onBackPressed() {
        // Clearing focus runs the focus-loss listeners, which in edit mode call savePatient and
        // raise pendingSaves, so the check below already counts that save.
        if (etName.hasFocus() || etCardNumber.hasFocus() || etBirthDate.hasFocus() || etPhone.hasFocus()) {
            clearFocus();
        }
        // While a save is running, leaving waits for it so its result reaches the caller.
        if (pendingSaves > 0) {
            finishOnSaved = true;
            return;
        }
        super.onBackPressed();
    }

    private void doUpdate() {
        flag = 1;
        isUpdate = true;
        setTitle("修改就诊人");
        // The patient extra must be present; its values fill the form and also serve as the
        // baseline that checkForm compares against.
        patient = (MyFamily4JsonNew.DataEntity) getIntent().getSerializableExtra("patient");
        etName.setText(patient.name);
        // The watcher is added after setText so the initial fill does not trigger a save; phone
        // and card number have no watcher and save on focus loss instead.
        etName.addTextChangedListener(watcher);
        etPhone.setText(patient.telephone);
        etBirthDate.setText(patient.birth_date);
        etBirthDate.addTextChangedListener(watcher);
        etCardNumber.setText(patient.identity_card_value);
        if ("男".equals(patient.gender)) {
            checkedMale();
        } else if ("女".equals(patient.gender)) {
            checkedFemale();
        }
        // In edit mode, back goes through onBackPressed so it can wait for pending saves; add mode
        // finishes directly.
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void doAdd() {
        flag = 0;
        isUpdate = false;
        setTitle("添加就诊人");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPatientActivity.this.finish();
            }
        });
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("保存");
        tv_rightImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                savePatient();
            }
        });
    }

    private TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable edit) {
            // Fires after every edit, including each typed character and the date the picker
            // writes, so edit mode saves once per change that checkForm accepts.
            savePatient();
        }
    };
    private void savePatient() {
        name = etName.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        cardNumber = etCardNumber.getText().toString().trim();
        birthDate = etBirthDate.getText().toString().trim();
        // The tags are set only by checkedMale/checkedFemale; until a gender is picked, sex stays
        // null and checkForm rejects the form.
        if (ivCheckMale.getTag() != null && (Boolean) ivCheckMale.getTag()) {
            sex = "1";
        }
        if (ivCheckFemale.getTag() != null && (Boolean) ivCheckFemale.getTag()) {
            sex = "2";
        }
        // In edit mode checkForm also returns false when nothing differs from the patient, which
        // suppresses redundant saves without a toast.
        if (!checkForm()) {
            return;
        }
        Map<String, String> parmsMap = new HashMap<>();
        parmsMap.put("telephone", phone);
        parmsMap.put("name", name);
        parmsMap.put("genderCode", sex);
        parmsMap.put("birthDate", birthDate);
        parmsMap.put("identityCardValue", cardNumber);
        if (isUpdate) {
            // Only updates carry the id, which identifies the record to change.
            parmsMap.put("id",patient.id);
        }
        Gson gson = new Gson();
        final String json = gson.toJson(parmsMap);
        showProgress();
        // Incremented before the thread starts, so a back press during the request sees the save
        // as pending.
        pendingSaves++;
        new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread; the result is then handled inside runOnUiThread, where
                // all the view and field work happens.
                final FamilyData4Json result = FindUserRelativeService.getInstance().saveMyFamily(flag,getCurrUserICare().getId(),json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        pendingSaves--;
                        if (result.success) {
                            // An edit keeps the screen open for further changes, while an add
                            // finishes immediately on success.
                            if (isUpdate) {
                                if ("0".equals(isSelf)) {
                                    UserInfo currUserICare = getMyApplication().getCurrUserICare();
                                    currUserICare.setGenderCode(sex);
                                    currUserICare.setBirthDate(birthDate);
                                    currUserICare.setTelephone(phone);
                                    currUserICare.setName(name);
                                    currUserICare.setIdentityCardValue(cardNumber);
                                }
                                setResult(RESULT_SAVE_PATIENT);
                                showToast("修改成功");
                            }else {
                                showToast(result.msg);
                                setResult(RESULT_SAVE_PATIENT);
                                finish();
                            }
                        } else {
                            showToast(result.msg);
                        }
                        // With two saves in flight after a deferred back press, the first result
                        // leaves the count at 1 and only the second one finishes the activity.
                        if (finishOnSaved && pendingSaves == 0) {
                            finish();
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Gender taps save immediately in edit mode; the birth-date picker writes into etBirthDate,
     * whose watcher does the saving in edit mode.
     */
    @OnClick({R.id.iv_check_male, R.id.iv_check_female, R.id.et_birthDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check_male:
                clearFocus();
                checkedMale();
                if (isUpdate) {
                    savePatient();
                }
                break;
            case R.id.iv_check_female:
                clearFocus();
                checkedFemale();
                if (isUpdate) {
                    savePatient();
                }
                break;
            case R.id.et_birthDate:
                clearFocus();
                DateDialogUtil.allDateAutoSetTextView(this, etBirthDate);
                break;
        }
    }

    private class CardNumFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The hint is hidden while the field has focus and restored when focus leaves it.
            if (hasFocus) {
                ((EditText) view).setHint(null);
            } else {
                ((EditText) view).setHint("请输入身份证号");
                if (isUpdate) {
                    savePatient();
                }else {
                    // In add mode, leaving the card field fills in the birth date from the card
                    // number; lengths other than 15 or 18 leave the date untouched.
                    cardNumber = etCardNumber.getText().toString().trim();
                    if (cardNumber.length() == 15) {
                        //15位身份证号：第7-12位为出生日期（年份两位）
                        String year = "19"+cardNumber.substring(6, 8);
                        String month = cardNumber.substring(8, 10);
                        String day = cardNumber.substring(10, 12);
                        etBirthDate.setText(year + "-" + month + "-" + day);
                    } else if (cardNumber.length() == 18) {
                        //18位身份证号：第7-14位为出生日期
                        String year = cardNumber.substring(6, 10);
                        String month = cardNumber.substring(10, 12);
                        String day = cardNumber.substring(12, 14);
                        etBirthDate.setText(year + "-" + month + "-" + day);
                    }

                }
            }
        }
    }

    private class PhoneFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ((EditText) view).setHint(null);
            } else {
                ((EditText) view).setHint("请输入手机号");
                if (isUpdate) {
                    savePatient();
                }
            }
        }
    }

    private class NameFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ((EditText) view).setHint(null);
            } else {
                ((EditText) view).setHint("请输入姓名");
                if (isUpdate) {
                    savePatient();
                }
            }
        }
    }

    private void clearFocus() {
        etName.clearFocus();
        etPhone.clearFocus();
        etCardNumber.clearFocus();
        etBirthDate.clearFocus();

    }


    /**
     * Checks run in order, and the first failure shows its toast and returns false.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请输入身份证号");
            return false;
        } else {
            try {
                // The number is lowercased before validation; any non-empty string returned means
                // invalid, and a ParseException rejects the form without a toast.
                String error = CommonlyUsedTools.IDCardValidate(cardNumber.toLowerCase());
                if (!TextUtils.isEmpty(error)) {
                    showToast("请输入正确的身份证号");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (TextUtils.isEmpty(birthDate)) {
            showToast("请选择出生日期");
            return false;
        }
        if (TextUtils.isEmpty(sex)) {
            showToast("请选择性别");
            return false;
        }
        // In edit mode, returns true only if at least one field differs from the patient extra.
        if (isUpdate) {
            if(!name.equals(patient.name)){
                return true;
            }else if(!phone.equals(patient.telephone)){
                return true;
            }else if(!cardNumber.equals(patient.identity_card_value)){
                return true;
            }else if(!birthDate.equals(patient.birth_date)){
                return true;
            }else if(!("1".equals(sex)?"男":"女").equals(patient.gender)){
                return true;
            }else {
                return false;
            }
        }
        return true;
    }

    private void checkedMale() {
        // The Boolean tag is the selection state that savePatient reads; the icons only mirror it.
        ivCheckMale.setTag(true);
        ivCheckFemale.setTag(false);
        ivCheckMale.setImageResource(R.drawable.icon_select);
        ivCheckFemale.setImageResource(R.drawable.icon_unselect);
    }

    private void checkedFemale() {
        ivCheckMale.setTag(false);
        ivCheckFemale.setTag(true);
        ivCheckMale.setImageResource(R.drawable.icon_unselect);
        ivCheckFemale.setImageResource(R.drawable.icon_select);
    }
}
