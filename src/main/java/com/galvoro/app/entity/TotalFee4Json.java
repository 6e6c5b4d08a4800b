/*
 * Wraps a bill reply: data holds balance, discount, share and service amounts, order and service
 * ids, and patient text, each kept as a String.
 */
package com.galvoro.app.entity;

public class TotalFee4Json extends BaseBeanMy{
	public TotalFee4Json(boolean success, String msg) {
		super(success, msg);
	}
	public TotalFee data;
	public class TotalFee{
		public String balance;//余额
		public String type_desc;
		public String disc_amount;
		public String user_bill_id;
		public String pay_flag;// 1为已经支付
		public String ill_desc;
		public String name;
		public String telephone;
		public String id;
		public String user_share_amount;
		public String service_id;
		public String order_no;
		public String service_cost;
		public String question;
	}
}
