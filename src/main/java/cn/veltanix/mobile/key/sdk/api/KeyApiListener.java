/*
 * Callback that hands a collected signature image back together with its operation type.
 */
package cn.veltanix.mobile.key.sdk.api;

public interface KeyApiListener {

    void onImageResult(int type, byte[] signImg);

}
