/*
 * User request parameters, set field by field and readable only reflectively. When
 * PropertyUtil.buildRequestXml(Object) builds XML from this object, every instance field becomes
 * an element named after the field. Fields a call leaves unset still appear, as empty elements,
 * next to those it fills.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 用户请求参数
 */
public class ParamUser implements Serializable {
	/**
	 * Static, so it is left out of a request built from this object's fields.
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
	/** 密码 */
	private String passWord;
	/** 新密码 */
	private String newPassWord;
	/** 科室代码 */
	private String departmentCode;
	/** 出诊日期 */
	private String schDate;
	/** 就诊卡号 */
	private String patientCard;
	/** 卡类型 */
	private String cardType;
	/** 身份证号 */
	private String idNo;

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

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setNewPassWord(String newPassWord) {
		this.newPassWord = newPassWord;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setSchDate(String schDate) {
		this.schDate = schDate;
	}

	public void setPatientCard(String patientCard) {
		this.patientCard = patientCard;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
}
