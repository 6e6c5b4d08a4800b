/*
 * Public-field request body with no logic; fingerStatus is an int and generateTime a long.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 换机请求（sign 为其余字段的签名，放在最后）
 */
public class ChangeReq {

    public String keyId;
    public String phonePubKey;
    public String deviceInfo;
    public int fingerStatus;
    public String eventId;
    public long generateTime;
    public String signValue;
    public String sign;
}
