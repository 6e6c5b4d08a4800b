/*
 * Makes onGenChangeImgResult abstract, so it can be written as a lambda.
 */
package cn.veltanix.mobile.key.sdk.api.Interface;

/**
 * 生成换机二维码结果
 */
public interface OnGenChangeImgResult extends OnResult {

    @Override
    void onGenChangeImgResult(int errorCode, byte[] img);
}
