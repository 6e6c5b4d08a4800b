/*
 * Four string fields sent together to record one daily plan execution.
 */
package com.galvoro.app.entity;

public class HealthData {//用户ID，提交每日行为数据计划ID，每日行为数据计划执行日期，计划执行标识
	public String userId;
	public String planId;
	public String planExecDate;
	public String flag;
}
