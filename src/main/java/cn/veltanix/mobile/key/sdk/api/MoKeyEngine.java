/*
 * A thin facade over KeyApi. Each public method forwards its arguments unchanged to one inherited
 * KeyApi method. Results arrive through the listener passed in, except for getErrMsg, which
 * returns its string directly.
 */
package cn.veltanix.mobile.key.sdk.api;

import android.app.Activity;

import cn.veltanix.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnSetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserLoginResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserPDFStampResult;
import cn.veltanix.mobile.key.sdk.entity.Configs;

/**
 * 手机盾对外接口：激活、登录、取/设签章图片、PDF 盖章、错误信息
 */
public class MoKeyEngine extends KeyApi {

    /**
     * The activity and configs go straight to KeyApi; this class stores nothing of its own.
     */
    public MoKeyEngine(Activity activity, Configs configs) {
        super(activity, configs);
    }

    public void activateMoKey(String keyId, OnActivateResult listener) {
        activate(keyId, listener);
    }

    public void doUserLogin(String keyId, String eventData, OnUserLoginResult listener) {
        userLogin(keyId, eventData, listener);
    }

    /**
     * Overrides only to call super with the same arguments, so the behaviour is exactly KeyApi's
     * own.
     */
    @Override
    public void getStampImg(String keyId, OnGetStampImgResult listener) {
        super.getStampImg(keyId, listener);
    }

    @Override
    public void setStampImg(String keyId, OnSetStampImgResult listener) {
        super.setStampImg(keyId, listener);
    }

    public void doUserPDFStamp(String keyId, String challenge, OnUserPDFStampResult listener) {
        userPdfStamp(keyId, challenge, listener);
    }

    public String getErrMsg(int errorCode) {
        return getErrorMessage(errorCode);
    }
}
