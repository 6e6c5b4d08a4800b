/*
 * Makes onSetStampImgResult abstract, so an implementer supplies just this one callback.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 设置签章图片结果
 */
public interface OnSetStampImgResult extends OnResult {

    @Override
    void onSetStampImgResult(int errorCode, byte[] signImg);
}
