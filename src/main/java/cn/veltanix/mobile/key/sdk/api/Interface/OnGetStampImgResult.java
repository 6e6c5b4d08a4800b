/*
 * Makes onGetStampImgResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 获取签章图片结果
 */
public interface OnGetStampImgResult extends OnResult {

    @Override
    void onGetStampImgResult(int errorCode, byte[] signImg);
}
