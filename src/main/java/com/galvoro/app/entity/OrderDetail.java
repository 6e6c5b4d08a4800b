/*
 * Serializable holder for one consultation order, with int status and limitValue plus text fields
 * for order, patient, doctor, costs and dates. A list of attachments holds name and URL pairs.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable while field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int status;
	public int limitValue;
	public String orderNo;
	public String id;
	public String limitUnit;
	public String name;
	public String question;
	public String patientId;
	public String telephone;
	public String userCall;
	public String doctorId;
	public String relationship;
	public String gender;
	public String birthDate;
	public String illDesc;
	public String typeDesc;
	public String addDate;
	public String serviceCost;
	public String replySpeed;
	public String attachmentFlag;
	public String user_bill_id;
	public List<Attachment> attachmentList;

	/**
	 * Attachment is a non-static inner class, so each instance holds a reference to its enclosing
	 * OrderDetail.
	 */
	public class Attachment implements Serializable {
		public String attachmentName;
		public String attachmentURL;
	}
}
