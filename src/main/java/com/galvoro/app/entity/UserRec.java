/*
 * Reply envelope holding success, msg and one User as data.
 */
package com.galvoro.app.entity;

public class UserRec {
	public boolean success;
	public String msg;
	public User data;
}
