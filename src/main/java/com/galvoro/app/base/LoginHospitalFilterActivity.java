/*
 * The fields are read once in onCreate, after super.onCreate, so a subclass sees them only after
 * its own super call. They are not refreshed if the selection changes later.
 */
package com.galvoro.app.base;

import android.os.Bundle;

import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;

/**
 * 医院业务页面基类: onCreate 时取当前就诊卡 (mLogin) 和所选医院 (hospitalCode/hospitalName)
 */
public abstract class LoginHospitalFilterActivity extends BaseActivity {
    protected RegisterPatient mLogin;
    protected String hospitalCode;
    protected String hospitalName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no card is stored.
        mLogin = getCurrUserHospital();
        hospitalCode = PrefManager.getFromPref(this, "HOSPITAL_CODE");
        hospitalName = PrefManager.getFromPref(this, "HOS_NAME");
    }

    public RegisterPatient getCurrUserHospital() {
        return getMyApplication().getCurrUserHospital();
    }
}
