/*
 * Makes onUserUpdateResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 更新结果
 */
public interface OnUserUpdateResult extends OnResult {

    @Override
    void onUserUpdateResult(int errorCode);
}
