/*
 * Makes onUserPDFStampResult abstract, so an implementer supplies just this one callback.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * PDF签章结果
 */
public interface OnUserPDFStampResult extends OnResult {

    @Override
    void onUserPDFStampResult(int errorCode, String accToken);
}
