/*
 * Wraps a paged hospital search reply: ReHospData carries paging counters and a list of
 * HospitalData rows.
 */
package com.galvoro.app.entity;

import java.util.List;

public class SearchHospital4json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public SearchHospital4json(boolean success, String msg) {
		super(success, msg);
	}
	public ReHospData data;
	public class ReHospData{
		public int totals;
		public int pageSize;
		public int pageNo;
		public List<HospitalData> pageData;
	}
	/**
	 * Non-static inner class, so outside code builds one through an outer instance, as in
	 * reply.new HospitalData().
	 */
	public class HospitalData{
		public String id;
		public String hosName;
		public String grade;
		public String gradeName;
		public String doctorNum;
	}
}
