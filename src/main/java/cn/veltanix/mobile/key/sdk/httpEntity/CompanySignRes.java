/*
 * Response data holder with two String fields and no behaviour.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 企业签名应答
 */
public class CompanySignRes {

    public String accToken;
    public String stampResult;
}
