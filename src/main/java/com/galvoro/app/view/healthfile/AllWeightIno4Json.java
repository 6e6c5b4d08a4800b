/*
 * Holds the result of a weight-record query: success and msg come from BaseBeanMy, and data is the
 * list of records. The two-argument constructor builds the failure object the activity uses when
 * the call fails or returns nothing.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class AllWeightIno4Json extends BaseBeanMy {

	public List<Weight> data;

	public class Weight {
		public boolean needToImprovePersonalInfoOrNot;
		public String id;
		public String measurDate;
		public String weight;
		public String userId;
		public String height;
		public String disable;
		public double BMI;
		public String createUser;
		public String createTime;
		public String BMIDescription;
	}

	public AllWeightIno4Json() {

	}

	public AllWeightIno4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}
}
