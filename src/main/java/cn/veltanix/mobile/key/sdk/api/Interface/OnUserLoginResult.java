/*
 * Makes onUserLoginResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 登录认证结果
 */
public interface OnUserLoginResult extends OnResult {

    @Override
    void onUserLoginResult(int errorCode, String accToken);
}
