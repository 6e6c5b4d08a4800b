/*
 * Public-field request body; fingerStatus is an int, the rest are Strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 口令重置、快速重置请求
 */
public class ResetReq {

    public String keyId;
    public String phonePubKey;
    public String deviceInfo;
    public String eventId;
    public String signValue;
    public int fingerStatus;
    public String sign;
}
