/*
 * Response whose data is a list of Patinfo records from another package, with both base
 * constructors exposed.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.entity.Patinfo;

import java.util.List;

public class BindCard4Json extends BaseBeanMy {

	public List<Patinfo> data;
	
	public BindCard4Json() {
		super();
	}
	
	public BindCard4Json(boolean success, String msg) {
		super(success, msg);
	}
}
