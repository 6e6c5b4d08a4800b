/*
 * Bundles an order and a patient into one serializable request, plus a type code and file id. Both
 * nested objects are created along with the bill, so callers can fill their fields directly.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class AskWayBill implements Serializable{
	
	public class AdvOrder implements Serializable{
		public String illDesc;
		public String doctorId;
		public String serviceId;
		public String telephone;
		public String telephoneTime;
		public String relationship;
		public String userId;
		public String questionType;
		public String question;
		public String status;

		public String unifieldUserId;
	}
	public class Patient implements Serializable{
		public String contactTelephone;
		public String name;
		public String cityId;
		public String provinceId;
		public String telephone;
		public String birthDate;
		public String contactorName;
		public String id;
		public String genderCode;

	}
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * AdvOrder and Patient are inner, not static, classes, so they are built through this
	 * enclosing instance.
	 */
	public AdvOrder advOrder = new AdvOrder();
	public Patient patient = new Patient();
	public String typeCode;
	public String fileId;
}
