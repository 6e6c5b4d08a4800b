/*
 * Response wrapper whose data is a list of Hospital records.
 */
package com.galvoro.app.entity;

import java.util.List;

public class Hospital4json extends BaseBeanMy{
	private static final long serialVersionUID = 1L;

	public Hospital4json(boolean success, String msg) {
		super(success, msg);
	}

	public List<Hospital> data;
}
