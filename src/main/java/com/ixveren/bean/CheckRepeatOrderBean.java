/*
 * Holds a status string and an order number, both read-only; status is a String, so comparing it
 * with a value such as "1" must use equals, not ==.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 重复下单检查: status "1" 已有未完成订单 orderNo
 */
public class CheckRepeatOrderBean implements Serializable {
    private String status;
    private String orderNo;

    public String getStatus() {
        return status;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
