/*
 * Serializable holder for an order's cancellation details, with an int status and string fields
 * for user, order, phone, remaining times, service, description, relationship, doctor and patient.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class OrderCancle implements Serializable {
	public int status;
	public String userId;
	public String id;
	public String unifieldUserId;
	public String orderNo;
	public String telephone;
	public String leftTimes;
	public String serviceId;
	public String illDesc;
	public String relationship;
	public String doctorId;
	public String userCall;
	public String addDate;
	public String attachmentFlag;
	public String question;
	public String patientId;
}
