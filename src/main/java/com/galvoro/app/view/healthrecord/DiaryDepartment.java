/*
 * Plain holder for one diary module: its id, dailyName and hospitalId.
 */
package com.galvoro.app.view.healthrecord;

/**
 * 日记科室
 */
public class DiaryDepartment {
	
	public DiaryDepartment(){
		
	}
	public String id;
	/**
	 * 日记模块名称
	 */
	public String dailyName;
	/**
	 * 科室id
	 */
	public String hospitalId;
}
