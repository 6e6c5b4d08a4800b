/*
 * Leaves onUserSignResult as the single abstract method; all other callbacks stay empty.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 签名结果
 */
public interface OnUserSignResult extends OnResult {

    @Override
    void onUserSignResult(int errorCode, String stampResult);
}
