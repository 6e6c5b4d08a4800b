/*
 * Describes a schedule payload: a doctor, untyped params and schedule objects, and appointList
 * time strings such as "17:24".
 */
package com.galvoro.app.entity;

import java.util.List;

// {"success":true,"msg":"operate success","jsonString":"{\"doctor\":{...},\"params\":{\"pcount\":\"8\"},\"schedule\":{\"date\":\"5\",\"doctorid\":\"...\",\"15:54\":\"1107\",...},\"appointList\":[\"17:24\",\"17:30\",...]}"}
public class AppSchedule4Json extends BaseBeanMy {
	
	public class Data{
		Expert doctor;
		Object params;
		Object schedule;
		List<String> appointList;
	}
}
