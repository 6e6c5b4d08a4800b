/*
 * One saved doctor entry: title, name, ids, timestamp add time and photo URL, all strings as in
 * the inline samples.
 */
package com.galvoro.app.entity;

public class CollectionInfo {
	public String title;// "title":"(主任医师)",
	public String name;// "name":"张三",
	public String id;// "id":"...",
	public String doctor_id;// "doctor_id":"...",
	public String add_date;// "add_date":"2018-02-26T15:45:17+08:00",
	public String upload_attachment_url;// "upload_attachment_url":"..."
}
