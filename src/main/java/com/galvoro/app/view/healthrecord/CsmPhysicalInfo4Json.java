/*
 * Holds a reply that has success and msg from BaseBeanMy plus one PhysicaData object with two
 * lists: SummaryList entries with review and summary dates and doctors, and DiseaseCourse records
 * with ids, names, flags and dictionary codes, all kept as strings.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * JSON封装类
 */
public class CsmPhysicalInfo4Json extends BaseBeanMy {

	public PhysicaData data;	
	
	public CsmPhysicalInfo4Json(boolean success, String msg) {
		this.msg=msg;
    	this.success = success;
	}
	
	public class SummaryList{
		public String review_date;
		public String review_doctor;
		public String summary;
		public String summary_date;
		public String summary_doctor;
	}
	
	public class DiseaseCourse{
		public String abnormarlNum;
		public String dc_flag;
		public String dc_id;
		public String dc_name;
		
		public String dictCode;
		
		public String dictName;
	}
	
	public class PhysicaData{
		public List<SummaryList> summaryList;
		public List<DiseaseCourse> diseaseCourse;
	}
}
