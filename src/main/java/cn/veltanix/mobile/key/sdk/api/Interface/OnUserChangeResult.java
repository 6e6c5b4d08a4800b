/*
 * Makes onUserChangeResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 换机结果
 */
public interface OnUserChangeResult extends OnResult {

    @Override
    void onUserChangeResult(int errorCode);
}
