/*
 * Holds lockState as a String, so compare it as text, not as a number.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 密钥锁定状态（"1" 已锁定）
 */
public class LockStateRes {

    public String lockState;
}
