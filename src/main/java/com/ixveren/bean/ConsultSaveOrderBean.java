/*
 * Carries a single order number string with a getter only.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 问诊下单结果
 */
public class ConsultSaveOrderBean implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
