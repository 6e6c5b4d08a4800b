/*
 * Serializable record describing one ordered item and its report, with order identifiers, item
 * details, status, specimen, receiving department and report author. Every field is a String, so
 * dates and times arrive as text and are kept in separate date and time pairs, ordStartDate with
 * ordStartTime and reportDate with reportTime. Each private field is reached only through its
 * getter and setter pair.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class  LisReportList  implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as later
	 * field changes stay compatible with Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String ordLabId;
	private String ordLabNo;
	private String ordItemId;
	private String ordItemDesc;
	/**
	 * Both status fields are free text; no set of allowed values is enforced here.
	 */
	private String ordStatus;
	private String ordStartDate;
	private String ordStartTime;
	private String ordLabSpec;
	private String recDeparment;
	private String reportStatus;
	private String reportUser;
	private String reportDate;
	private String reportTime;
	
	/**
	 * None of the getters or setters validates, trims or copies values, so a setter given null
	 * stores null and the matching getter returns it.
	 */
	public String getOrdLabId() {
		return ordLabId;
	}
	public void setOrdLabId(String ordLabId) {
		this.ordLabId = ordLabId;
	}
	public String getOrdLabNo() {
		return ordLabNo;
	}
	public void setOrdLabNo(String ordLabNo) {
		this.ordLabNo = ordLabNo;
	}
	public String getOrdItemId() {
		return ordItemId;
	}
	public void setOrdItemId(String ordItemId) {
		this.ordItemId = ordItemId;
	}
	public String getOrdItemDesc() {
		return ordItemDesc;
	}
	public void setOrdItemDesc(String ordItemDesc) {
		this.ordItemDesc = ordItemDesc;
	}
	public String getOrdStatus() {
		return ordStatus;
	}
	public void setOrdStatus(String ordStatus) {
		this.ordStatus = ordStatus;
	}
	public String getOrdStartDate() {
		return ordStartDate;
	}
	public void setOrdStartDate(String ordStartDate) {
		this.ordStartDate = ordStartDate;
	}
	public String getOrdStartTime() {
		return ordStartTime;
	}
	public void setOrdStartTime(String ordStartTime) {
		this.ordStartTime = ordStartTime;
	}
	public String getOrdLabSpec() {
		return ordLabSpec;
	}
	public void setOrdLabSpec(String ordLabSpec) {
		this.ordLabSpec = ordLabSpec;
	}
	/**
	 * The accessor names follow the field spelling recDeparment, so any code that maps fields by
	 * name must use this exact spelling.
	 */
	public String getRecDeparment() {
		return recDeparment;
	}
	public void setRecDeparment(String recDeparment) {
		this.recDeparment = recDeparment;
	}
	public String getReportStatus() {
		return reportStatus;
	}
	public void setReportStatus(String reportStatus) {
		this.reportStatus = reportStatus;
	}
	public String getReportUser() {
		return reportUser;
	}
	public void setReportUser(String reportUser) {
		this.reportUser = reportUser;
	}
	public String getReportDate() {
		return reportDate;
	}
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}
	public String getReportTime() {
		return reportTime;
	}
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	

}
