/*
 * Query parameters for registration records, set through setters only. When turned into XML by
 * PropertyUtil.buildRequestXml(Object), each field name becomes an element name and unset fields
 * are sent as empty elements.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 挂号记录查询参数
 */
public class QueryParamOPRegister implements Serializable {
	/**
	 * Static, so it is excluded from the generated request.
	 */
	private static final long serialVersionUID = 1L;
	/** 手机号 */
	private String phoneNo;
	/** 终端标识 */
	private String terminalId;
	/** 终端类型 */
	private String terminalType;
	/** 医院代码 */
	private String hospitalId;
	/** 就诊卡号 */
	private String patientCard;
	/** 病人ID */
	private String patientId;
	/** 开始日期 */
	private String startDate;
	/** 结束日期 */
	private String endDate;

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setPatientCard(String patientCard) {
		this.patientCard = patientCard;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
