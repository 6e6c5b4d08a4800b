/*
 * Response holder for an order awaiting payment. data carries order, doctor, service and user
 * fields, point and coin counts, cost and status as text, with type_code as the only int. It also
 * holds three lists: couponList of string arrays, newCouponList of Coupon objects and
 * attachmentList of named attachment URLs.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class NewOrderPayInfo4Json extends BaseBeanMy {

	public NewOrderPayInfo4Json(boolean success, String msg) {
		super(success, msg);
	}

	public NewOrderPayDataInfo data;



	/**
	 * balance is the only numeric coupon field and is a double; isCouponSelect starts false and is
	 * meant to be set as coupons are chosen.
	 */
	public class Coupon implements Serializable {
		public String id;
		public String couponUseScope;
		public String canSuperposition;
		public String conditionsOfUse;
		public String canRepeatUse;
		public String endDate;
		public String addDate;
		public double balance;
		public boolean isCouponSelect;
	}

	public class NewOrderPayDataInfo implements Serializable {
		public String active_flag;
		public String add_date;
		public String coin;
		public String doctor_id;
		public String id;
		public String ill_desc;
		public String ledMax;
		public String left_times;
		public String maxPoints;
		public String name;
		public String order_no;
		public String order_type;
		public String points;
		public String question;
		public String service_cost;
		public String service_id;
		public String status;
		public String status_desc;
		public String telephone;
		public String telephone_time;
		public int type_code;
		public String type_desc;
		public String uname;
		public String user_id;
		/**
		 * couponList stores each coupon as a raw String array with no field names, unlike
		 * newCouponList.
		 */
		public List<String[]> couponList;
		public List<Coupon> newCouponList;
		public List<AttachMent> attachmentList;
	}

	public class AttachMent implements Serializable {
		public String attachmentName;
		public String attachmentURL;
	}
}
