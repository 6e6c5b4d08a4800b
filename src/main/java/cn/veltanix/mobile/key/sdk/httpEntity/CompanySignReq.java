/*
 * Public-field request body with no methods; every field is a String.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 企业签名请求（comKP 为企业签章口令的摘要）
 */
public class CompanySignReq {

    public String keyId;
    public String eventId;
    public String signValue;
    public String comKP;
    public String sign;
}
