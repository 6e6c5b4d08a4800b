/*
 * Response holder whose data field lists users, each with a birth date, an int gender code, a name
 * and an id.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class ListUserRecord4Json extends BaseBeanMy {
	public ListUserRecord4Json(boolean success, String msg) {
		super(success, msg);
	}
	
	public List<UserData> data;
	
	/**
	 * UserData is a non-static inner class, so each instance is tied to an enclosing
	 * ListUserRecord4Json.
	 */
	public class UserData implements Serializable {
		public String birthDate;
		public int patGenderCode;
		public String patName;
		public String userId;
	}
}
