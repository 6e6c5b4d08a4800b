/*
 * Public-field request body; fingerStatus is an int, the rest are Strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 激活请求（fingerStatus 1 开 2 关）
 */
public class RegisterReq {

    public String keyId;
    public String deviceInfo;
    public int fingerStatus;
    public String phonePubKey;
    public String signValue;
    public String sign;
}
