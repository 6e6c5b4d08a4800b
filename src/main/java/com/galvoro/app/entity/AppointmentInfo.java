/*
 * Row of an appointment list, mixing camelCase and snake_case keys; nearly every field is a
 * string.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 就诊预约信息
 */
public class AppointmentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String date;
	public String name;
	public String id;
	public String docId;
	public String url;
	public String hospital;
	public String department;
	public String reason;
	public String time;
	public String inteval;
	public String remark;
	public String dateStr;
	public String patientId;
	public String patient_name;
	public String add_date;
	public String update_time;
	public String status_desc;
	/**
	 * The only numeric field: a status code, while status_desc holds its display text.
	 */
	public int status;
	public String disease_desc;
	public String title;
	
}
