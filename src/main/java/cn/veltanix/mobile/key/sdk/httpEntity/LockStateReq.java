/*
 * Request body with public fields; type is an int, the others Strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 密钥锁定请求（type 1 锁定）
 */
public class LockStateReq {

    public String keyId;
    public int type;
    public String sign;
}
