/*
 * Holds the article-detail response that Gson fills from server JSON: a success flag and message,
 * plus a nested detail object whose counts arrive as strings and whose attcount carries two
 * integer counts.
 */
package com.galvoro.app.view.doctarticle;

public class ArticleDetail4Json {
	public boolean success;
	public String msg;

	/**
	 * The service builds a failure result with this constructor when the request throws or parsing
	 * yields null.
	 */
	public ArticleDetail4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}
	
	public ArticleDetail data;
	public int id;
	
	@SuppressWarnings("unused")
	public class ArticleDetail{
		public String id;
		public String title;
		public String doctor_id;
		public String docName;
		public String abbr_desc;
		public String add_date;
		public String update_date;
		public String attention_count;
		public String audit_comment;
		public String second_domain;
		public String view_count;
		public String tas;
		public String tac;
		public String taz;
		public Attcount attcount;
		public String content;
	}
	
	@SuppressWarnings("unused")
	public class Attcount{
		public int tc;
		public int tz;
	}
}
