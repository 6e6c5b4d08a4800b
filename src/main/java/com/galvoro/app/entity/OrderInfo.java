/*
 * Plain holder for one order summary row using underscore field names. status, limit_value and
 * left_times are ints. Every other field, including costs, amounts and dates, is a String.
 */
package com.galvoro.app.entity;

public class OrderInfo {
	public String id;
	public String name;
	public int status;
	public String status_desc;
	public String upload_attachment_url;
	public String order_no;
	public String type_code;
	public String type_desc;
	public String question;
	public String limit_unit;
	public int limit_value;
	public String add_date;
	public int left_times;
	public String desc_sub;
	public String department_sub_id;
	public String doctor_id;
	public String total_amount;
	public String doctor_id_adv;
	public String service_cost;
	public String reply_status;
	public String evalute_status;
	public String user_share_amount;
	public String user_bill_id;
}
