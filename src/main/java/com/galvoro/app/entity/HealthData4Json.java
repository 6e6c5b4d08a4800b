package com.galvoro.app.entity;

import java.util.List;

/**
 * Extends the BaseBeanMy in com.fenrivan.followup.entity, not the one in this package.
 */
public class HealthData4Json extends com.fenrivan.followup.entity.BaseBeanMy {

	public List<DataEntity> data;


	/**
	 * Static nested class, so it needs no enclosing HealthData4Json.
	 */
	public static class DataEntity {

		public String measur_date;
		public String measur_hour;
		public String step;
		public String weight;
		public String height;
		public String high_pressure;
		public String low_pressure;
		public String create_time;


	}


}
