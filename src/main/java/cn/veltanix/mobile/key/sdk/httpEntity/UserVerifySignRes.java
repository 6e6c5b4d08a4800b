package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 用户签名应答（accToken 登录及 PDF 盖章的凭证，stampResult 签名、盖章结果）
 */
public class UserVerifySignRes {

    public String accToken;
    public String stampResult;
}
