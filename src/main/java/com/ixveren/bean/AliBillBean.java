/*
 * Carries a single order string, readable through getOrderInfo and with no setter, so it stays
 * read-only.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 支付宝支付: 签名后的订单串
 */
public class AliBillBean implements Serializable {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
