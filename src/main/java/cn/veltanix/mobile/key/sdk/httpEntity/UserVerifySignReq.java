/*
 * Request body of five public String fields; unset fields remain null.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 用户签名（登录、签名、盖章、签批）请求，signImg 只在签批时带
 */
public class UserVerifySignReq {

    public String keyId;
    public String eventId;
    public String signValue;
    public String signImg;
    public String sign;
}
