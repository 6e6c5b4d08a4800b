/*
 * Gson target for the article-category response: a success flag, a message and a list of
 * categories, each with category_name, id, flag and tacDocId strings.
 */
package com.galvoro.app.view.doctarticle;

import java.io.Serializable;
import java.util.List;

public class ArticleType4Json implements Serializable{
	public boolean success;
	public String msg;

	public ArticleType4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}
	
	public List<ArticleType> data;
	
	@SuppressWarnings("unused")
	public class ArticleType implements Serializable{
		public String category_name;
		public String id;
		public String flag;
		public String tacDocId;
	}
	
	public int id;
}
