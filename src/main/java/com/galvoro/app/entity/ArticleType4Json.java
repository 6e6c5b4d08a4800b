/*
 * Response listing article categories directly as data, each a type_id and type_name pair, with
 * success and msg declared locally.
 */
package com.galvoro.app.entity;

import java.util.List;

public class ArticleType4Json {
	public boolean success;
	public String msg;
	public List<ArticleType> data;
	public int id;

	public ArticleType4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public class ArticleType {
		public String type_id;
		public String type_name;
	}
}
