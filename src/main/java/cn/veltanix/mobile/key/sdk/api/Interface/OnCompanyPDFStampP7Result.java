/*
 * Leaves onCompanyPDFStampP7Result as the single abstract method; all other callbacks stay empty.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 企业PDF签章(P7)结果
 */
public interface OnCompanyPDFStampP7Result extends OnResult {

    @Override
    void onCompanyPDFStampP7Result(int errorCode, String stampResult);
}
