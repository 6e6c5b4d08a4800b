/*
 * Query body giving a user id and a start and end time.
 */
package com.galvoro.app.entity;

public class CheckMove {

	public String userId;
	public String startTime;
	public String endTime;
	
}
