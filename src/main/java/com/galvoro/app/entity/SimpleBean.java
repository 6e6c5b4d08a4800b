/*
 * Base response with public success and msg plus matching getters and setters; subclasses such as
 * HealthDiseaseResult add their own data field.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class SimpleBean implements Serializable {
	public boolean success;
	public String msg;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
