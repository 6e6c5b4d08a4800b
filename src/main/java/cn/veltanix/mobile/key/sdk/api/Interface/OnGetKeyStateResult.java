/*
 * Makes onGetKeyStateResult abstract, so an implementer supplies just this one callback.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 查询密钥状态结果
 */
public interface OnGetKeyStateResult extends OnResult {

    @Override
    void onGetKeyStateResult(int errorCode);
}
