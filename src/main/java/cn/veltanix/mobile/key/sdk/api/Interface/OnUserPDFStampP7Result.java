/*
 * Leaves onUserPDFStampP7Result as the single abstract method; all other callbacks stay empty.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * PDF签章(P7)结果
 */
public interface OnUserPDFStampP7Result extends OnResult {

    @Override
    void onUserPDFStampP7Result(int errorCode, String stampResult);
}
