/*
 * Request body for booking a visit: doctor, date and time, user, hospital, patient, disease text
 * and an uploaded file's uuid.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class Appointment implements Serializable {
	/**
	 * Same serialVersionUID value as Complainment.
	 */
	private static final long serialVersionUID = 1673470704320149723L;
	public String doctorId;
	public String visitDate;
	public String visitTime;
	public String userId;
	public String hospitalId;
	public String disease;
	public String diseaseDesc;
	public String patientId;
	public String fileUuid;
	/** 就诊目的，如 "复诊" */
	public String appAim;
}
