/*
 * Request body of four public String fields, with no behaviour.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 保存签章图片请求
 */
public class SaveSignImgReq {

    public String keyId;
    public String signImg;
    public String signImgHash;
    public String sign;
}
