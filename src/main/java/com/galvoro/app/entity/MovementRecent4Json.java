/*
 * Response holder whose data lists recent movement records with step and weight text plus a status
 * string.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class MovementRecent4Json extends BaseBeanMy {
	public MovementRecent4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * This class shares its simple name with the nested class in MovementByTime4Json, so
	 * references must be qualified by the outer class.
	 */
	public static class MoveDataEntity implements Serializable {
		public String id;
		public String createUser;
		public String createTime;
		public String measurDate;//测量日期
		public String userId;
		public String step;
		public String weight; // 体重（kg）
		public String disable;
	}

	public String status;
	public List<MoveDataEntity> data;

}
