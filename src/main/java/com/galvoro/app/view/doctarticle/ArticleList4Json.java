package com.galvoro.app.view.doctarticle;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for one page of a doctor's articles. totals counts every page and is passed to the
 * list view with the loaded count.
 */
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
		public int totals;
		public List<Article> pageData;
	}
	
	@SuppressWarnings("unused")
	public class Article implements Serializable{
		public String articleId;
		public String addDate;
		public String title;
		public String doctorId;
	}
}
