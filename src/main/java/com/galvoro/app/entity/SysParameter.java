/*
 * Plain settings holder; every value, including the day limits and the appMethod mode code, is
 * kept as a String.
 */
package com.galvoro.app.entity;

public class SysParameter {
	public String serverURL;
	public String hospitalId;
	public String androidVersion;
	public String androidAppURL;
	public String sourceType;
	public String userId;
	public String regDays;// 挂号周限
	public String billDays;// 缴费周限
	public String appDays;// 预约周限
	public String appMethod;// 0:医院直接预约模式 1:4H预约模式
	public String logonLocId;
	public String groupId;// 4H预约的科室组
}
