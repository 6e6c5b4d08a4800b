/*
 * Makes onUserStampResult abstract, so an implementer supplies just this one callback.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 签章结果
 */
public interface OnUserStampResult extends OnResult {

    @Override
    void onUserStampResult(int errorCode, String stampResult);
}
