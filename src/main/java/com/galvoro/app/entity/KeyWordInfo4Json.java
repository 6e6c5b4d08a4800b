/*
 * Response holder with a success flag, a message and a list of strings in data; the constructor
 * assigns success and msg directly after the no-argument base constructor runs.
 */
package com.galvoro.app.entity;

import java.util.List;

public class KeyWordInfo4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public KeyWordInfo4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}
	public List<String> data;
}
