/*
 * Carries a single orderNo, read through its only getter.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 开方订单结果
 */
public class PrescriptionOrderBean implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
