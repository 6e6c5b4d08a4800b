package cn.veltanix.mobile.key.api.callback;

/**
 * KeyApi 使用的回调类型（与 contract.KeyCallback 相同）
 */
public interface KeyCallback extends cn.veltanix.mobile.key.api.contract.KeyCallback {
}
