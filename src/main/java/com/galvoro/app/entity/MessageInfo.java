/*
 * Plain holder for one notification message with ids, title, content, image URL, status, creation
 * time and an extra json text.
 */
package com.galvoro.app.entity;

public class MessageInfo {
	public String id;
	public String user_id;
	public String title;
	public String content;
	public String img_url;
	public String status;
	public String create_time;
	public String unifiedUserId;
	public String code_id;
	public String json;
}
