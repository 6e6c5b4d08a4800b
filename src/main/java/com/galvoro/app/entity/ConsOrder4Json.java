package com.galvoro.app.entity;

import java.util.List;

//{"success":true,"msg":"","data":{
//	"pageNo":"1",
//	"pageSize":"10",
//	"totals":17,
//	"pageData":[
//	{"id":"...",
//	"reply_status":"1",
//	"title_name2":"（主任）",
//	"hos_name1":"...",
//	"status":"9",
//	"status_desc":"已取消",
//	"order_no":"...",
//	"daily_name1":"高血压",
//	"hos_name2":"...",
//	"docname2":"...",
//	"domain2":"2",
//	"daily_name2":"高血压",
//	"domain1":"2",
//	"docname1":"...",
//	"title_name1":"（副主任）",
//	"pay_money":"5",
//	"question":"...",
//	"update_date":"2017-12-15 03:08"}
//	]
//}}
public class ConsOrder4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public ConsOrderPageInfo data;
	/**
	 * Only constructor sets msg and success; data stays null until parsed.
	 */
	public ConsOrder4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}
	/**
	 * pageNo and pageSize are strings, e.g. "1" and "10"; totals is an int, e.g. 17.
	 */
	public  class ConsOrderPageInfo{
		public String pageNo;
		public String pageSize;
		public int totals;
		public List<ConsOrder> pageData;
	}
}
