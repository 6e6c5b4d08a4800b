/*
 * Single article summary, field for field the same as ArticleList4Json.Article but top-level and
 * with the serialVersionUID warning suppressed.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ArticleResultList implements Serializable{
	public String upload_attachment_url;
	public String create_time;
	public String article_title;
	public String type_id;
	public String if_top;
	public String article_summary;
	public String key_word;
	public String id;
	public String browsez_num;
}
