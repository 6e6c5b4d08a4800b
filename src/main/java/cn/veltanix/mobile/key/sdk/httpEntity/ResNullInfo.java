package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 无业务数据的应答
 */
public class ResNullInfo {

}
