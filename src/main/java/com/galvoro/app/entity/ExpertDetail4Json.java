/*
 * Wraps the detail of one expert: the Expert record, its service options, counts, appointment
 * slots, constraint texts, linked diseases and queue figures, each kept in its own inner class.
 * The constructor sets msg and success itself after calling the no-argument base constructor. The
 * inner classes are non-static, so each of their instances is tied to an enclosing
 * ExpertDetail4Json.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class ExpertDetail4Json extends BaseBeanMy {

	private static final long serialVersionUID = 1L;
	public Data data;


	public ExpertDetail4Json(boolean success, String msg) {
		super();
		this.msg = msg;
		this.success = success;
	}


	public class Data implements Serializable{
		public Expert detail;
		public List<AskWay> service;
		public Statistics statistics;
		public List<String> appointList;
		public List<Constraint> constraints;
		public List<doctordiseases> doctorDiseases;
		public List<FreePerson> freePerson;
	}
	
	/**
	 * Every count here is a string, so callers must parse it before doing arithmetic.
	 */
	public class Statistics implements Serializable{
		public String doctor_id;
		public String allnum;//总复诊数量
		public String newadvnum;//新增复诊医嘱
		public String newrisknum;//新增复诊风险人
		public String newreplynum;//新增复诊评价
		public String evalutenum;//患者评价
		public String weeknum;//近7天工作量
		public String monthnum;//最近12个月工作量
		public String zlNum;//就诊量
	}
	
	public class Constraint implements Serializable{
		public String doctorId;
		public String id;
		public String constraintDesc;
	}
	
	public class doctordiseases implements Serializable{
		public String id;
		public String doctorId;
		public String disease_id;
		public String name;
		public String risk_person_flag;
	}
	
	
	/**
	 * Unlike the other holders in this class, both figures here are ints.
	 */
	public class FreePerson implements Serializable{
		public int queue_persons;
		public int service_persons;
	}

}
