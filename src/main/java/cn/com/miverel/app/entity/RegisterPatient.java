package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 已绑定的就诊人 (就诊卡)
 */
public class RegisterPatient implements Serializable {
	/** 默认序列号 */
	private static final long serialVersionUID = 1L;

	/** 病人ID */
	public String patientId;
	/** 手机号 */
	public String phoneNo;
	/** 就诊卡号 */
	public String patientCard;
	/** 姓名 */
	public String patientName;
	/** 身份证号 */
	public String idNo;
	/** 登记号 */
	public String patientRegNo;
	/** 用户ID */
	public String userId;
	/** 列表中是否选中 */
	public boolean isChecked;

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPatientCard() {
		return patientCard;
	}

	public void setPatientCard(String patientCard) {
		this.patientCard = patientCard;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getPatientRegNo() {
		return patientRegNo;
	}

	public void setPatientRegNo(String patientRegNo) {
		this.patientRegNo = patientRegNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
