/*
 * Wraps one MovementEntity holding a user id, creator, measurement date and step count, all as
 * text.
 */
package com.galvoro.app.entity;

public class MovementInfo {
	public MovementEntity movement;

	public static class MovementEntity {
		public String userId;
		public String createUser;//用户创建人
		public String measurDate;
		public String step;//步数
	}
}
