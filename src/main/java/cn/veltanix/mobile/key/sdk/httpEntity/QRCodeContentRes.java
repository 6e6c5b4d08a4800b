/*
 * Response data, plus the exact text that its sign field is checked against.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 挑战数据：事件、有效期（毫秒时间戳）、类型、密钥计算用的 showContent、服务端的部分签名，
 * 以及服务端对 getSignData() 的签名 sign
 */
public class QRCodeContentRes {

    public String eventId;
    public String expDate;
    public int type;
    public String showContent;
    public String userSign21;
    public String userSign22;
    public String signValueR;
    public String sign;

    /**
     * 服务端签名的原文
     */
    public String getSignData() {
        // Field order and the | separator must match the signer's, and sign itself is left out; a
        // null field appears as the text null.
        return eventId + "|" + expDate + "|" + type + "|" + showContent + "|" + userSign21 + "|" + userSign22 + "|" + signValueR;
    }
}
