/*
 * Leaves onCompanySignResult as the single abstract method; all other callbacks stay empty.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 企业签名结果
 */
public interface OnCompanySignResult extends OnResult {

    @Override
    void onCompanySignResult(int errorCode, String stampResult);
}
