/*
 * Makes onActivateResult abstract, so an implementer supplies just this one callback.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 激活结果
 */
public interface OnActivateResult extends OnResult {

    @Override
    void onActivateResult(int errorCode);
}
