/*
 * Response holder for one order: data holds an order header in orderInfo and a list of line items
 * in orderDetail. The header covers address, contact, express company and id, payment time, refund
 * state and amounts. The lines cover goods name, factory, image, price, quantity and totals.
 */
package com.galvoro.app.entity;

import java.util.List;

public class MedicOrderInfo4Json extends BaseBeanMy {
	public MedicOrderInfo4Json(boolean success, String msg) {
		super(success, msg);
	}

	public MedicDataInfo data;
	public class  MedicDataInfo{
		public MedicOrderInfo orderInfo;
		public List<MedicOrderDetail> orderDetail;
	}

	public class MedicOrderInfo {
		/**
		 * Every header value, including amounts and times, is a String, so no numeric or date
		 * format is checked when values are assigned.
		 */
		public String address;
		public String createTime;
		public String discountAmount;
		public String expressComCode;
		public String expressComName;
		public String expressId;
		public String expressPrice;
		public String id;
		public String mobilePhone;
		public String orderNo;
		public String payTime;
		public String refundStatus;
		public String shareAmount;
		public String status;
		public String totalAmount;
		public String username;
	}

	public class MedicOrderDetail {
		public String buyAmount;
		public String factoryName;
		public String goodsName;
		public String imgUrl;
		public String orderId;
		public String price;
		public String standard;
		public String totalPrice;
	}
}
