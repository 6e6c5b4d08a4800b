/*
 * Serializable holder for one lab report list entry: thirteen String properties, each behind a
 * plain getter and setter. No accessor checks or converts anything, so values, null included, come
 * back exactly as set.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * lis检验报告
 */
public class LisReportList implements Serializable {
	/**
	 * With the serial version fixed at 1, serialized instances still deserialize after compatible
	 * edits, and incompatible field changes are not flagged by a version mismatch.
	 */
	private static final long serialVersionUID = 1L;
	private String ordLabId;

	public String getOrdLabId() {
		return ordLabId;
	}

	public void setOrdLabId(String ordLabId) {
		this.ordLabId = ordLabId;
	}

	private String ordLabNo;

	public String getOrdLabNo() {
		return ordLabNo;
	}

	public void setOrdLabNo(String ordLabNo) {
		this.ordLabNo = ordLabNo;
	}

	private String ordItemId;

	public String getOrdItemId() {
		return ordItemId;
	}

	public void setOrdItemId(String ordItemId) {
		this.ordItemId = ordItemId;
	}

	private String ordItemDesc;

	public String getOrdItemDesc() {
		return ordItemDesc;
	}

	public void setOrdItemDesc(String ordItemDesc) {
		this.ordItemDesc = ordItemDesc;
	}

	private String ordStatus;

	public String getOrdStatus() {
		return ordStatus;
	}

	public void setOrdStatus(String ordStatus) {
		this.ordStatus = ordStatus;
	}

	/**
	 * The order start date and the start time are two separate strings, so any sorting or
	 * comparison must join and parse them outside this class.
	 */
	private String ordStartDate;

	public String getOrdStartDate() {
		return ordStartDate;
	}

	public void setOrdStartDate(String ordStartDate) {
		this.ordStartDate = ordStartDate;
	}

	private String ordStartTime;

	public String getOrdStartTime() {
		return ordStartTime;
	}

	public void setOrdStartTime(String ordStartTime) {
		this.ordStartTime = ordStartTime;
	}

	private String ordLabSpec;

	public String getOrdLabSpec() {
		return ordLabSpec;
	}

	public void setOrdLabSpec(String ordLabSpec) {
		this.ordLabSpec = ordLabSpec;
	}

	/**
	 * The getter and setter repeat the recDeparment spelling, so the bean property is recDeparment
	 * and renaming the field or accessors changes that property name.
	 */
	private String recDeparment;

	public String getRecDeparment() {
		return recDeparment;
	}

	public void setRecDeparment(String recDeparment) {
		this.recDeparment = recDeparment;
	}

	private String reportStatus;

	public String getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(String reportStatus) {
		this.reportStatus = reportStatus;
	}

	private String reportUser;

	public String getReportUser() {
		return reportUser;
	}

	public void setReportUser(String reportUser) {
		this.reportUser = reportUser;
	}

	/**
	 * Report date and report time are split the same way as the order start date and time, as
	 * unparsed strings.
	 */
	private String reportDate;

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	private String reportTime;

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

}
