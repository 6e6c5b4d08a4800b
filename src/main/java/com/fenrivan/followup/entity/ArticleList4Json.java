/*
 * Follow-up copy of the article list response that only passes success and message to its parent.
 */
package com.fenrivan.followup.entity;

/**
 * 文章列表，与 com.galvoro.app.entity.ArticleList4Json 相同
 */
public class ArticleList4Json extends com.galvoro.app.entity.ArticleList4Json {

	/**
	 * Sets only the success flag and message; any list data stays at the parent's defaults.
	 */
	public ArticleList4Json(boolean success, String msg) {
		super(success, msg);
	}
}
