/*
 * Standalone result holder with its own success flag, message and a single data string, not
 * derived from BaseBeanMy.
 */
package com.galvoro.app.entity;

public class MessageUpdate {
	public boolean success;
	public String msg;
	public String data;

	public MessageUpdate(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}
}
