/*
 * Response holder whose data lists schedule entries, each with schedule id, date, weekday, quota,
 * resource name and time period, all as text.
 */
package com.galvoro.app.entity;

import java.util.List;

public class NextTwoWeekSchedule4Json extends BaseBeanMy {
	public NextTwoWeekSchedule4Json(boolean success, String msg) {
		super(success, msg);
	}

	public List<NextTwoWeekScheduleData> data;

	public class NextTwoWeekScheduleData {
		public String scheduleId;
		public String schedule_date;
		public String dayOfWeek;
		public String quota;
		public String resourceName;
		public String timePeriod;
	}
}
