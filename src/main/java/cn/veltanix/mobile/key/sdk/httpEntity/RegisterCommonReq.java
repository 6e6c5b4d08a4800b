/*
 * Public-field request body; type is the only int, all other fields are Strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 激活、重置、换机、修改的第一轮请求
 */
public class RegisterCommonReq {

    public String keyId;
    public String userPubKeyTem;
    public String userSignInit;
    public String signValue;
    public String eventId;
    public int type;
    public String sign;
}
