/*
 * Request body for adding a case record: user, hospital, diagnosis, complaint, department and
 * patient details, plus a list of NumbersData entries.
 */
package com.galvoro.app.entity;

import java.util.List;

public class CaseAddSubmit {

	public String userId;
	public String id;
	public String hospitalId;
	public String hospitalDesc;
	public String diagTime;
	public String diagDesc;
	public String chiefComplaint;
	public String phrGroup;
	public String departName;
	public String patName;
	public String patGenderCode;
	public String ageYear;
	public String birthDate;
	public List<NumbersData> numbers;
	
	/**
	 * Each entry ties a number and its numberDesc to a phrId.
	 */
	public class NumbersData{
		public String id;
		public String phrId;
		public String number;
		public String numberDesc;
	}
}
