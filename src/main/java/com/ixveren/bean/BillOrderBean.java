package com.ixveren.bean;

/**
 * 专病订单的微信支付参数（getBill 的 data）
 */
public class BillOrderBean extends WxPaymentBean {
}
