/*
 * Outgoing schedule fields; attachs is a single String here, not a list of file records.
 */
package com.galvoro.app.entity;

public class ScheduleSubmit{
	public String id;
	public String attachmentUuid;
	public String phrId;// 个人档案Id
	public String scheduleType;
	public String scheduleDate;
	public String scheduleRemark;
	public String attachs;
}
