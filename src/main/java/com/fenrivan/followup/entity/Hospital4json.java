/*
 * Follow-up copy of the hospital list response that forwards status and message to its parent.
 */
package com.fenrivan.followup.entity;

/**
 * 医院列表，与 com.galvoro.app.entity.Hospital4json 相同
 */
public class Hospital4json extends com.galvoro.app.entity.Hospital4json {

	public Hospital4json(boolean success, String msg) {
		super(success, msg);
	}
}
