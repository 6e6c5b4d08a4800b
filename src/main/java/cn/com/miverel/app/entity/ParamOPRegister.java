/*
 * Registration request parameters that have setters and no getters, so the values can only be read
 * reflectively. PropertyUtil.buildRequestXml(Object) reads them that way and turns each instance
 * field into a child element of Request with the field's name, giving empty text for null. Field
 * names are therefore the element names, and renaming a field changes the request.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 挂号请求参数
 */
public class ParamOPRegister implements Serializable {
	/**
	 * Static, so the reflective XML builder skips it and it never appears in a request.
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
	/** 排班代码 */
	private String scheduleCode;
	/** 支付方式 */
	private String payModeCode;
	/** 支付银行 */
	private String payBankCode;
	/** 支付卡号 */
	private String payCardNo;
	/** 支付金额 */
	private String payFee;
	/** 医保支付串 */
	private String payInsuFeeStr;
	/** 支付交易号 */
	private String payTradeNo;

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

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}

	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}

	public void setPayBankCode(String payBankCode) {
		this.payBankCode = payBankCode;
	}

	public void setPayCardNo(String payCardNo) {
		this.payCardNo = payCardNo;
	}

	public void setPayFee(String payFee) {
		this.payFee = payFee;
	}

	public void setPayInsuFeeStr(String payInsuFeeStr) {
		this.payInsuFeeStr = payInsuFeeStr;
	}

	public void setPayTradeNo(String payTradeNo) {
		this.payTradeNo = payTradeNo;
	}
}
