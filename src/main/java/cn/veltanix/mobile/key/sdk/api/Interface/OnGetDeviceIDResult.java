/*
 * Leaves onGetDeviceIDResult as the single abstract method; all other callbacks stay empty.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 获取设备号结果
 */
public interface OnGetDeviceIDResult extends OnResult {

    @Override
    void onGetDeviceIDResult(int errorCode, String deviceId);
}
