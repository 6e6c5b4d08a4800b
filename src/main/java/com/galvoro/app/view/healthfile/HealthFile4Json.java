/*
 * Holds the health-record summary response: success and msg come from BaseBeanMy, and one DataBean
 * carries a member's latest weight, blood sugar, heart rate, blood pressure and step entry plus
 * two record counts. HealthFileHomePageActivity reads it after the service call and builds a
 * failed instance with the constructor when the call returns nothing or throws.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

/**
 * Description:健康档案返回
 */
public class HealthFile4Json extends BaseBeanMy {

	/**健康档案返回数据结构**/
	public DataBean data;

	/**
	 * Any of the nested readings may be null when the member has no entry, and the home screen
	 * treats null as nothing to show.
	 */
	public static class DataBean{
		public String moduleName;//第三方项目名称
		public Weight weight;//成员的最新一条体重信息
		public Glycemia glycemia;//成员的最新一条血糖信息
		public Rate rate;//成员的最新一条心率信息
		public BloodPressure bloodPressure;//成员的最新一条血压信息
		/**
		 * Being a primitive int, a count missing from the response reads as 0, which the home
		 * screen shows as empty text.
		 */
		public int physicalNum;//最新一条体检信息条数总和(无则无此字段)
		public int dossierNum;//最新一条病历档案条数总和(无则无此字段)
		public Movement movement;

		/**体重**/
		public class Weight{
			public String id;
			public double weight;
			public double height;
			public String measurDate;
			public String userId;
			public String createUser;
			public String createTime;
			public String disable;
		}
		/**血糖**/
		public class Glycemia{
			public String id;
			public String measurNode;
			public double glycemia;
			public String measurDate;
			public String userId;
			public String createUser;
			public String createTime;
		}

		/**心跳**/
		public class Rate {
			public String id;
			public int measurHour;
			public int heartRate;
			public String measurDate;
			public String userId;
			public String createUser;
			public String createTime;
			public String disable;
		}

		/**血压**/
		public class BloodPressure {
			public String id;
			public int measurHour;
			public int highPressure;
			public int lowPressure;
			public String measurDate;
			public String userId;
			public String createUser;
			public String createTime;
			public String disable;

		}
		/**运动**/
		public class Movement {
			public String id;
			public int step;
			public String measurDate;
			public String userId;
			public String createUser;
			public String createTime;
			public String disable;

		}
	}
	/**
	 * Used for failures in the shown code; data stays null, so readers check success before
	 * touching it.
	 */
	public HealthFile4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}


}
