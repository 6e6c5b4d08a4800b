/*
 * Response wrapper for related persons: the constructor fills the inherited success and msg
 * fields, and Gson fills data with UserRelative entries.
 */
package com.galvoro.app.entity;

import java.util.List;

public class UserRelative4Json extends BaseBeanMy{
	public UserRelative4Json(boolean success,String msg) {
		super.msg=msg;
		super.success=success;
	}
	/**
	 * 关联人JSON类
	 */

	private static final long serialVersionUID = 1L;
	public List<UserRelative> data;
}
