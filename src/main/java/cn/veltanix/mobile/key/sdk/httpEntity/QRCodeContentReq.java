/*
 * Public-field request body of six Strings with no methods or validation.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 获取挑战数据请求
 */
public class QRCodeContentReq {

    public String keyId;
    public String eventId;
    public String deviceInfo;
    public String userSignInit;
    public String signImg;
    public String sign;
}
