/*
 * Process-wide holder of session state. onCreate stores the instance for static access,
 * initializes DorlatecLib and restores the saved user JSON from SPUtils. The hospital patient card
 * is not cached: each getCurrUserHospital call reads it from preferences and decrypts it. City,
 * family and dossier selections are public fields set directly or through the two setters.
 */
package com.galvoro.app.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.com.dorlatec.base.DorlatecLib;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;

import com.galvoro.app.api.http.AES;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用: 保存当前登录用户 (登录时写入 SPUtils "user", 启动时恢复), 当前城市/省份, 家庭与档案的选择.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; getInstance and getContext return the same object.
     */
    private static MyApplication instance;

    public String cityName;
    public String provinceName;
    public String familyId;
    public String familyName;
    public String dossierUserId;
    public String dossierTitle;

    private UserInfo userICare;
    private final List<RegisterPatient> listPatientCard = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DorlatecLib.init(this);
        // 恢复上次登录的用户
        String userStr = SPUtils.getString(this, "user", "");
        // An empty or missing saved value leaves userICare null.
        if (!TextUtils.isEmpty(userStr)) {
            userICare = new Gson().fromJson(userStr, UserInfo.class);
        }
    }

    /**
     * This getter and getUserICare return the same field.
     */
    public UserInfo getCurrUserICare() {
        return userICare;
    }

    public UserInfo getUserICare() {
        return userICare;
    }

    public void setUserICare(UserInfo userICare) {
        // Only memory is updated; this setter does not write to SPUtils.
        this.userICare = userICare;
    }

    public void setFamilyHealthHome(String familyId, String familyName) {
        this.familyId = familyId;
        this.familyName = familyName;
    }

    public void setJustNowDossierInfo(String dossierUserId, String dossierTitle) {
        this.dossierUserId = dossierUserId;
        this.dossierTitle = dossierTitle;
    }

    /**
     * 当前选择的就诊卡 (医院就诊人), 加密保存在 PrefManager "registerpatient"; 未选择时为 null
     */
    public RegisterPatient getCurrUserHospital() {
        // The empty check comes before decryption, so an absent entry returns null without calling
        // AES.
        String registerpatient = PrefManager.getFromPref(this, "registerpatient");
        if (TextUtils.isEmpty(registerpatient)) {
            return null;
        }
        return new Gson().fromJson(AES.decrypt(registerpatient), RegisterPatient.class);
    }

    /**
     * Returns the live list, which is never copied or filled in this class, so a change made by
     * one caller is seen by all others.
     */
    public List<RegisterPatient> getListPatientCard() {
        return listPatientCard;
    }
}
