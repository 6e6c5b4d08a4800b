/*
 * Response holder for one appointment: data carries ids for appointment, hospital, user, patient
 * and doctor. It also carries dates, disease text, remark, place, status, aim and a file uuid.
 * Every value is a String, and the two-argument constructor sets success and msg after the
 * no-argument base constructor.
 */
package com.galvoro.app.entity;

public class NewAppointmentDetail4Json extends BaseBeanMy {
	public NewAppointmentDetail4Json() {
		super();
	}

	public NewAppointmentDetail4Json(boolean success, String msg) {
		super();
		this.success = success;
		this.msg = msg;
	}

	public NewAppointmentDetail data;

	public class NewAppointmentDetail {
		public String id;
		public String updateTime;
		public String addDate;
		public String diseaseDesc;
		public String visitTime;
		public String disease;
		public String hospitalId;
		public String userId;
		public String patientId;
		public String remark;
		public String schedulePlace;
		public String doctorId;
		public String status;
		public String appAim;
		public String fileUuid;
		public String visitDate;
	}
}
