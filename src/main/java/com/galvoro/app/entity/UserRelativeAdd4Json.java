/*
 * Response of the add-related-person call: the constructor sets success and msg, and data nests a
 * UserRela and a unifiedUserId in an inner class.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class UserRelativeAdd4Json implements Serializable{
	/**
	 * 新增关联人JSON类
	 */
	public UserRelativeAdd4Json(boolean success,String msg) {
		this.msg=msg;
		this.success=success;
	}
	public class Data4Json implements Serializable {
		public UserRela user;
		public String unifiedUserId;
	}
	public String msg;
	public boolean success;
	public Data4Json data;
}
