/*
 * Page of point transactions with page number, size and total as ints; each transaction's amount
 * is an int, so it carries no fractional part.
 */
package com.galvoro.app.entity;

import java.util.List;

public class IntegralInfo {
	public int pageNo;
	public int pageSize;
	public int totals;
	
	public List<PageData> pageData;
	
	/**
	 * The transaction kind and note are numeric codes held as strings.
	 */
	public class PageData{
		public String tid;
		public String remark;
		/** 0-消费(减),1-赠送(增),2-订单退款(增),3-注册(增)**/
		public String trans_type;
		/** 交易日期**/
		public String trans_date;
		public String advid;
		public String banlance_id;
		/** 0-充值,1-提现,2-营业款,3-签约医院,4-签约医生,5-推荐,6-订单消费,7-订单退款**/
		public String trans_note;
		/** 交易金额**/
		public int trans_amount;
		public String order_no;
		public String user_name;
	}
}
