/*
 * Common base for the follow-up JSON responses, holding the success flag and message that many
 * result classes inherit.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class BaseBeanMy implements Serializable {
	/**
	 * The trailing comments show sample values from a response.
	 */
	public boolean success;// true,
	public String msg;// "获取成功"

	public BaseBeanMy() {
		super();
	}

	/**
	 * Used by subclasses to build a result from its status without any data.
	 */
	public BaseBeanMy(boolean success, String msg) {
		super();
		this.success = success;
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
