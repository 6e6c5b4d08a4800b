/*
 * Response model for blood-sugar records grouped by date. Each DataEntity holds one value and one
 * create time per measurement period, using the same codes as the activity's period list.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class BSAll4Json extends BaseBeanMy{

	public String status;
	public List<DataEntity> data;

	public static class DataEntity {

		public String BN;
		public String BB;
		public String AB;
		public String BL;
		public String AL;
		public String BD;
		public String AD;
		public String BS;
		public String measurDate;
		public String BNcreateTime;
		public String BBcreateTime;
		public String ABcreateTime;
		public String BLcreateTime;
		public String ALcreateTime;
		public String BDcreateTime;
		public String ADcreateTime;
		public String BScreateTime;
		
		public String getMeasurDate()
		{
			// Returns the date with dots instead of hyphens, so text in yyyy-MM-dd form becomes
			// yyyy.MM.dd.
			return measurDate.replaceAll("-", ".");
		}

	}

}
