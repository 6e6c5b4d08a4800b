/*
 * Makes onUserFastResetResult abstract, so an implementer supplies just this one callback.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 快速重置结果
 */
public interface OnUserFastResetResult extends OnResult {

    @Override
    void onUserFastResetResult(int errorCode);
}
