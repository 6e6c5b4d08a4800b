/*
 * Response carrying one case record: diagnosis, complaint, patient, contact and department fields,
 * with a list of Numbers and a list of Schedules. Each Schedules entry keeps a type, date and
 * remark plus attachments typed as File4Json.FileInfo. Every value is a string except
 * pat_gender_code, which is an int.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class CaseInfoRecord4Json extends BaseBeanMy {

	public Data data;

	public CaseInfoRecord4Json(boolean success, String msg) {
		super(success, msg);
	}

	public class Data implements Serializable {
		public String id;
		public String user_id;
		public String hospital_id;
		public String hospital_desc;
		public String diag_time;
		public String diag_type_code;
		public String group_desc;
		public String diag_desc;
		public String chief_complaint;
		public String patient_remark;
		public String phr_group;
		public String phr_remark;
		public String depart_name;
		public String doct_name;
		//[{"number":"1","numberDesc":"1","id":"...","phrId":"..."},
		// {"number":"2","numberDesc":"2","id":"2","phrId":"..."}]
		public List<Numbers> numbers;
		public String pat_name;
		/**
		 * Held as an int while age_year and the other codes stay strings, so only a numeric value
		 * can fill it.
		 */
		public int pat_gender_code;
		public String age_year;
		public String birth_date;
		public String pat_speaker_relate_code;
		public String medi_his_relator_name;
		public String contact_name;
		public String contact_telphone;
		public String contact_email;
		public String contact_phone;
		public String patient_occupation;
		public String address;
		public String introducer;
		public String tcm_mark;
		public String pat_no;
		public String create_time;
		public String attachment_flag;
		//[{"scheduleRemark":"11","scheduleType":"2","scheduleDate":"2018-04-27","id":"...",
		// "attachs":[{"uploadAttachmentName":"....html","uploadAttachmentUrl":"..."}],"attachmentUuid":"...","phrId":"..."},
		// {"scheduleRemark":"22","scheduleType":"1","scheduleDate":"2018-04-28","id":"...","attachmentUuid":"...","phrId":"..."}]
		public List<Schedules> schedules;
		
	}

	/**
	 * Same fields as CaseProcessRecord4Json.Data, but attachments use File4Json.FileInfo instead
	 * of AttachsList.
	 */
	public class Schedules implements Serializable {
		public String id;
		public String phrId;
		public String scheduleType;
		public String scheduleDate;
		public String scheduleRemark;
		public String attachmentUuid;
		//[{"uploadAttachmentName":"....html","uploadAttachmentUrl":"..."}]
		public List<File4Json.FileInfo> attachs;
	}
	
	// "numbers":[{"numberDesc":"定量,可选项","id":"...","number":"3","phrId":"..."}]
	// "numbers":{"numberDesc":"定性,可选项","id":"","number":"","phrId":"..."}


	public class Numbers implements Serializable {

		public String id;
		public String phrId;
		public String number;
		public String numberDesc;
	}
}
