/*
 * Holds an access-token response: status is a numeric code beside success and msg, and data
 * carries access_token with expires_in as a long.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

// {"success":true,"msg":"","status":200,"data":{"access_token":"...","expires_in":7200}}
public class Token4Json extends BaseBeanMy {

	public int status;
	/**
	 * 失败时为 null
	 */
	public DataEntity data;

	public Token4Json() {
		super();
	}

	public Token4Json(boolean success, String msg) {
		super(success, msg);
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity implements Serializable {
		public String access_token;
		public long expires_in;

		public String getAccess_token() {
			return access_token;
		}
	}
}
