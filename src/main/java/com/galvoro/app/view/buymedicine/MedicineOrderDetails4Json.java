/*
 * Response bean for the order detail request: success and msg come from the base class, and data
 * carries order header, item rows, coin balance, maximum coin payment and coupons. Amounts are
 * strings that the detail screen parses itself.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class MedicineOrderDetails4Json extends BaseBeanMy {

	private static final long serialVersionUID = 1L;
	
	public MedicineOrderDetail data;

	public MedicineOrderDetails4Json(boolean success,String msg){
		this.msg = msg;
		this.success = success;
	}
	/**
	 * Inner classes are non-static, so each instance needs an enclosing response object.
	 */
	public class MedicineOrderDetail{
		public OrderInfo orderInfo; //订单信息
		public List<MedOrderDetail> orderDetail; //药品一级信息
		public String coin; //乐币
		public String maxPoints;
		public String maxLedPay; //能最多使用乐币个数
		public List<String[]> couponList;
	}
		
	public class OrderInfo {
		public String id;
		public String orderNo;
		public String username;
		public String mobilePhone;
		public String address;
		public String expressComName;
		public String expressComCode;
		public String expressId;
		public String totalAmount;
		public String shareAmount;
		public String discountAmount;
		public String expressPrice;
		public String createTime;
		public String payTime;
		/**
		 * "0" is the only value for which the detail screen can offer payment.
		 */
		public String status;
		public String refundStatus;
	}
	public class MedOrderDetail{
		public String medicineId;
		public String orderId; 
		public String goodsName; 
		public String factoryName; 
		public String buyAmount; 
		public String standard; 
		public String price; 
		public String totalPrice; 
		public String imgUrl; 
	}
}
