/*
 * Serializable bean for one outpatient registration, holding ids, schedule, patient, doctor, fee
 * and status values as Strings. Its getters and setters store and return them unchanged. Only
 * patientName is public and has no accessors. admId starts as an empty string, and every other
 * field starts null.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 门诊挂号基本信息
 */
public class OPRegisterInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 预约记录 id
	 */
	private String registerId;
	/**
	 * 就诊ID
	 */
	private String admId = "";

	/**
	 * 显示--时间段
	 * 
	 */
	private String sessionName;
	/**
	 * 时间
	 */
	private String timeRange;
	/**
	 * 预约日期
	 */
	private String registerDate;
	/**
	 * 病人ID
	 */
	private String patientId;
	/**
	 * 预约状态
	 */
	private String registerState;
	/**
	 * 科室
	 */
	private String departmentName;
	/**
	 * 医生姓名
	 */
	private String doctorName;
	/**
	 * 预约类别
	 */
	private String doctorSessType;
	/**
	 * 就诊日期
	 */
	private String admitDate;
	/**
	 * 卡余额
	 */
	private String balance;
	/**
	 * 序列码
	 */
	private String seqCode;
	/**
	 * 预约编码
	 */
	private String appId;
	/**
	 * 交易ID
	 */
	private String transactionId;
	/**
	 * 金额
	 */
	private String feeSum;
	/**
	 * 地址
	 */
	private String admitAddress;
	/**
	 * 时间段
	 */
	private String admitTimeRange;
	/**
	 * 状态代码
	 */
	private String stateCode;
	/**
	 * 医生职称
	 */
	private String doctorTitle;
	/**
	 * 预约状态代码
	 */
	private String appStatusCode;
	/**
	 * 就诊人姓名
	 */
	public String patientName;

	/**
	 * The statusCode property is backed by the stateCode field, so code that maps by field name
	 * sees stateCode while code that maps by accessors sees statusCode.
	 */
	public String getStatusCode() {
		return stateCode;
	}

	public void setStatusCode(String statusCode) {
		this.stateCode = statusCode;
	}

	public String getAppStatusCode() {
		return appStatusCode;
	}

	/**
	 * appStatus, declared below, is a separate field, so setting appStatusCode leaves it
	 * unchanged.
	 */
	public void setAppStatusCode(String app_statusCode) {
		this.appStatusCode = app_statusCode;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}
 

	/**
	 * 预约状态
	 */
	private String appStatus;

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getRegisterId() {
		return registerId;
	}

	/**
	 * The parameter name differs from the field, but the value goes straight into registerId.
	 */
	public void setRegisterId(String reservationId) {
		this.registerId = reservationId;
	}

	public String getAdmId() {
		return admId;
	}

	/**
	 * Passing null replaces the empty-string default, so getAdmId can then return null.
	 */
	public void setAdmId(String admId) {
		this.admId = admId;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getRegisterState() {
		return registerState;
	}

	public void setRegisterState(String registerState) {
		this.registerState = registerState;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorSessType() {
		return doctorSessType;
	}

	public void setDoctorSessType(String doctorSessType) {
		this.doctorSessType = doctorSessType;
	}

	public String getAdmitDate() {
		return admitDate;
	}

	public void setAdmitDate(String admitDate) {
		this.admitDate = admitDate;
	}

	/**
	 * The balance is kept as text, so arithmetic needs a parse at the call site, which throws on
	 * null or non-numeric input.
	 */
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getSeqCode() {
		return seqCode;
	}

	public void setSeqCode(String seqCode) {
		this.seqCode = seqCode;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * feeSum is also a String, so its format and decimal places are whatever the setter received.
	 */
	public String getFeeSum() {
		return feeSum;
	}

	public void setFeeSum(String feeSum) {
		this.feeSum = feeSum;
	}

	public String getAdmitAddress() {
		return admitAddress;
	}

	public void setAdmitAddress(String admitAddress) {
		this.admitAddress = admitAddress;
	}

	/**
	 * admitTimeRange is separate from timeRange, and setting one does not update the other.
	 */
	public String getAdmitTimeRange() {
		return admitTimeRange;
	}

	public void setAdmitTimeRange(String admitTimeRange) {
		this.admitTimeRange = admitTimeRange;
	}

}
