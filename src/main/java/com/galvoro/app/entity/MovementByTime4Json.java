/*
 * Response holder whose data lists dated movement records with distance, step and calorie text. A
 * status string sits alongside the inherited fields.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class MovementByTime4Json extends BaseBeanMy {
	public MovementByTime4Json(boolean success, String msg) {
		super(success, msg);
	}

	/**
	 * Being static, MoveDataEntity instances can be created without an enclosing response object.
	 */
	public static class MoveDataEntity implements Serializable {
		public String id;
		public String userId;
		public String distance;
		public String step;
		public String calorie;
		public String createTime;
		public String createUser;
		public String measurDate;
		public String disable;
	}

	public String status;
	public List<MoveDataEntity> data;

}
