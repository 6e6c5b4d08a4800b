/*
 * Wraps one OrderInfoBean with a courier code, a courier name and an express id; getOrderInfo()
 * can be null, so check it before calling the nested getters.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 订单物流: 快递公司与单号
 */
public class LogisticsDetailBean implements Serializable {
    private OrderInfoBean orderInfo;

    public static class OrderInfoBean implements Serializable {
        private String expressComCode;
        private String expressComName;
        private String expressId;

        public String getExpressComCode() {
            return expressComCode;
        }

        public String getExpressComName() {
            return expressComName;
        }

        public String getExpressId() {
            return expressId;
        }
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }
}
