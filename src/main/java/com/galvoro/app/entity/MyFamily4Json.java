/*
 * Response holder whose data lists MyFamily members, with a no-argument and a success-and-message
 * constructor.
 */
package com.galvoro.app.entity;

import java.util.List;

public class MyFamily4Json extends BaseBeanMy {
	public MyFamily4Json() {
		super();
	}

	public MyFamily4Json(boolean success, String msg) {
		super(success, msg);
	}

	public List<MyFamily> data;
}
