/*
 * Makes onCompanyPDFStampResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 企业PDF签章结果
 */
public interface OnCompanyPDFStampResult extends OnResult {

    @Override
    void onCompanyPDFStampResult(int errorCode, String accToken);
}
