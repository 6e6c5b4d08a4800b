/*
 * Makes onCompanyStampResult abstract, so an implementer supplies just this one callback.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 企业签章结果
 */
public interface OnCompanyStampResult extends OnResult {

    @Override
    void onCompanyStampResult(int errorCode, String stampResult);
}
