/*
 * Flat holder for a pushed notification, with its type, title, content, link and related ids for
 * order, doctor, user, article and video. Every field is a String.
 */
package com.galvoro.app.entity;

/**
 * 通知信息
 */
public class NotifyMessage {
	/**
	 * The one-letter field t has no handling in this class and is passed through as text.
	 */
	public String t;
	public String id;
	public String link;
	public String name;
	public String type;
	public String title;
	public String content;
	public String doctorId;
	public String flag;
	public String orderno;
	public String orderId;
	public String csmHealingId;
	public String docImgUrl;
	public String from_user_id;
	public String userId;
	public String codeId;
	public String dossierId;
	public String from_user_name;
	public String videoId;
	public String articleId;
	public String writer;
}
