/*
 * Collects the phone number, ID number and name needed to look up a patient's cards at the default
 * hospital, prefilling them from saved preferences. On the bind button it checks the phone, then
 * the ID length and format, then the name, and stops at the first failure with a toast. Valid
 * values are saved back to preferences and passed, with the incoming "from" extra, to
 * ListCardForBindActivity. This screen then closes.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.Validator;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.util.CommonlyUsedTools;

public class CardBindActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_hospital;
    private EditText et_phone, et_patientName, et_idNo;
    private Button btn_bind;

    /**
     * Caller tag read from the intent and forwarded unchanged to the next screen.
     */
    private String from;
    /**
     * Set after the first prefill so that later resumes, for example after returning from another
     * app, do not overwrite what the user has typed.
     */
    private boolean autoFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_to_icare);

        from = getIntent().getStringExtra("from");
        setTitle("绑定就诊卡");

        // The title bar's left button from the base activity simply closes the screen.
        tv_leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_patientName = (EditText) findViewById(R.id.et_patientName);
        et_idNo = (EditText) findViewById(R.id.et_idNo);
        // Digits and x/X only, since an ID number may end in X.
        et_idNo.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
            }
        });
        btn_bind = (Button) findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!autoFilled) {
            autoFill();
            autoFilled = true;
        }
    }

    public void autoFill() {
        // Reads the values that toListCard saves on each valid submit, so a repeat visit opens
        // with the last details entered.
        String phoneNo = PrefManager.getPhoneNo(this);
        String idNo = PrefManager.getIdNo(this);
        String name = PrefManager.getPatientName(this);
        String HospitalName = PrefManager.getHospitalNameDefault(this);
        tv_hospital.setText(HospitalName);
        et_phone.setText(phoneNo);
        et_idNo.setText(idNo);
        et_patientName.setText(name);
    }

    @Override
    public void onClick(View v) {

        if (v == btn_bind) {
            toListCard();
        }
    }

    private void toListCard() {
        String phoneNo = et_phone.getText().toString();
        if (Validator.isBlank(phoneNo)) {
            Toast.makeText(getApplicationContext(), "手机号不能为空！", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        String idNo = et_idNo.getText().toString();
        // Only 15- or 18-character numbers reach the validator, which reports success as an empty
        // string; lowercasing lets a trailing X pass like x.
        if (idNo.length() != 18 && idNo.length() != 15) {
            showToast("身份证号码应该为15或18位");
            return;
        }
        try {
            String flag = CommonlyUsedTools.IDCardValidate(idNo.toLowerCase());
            if (!"".equals(flag)) {
                Toast.makeText(getApplicationContext(), "身份证校验出错：" + flag, Toast.LENGTH_LONG)
                        .show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "身份证校验出错：" + e, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        String patientName = et_patientName.getText().toString();
        if (Validator.isBlank(patientName)) {
            Toast.makeText(getApplicationContext(), "请输入您的姓名!", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Saving here, before moving on, is what lets autoFill restore these values next time.
        PrefManager.SaveIdNo(this, idNo);
        PrefManager.SavePhoneNo(this, phoneNo);
        PrefManager.SavePatientName(this, patientName);

        Intent intent = new Intent(this, ListCardForBindActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("phoneNo", phoneNo);
        intent.putExtra("idNo", idNo);
        intent.putExtra("patientName", patientName);
        startActivity(intent);
        // The form closes, so pressing back on the card list skips it.
        finish();
    }

}
