/*
 * Public-field request body; fingerStatus is an int, the rest are Strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 口令修改请求
 */
public class UpdateReq {

    public String keyId;
    public String phonePubKey;
    public String deviceInfo;
    public int fingerStatus;
    public String eventId;
    public String signValue;
    public String sign;
}
