/*
 * Makes onUserResetResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 重置结果
 */
public interface OnUserResetResult extends OnResult {

    @Override
    void onUserResetResult(int errorCode);
}
