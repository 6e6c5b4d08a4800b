/*
 * Plain data holder with public fields and no methods or validation.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 换机二维码内容
 */
public class ChangeQRCodeContent {

    public String eventId;
    public String keyId;
    public long generateTime;
    public String signValue;
}
