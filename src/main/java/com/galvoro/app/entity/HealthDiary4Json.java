/*
 * Response wrapper for one page of health diary rows. Each row carries pressure, glycemia, heart
 * rate and weight readings as strings, with a separate id for each kind of reading.
 */
package com.galvoro.app.entity;

import java.util.List;

public class HealthDiary4Json extends BaseBeanMy {
	public HealthDiary4Json(boolean success, String msg) {
		super(success, msg);
	}
	public HealthDiaryData data;
	public class HealthDiaryData{
		public int pageNo;
		public int pageSize;
		public int totals;
		public List<HealthDiary> pageData;
	};

	public class HealthDiary {
		public String name;
		public String userId;
		public String lowPressure;
		public String glycemia;
		public String heartRate;
		public String highPressure;
		public String measurDate;
		public String weight;
		public String recordDays;
		public String pressureId;
		public String glycemiaId;
		public String rateId;
		public String weightId;
	};
}
