/*
 * Response data holder; both fields are Strings with no checks.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

/**
 * 签章图片应答（signImg 为编码后的图片，signImgHash 为图片的摘要）
 */
public class GetSignImgRes {

    public String signImg;
    public String signImgHash;
}
