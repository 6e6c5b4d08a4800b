/*
 * Holds a single heart-rate record in a static nested class, with the date, hour, rate value,
 * creator and user id all kept as strings.
 */
package com.galvoro.app.view.healthfile;

public class RateInfo {

	public RateEntity rate;
	
	public  static class  RateEntity{
		/** 测量日期 */
		public String measurDate;
		/** 测量时间（小时） */
		public String measurHour;
		/** 心率值 */
		public String heartRate;
		/** 创建人 */
		public String createUser;
		/** 用户id */
		public String userId;

	}
	
}
