/*
 * Leaves onUserCommentResult as the single abstract method; all other callbacks stay empty.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 批注结果
 */
public interface OnUserCommentResult extends OnResult {

    @Override
    void onUserCommentResult(int errorCode, String stampResult);
}
