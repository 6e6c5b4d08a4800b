/*
 * Response wrapper for one page of illness record summaries, each with id, diagnosis text,
 * creation time, department, and patient name and gender.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class IllRecordListRecord4Json extends BaseBeanMy {
	public Data data;

	public IllRecordListRecord4Json(boolean success, String msg) {
		super(success, msg);
	}

	public class Data{
		public int pageNo;
		public int pageSize;
		public int totals;
		public List<RecordList> pageData;
	}



	public class RecordList implements Serializable{

		public String id;
		public String diagDesc;
		public String createTime;
		/**
		 * Gender is an int here, unlike the string gender codes of the form records.
		 */
		public int patGenderCode;
		public String departName;
		public String patName;
	}
}
