/*
 * Wraps the single orderNo string that a save-order response returns.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 专病商品下单结果
 */
public class ZBSaveOrderBean implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
