/*
 * Holds the parameter set for a WeChat Pay request, with each value kept as text and read through
 * a getter.
 */
package com.ixveren.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WxPaymentBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and can't name a field, so the JSON key package is mapped onto
     * packageX through Gson's SerializedName.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
