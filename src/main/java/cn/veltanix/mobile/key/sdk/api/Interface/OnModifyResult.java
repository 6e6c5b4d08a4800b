/*
 * Leaves onModifyResult as the single abstract method; all other callbacks stay empty.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 修改口令结果
 */
public interface OnModifyResult extends OnResult {

    @Override
    void onModifyResult(int errorCode);
}
