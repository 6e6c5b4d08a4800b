/*
 * Response for one article; it declares success and msg itself rather than extending BaseBeanMy,
 * and adds an int id.
 */
package com.galvoro.app.entity;

public class ArticleDetail4Json {
	public boolean success;
	public String msg;
	public ArticleDetail data;
	public int id;

	public ArticleDetail4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public class ArticleDetail {
		public String upload_attachment_url;
		public String id;
		public String article_content;
		public String create_time;
		public String article_title;
		public String article_author;
		/**
		 * View count held as an int, for example 2.
		 */
		public int browsez_num;// 2,
	}
}
