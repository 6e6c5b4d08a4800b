/*
 * Response for one appointment: base success and msg plus a data object of visit, hospital,
 * patient and disease fields, with attached files listed in fileList. Every value is a string, age
 * and gender_code included, as the samples show.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class AppointInfo4Json extends BaseBeanMy {
	public Data data;

	/**
	 * No-argument constructor, leaving success false and msg null until they are filled.
	 */
	public AppointInfo4Json() {
	}

	public AppointInfo4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public class Data {
		public String visit_date;
		public String adate;
		public String visit_time;
		public String hospital_id;
		public String app_aim;
		// "xingqi":"星期三"
		public String xingqi;
		public String hos_name;
		public String file_uuid;
		public String dname;
		public String name;
		public String disease_desc;
		public String city_desc;
		// "fileList":[{"upload_attachment_url":"...",
		// "upload_attachment_name":"test.jpg"}]
		public List<FileList> fileList;
		public String status;
		public String disease;
		// "age":"29",
		public String age;
		// "gender_code":"2",
		public String gender_code;
		public String id;
		public String schedule_place;
		public String telephone;
		public String identity_card_value;
		
		/**
		 * Each entry pairs an attachment URL with its file name, for example test.jpg.
		 */
		public class FileList implements Serializable {
			public String upload_attachment_url;
			public String upload_attachment_name;
		}
	}
}
