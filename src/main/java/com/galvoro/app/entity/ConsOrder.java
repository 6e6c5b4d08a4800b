package com.galvoro.app.entity;

public class ConsOrder{
	/*"id":"...",
	"docname2":"...",
	"docname1":"...",
	"daily_name1":"高血压",
	"pay_money":"5",
	"daily_name2":"高血压",
	"reply_status":"1",	int
	"status":"2",	已报到 int
	"status_desc":"已报到",
	"order_no":"...",
	"title_name2":"（主任）",
	"domain2":"2",			号别 int
	"title_name1":"（副主任）",
	"update_date":"2017-12-15 03:08",
	"domain1":"2",			号别 int
	"question":"...",
	"hos_name2":"...",
	"hos_name1":"..."*/
	public String id;	//   订单编号
	/**
	 * Codes such as reply_status, status and the domain fields are strings, though the sample
	 * notes mark them int.
	 */
	public String reply_status;
	public String title_name2;
	public String hos_name1;
	public String status;
	public String status_desc;
	public String order_no;
	/**
	 * Fields ending in 1 and 2 form parallel sets, e.g. docname1 and docname2.
	 */
	public String daily_name1;
	public String hos_name2;
	public String docname2;
	public String domain2;
	public String daily_name2;
	public String domain1;
	public String docname1;
	public String title_name1;
	public String pay_money;
	public String question;
	public String update_date;
}
