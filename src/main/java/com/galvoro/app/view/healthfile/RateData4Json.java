/*
 * Holds a heart-rate list response: the inherited success flag and message, plus a list of records
 * whose fields are all kept as strings.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class RateData4Json extends BaseBeanMy {

	// Actual Json Return
	public List<RateEntity> data;

	public RateData4Json() {
	}

	public RateData4Json(boolean success,String msg) {
		this.msg = msg;
		this.success = success;
	}
 
	
	/**
	 * Non-static inner class, so each instance needs an enclosing RateData4Json.
	 */
	public class RateEntity{
		public String createTime;
		
		public String createUser;
		public String disable;
		public String heartRate;
		public String id;
		public String measurDate;
		public String measurHour;
		public String userId;
	}
}
