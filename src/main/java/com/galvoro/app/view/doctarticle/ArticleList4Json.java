/*
 * Gson target for a paged article-list response: a success flag, a message, and a data block with
 * page number, page size, total count and that page's articles.
 */
package com.galvoro.app.view.doctarticle;

import java.io.Serializable;
import java.util.List;

public class ArticleList4Json implements Serializable{
	public boolean success;
	public String msg;

	public ArticleList4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}
	
	public ArticleData data;
	
	@SuppressWarnings("unused")
	public class ArticleData{
		public int pageNo;
		public int pageSize;
		/**
		 * Passed with the loaded item count to the list view's onLoadMoreComplete by the list
		 * activity.
		 */
		public int totals;
		public List<Article> pageData;
		/** 按类型查询时分页数据在 articleList 中 */
		public ArticleData articleList;
	}
	
	@SuppressWarnings("unused")
	public class Article implements Serializable{
		/**
		 * The list activity hands articleId to the detail screen as its article id.
		 */
		public String articleId;
		public String addDate;
		public String title;
		public String doctorId;
		/** 按类型查询时的字段：文章id、发布日期、点赞数、收藏数 */
		public String id;
		public String add_date;
		public String taz;
		public String tac;
	}
}
