/*
 * Response describing a created bill: balance, order number, service and its cost, doctor,
 * question, phone and user_bill_id, all strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class BillFeedBack4Json extends BaseBeanMy {

	public BillFeedBack data;
	
	public class BillFeedBack implements Serializable{
		
		public String balance;//余额
		public String order_no;//预约单号
		public String ill_desc;//描述
		public String service_cost;//价格
		public String id;//医师id
		public String name;//医生名字
		public String service_id;
		public String type_desc;//服务名字
		public String question;//问题
		public String telephone;//电话
		public String user_bill_id;
	}
}
