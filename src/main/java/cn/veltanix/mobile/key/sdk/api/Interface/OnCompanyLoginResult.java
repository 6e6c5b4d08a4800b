/*
 * Makes onCompanyLoginResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 企业登录认证结果
 */
public interface OnCompanyLoginResult extends OnResult {

    @Override
    void onCompanyLoginResult(int errorCode, String accToken);
}
