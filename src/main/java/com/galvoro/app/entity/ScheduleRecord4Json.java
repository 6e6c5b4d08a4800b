/*
 * Wraps a schedule record reply: BaseBeanMy receives success and msg through the constructor, and
 * data holds the record with its list of attachment file records.
 */
package com.galvoro.app.entity;

import java.util.List;

public class ScheduleRecord4Json extends BaseBeanMy {
	public ScheduleRecord4Json(boolean success, String msg) {
		super(success, msg);
	}
	public Data data;
	public class Data {
		public String id;
		public String attachmentUuid;// 附件UUID
		public String phrId;
		public String scheduleType;
		public String scheduleDate;
		public String scheduleRemark;
		public List<File4Json.FileInfo> attachs;// 附件列表
	}
}
