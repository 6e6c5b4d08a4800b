/*
 * Paged article list that declares success, msg and id itself instead of extending BaseBeanMy.
 * ArticleData holds totals, pageSize, pageNo and the page's Article rows; each Article keeps every
 * value as a string.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleList4Json {

	public boolean success;
	public int id;
	public String msg;
	public ArticleData data;

	public ArticleList4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public class Article implements Serializable {
		public String upload_attachment_url;
		public String create_time;
		public String article_title;
		public String type_id;
		public String if_top;
		public String article_summary;
		public String key_word;
		public String id;
		/**
		 * A string here, though ArticleDetail4Json keeps the same count as an int.
		 */
		public String browsez_num;
	}

	public class ArticleData {
		public int totals;// 2,
		public List<Article> pageData;// [{
		public int pageSize;// 5,
		public int pageNo;// 1
	}
}
