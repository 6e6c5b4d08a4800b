/*
 * Response data holder of three Strings with no methods.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 第一轮应答：服务端的两段部分签名和 signValueR
 */
public class RegisterCommonRes {

    public String signValueR;
    public String userSign21;
    public String userSign22;
}
