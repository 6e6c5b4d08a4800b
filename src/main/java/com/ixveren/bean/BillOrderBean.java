/*
 * Inherits WxPaymentBean's fields and also holds a separate WxPaymentBean in wxPay, so readers may
 * need to check both places.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 专病订单支付参数: 支付宝订单串或微信参数(微信参数也可平铺在本层)
 */
public class BillOrderBean extends WxPaymentBean implements Serializable {
    private String orderInfo;
    private WxPaymentBean wxPay;

    public String getOrderInfo() {
        return orderInfo;
    }

    public WxPaymentBean getWxPay() {
        return wxPay;
    }
}
