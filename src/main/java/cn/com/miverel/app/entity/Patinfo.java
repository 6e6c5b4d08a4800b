/*
 * Serializable patient record whose public String fields each carry a @Desc label and a type tag,
 * which is empty, TYPE_IGNORE or TYPE_GONE_ON_UI. The ischecked flag starts false, has no
 * annotation and marks the selected patient.
 */
package cn.com.miverel.app.entity;

import com.solsanix.app.annotion.Desc;

import java.io.Serializable;

/**
 * 就诊人实体
 */
public class Patinfo implements Serializable {
	/** 默认序列号 */
	private static final long serialVersionUID = 1L;

	/** 姓名 */
	@Desc(label = "姓   名：", type = "")
	public String patientName;

	/** 家庭住址 */
	@Desc(label = "家庭住址：", type = "")
	public String address;

	/** 性别名称 */
	@Desc(label = "性   别：", type = "")
	public String sex;

	/** 性别代码 */
	@Desc(label = "性别代码：", type = "TYPE_IGNORE")
	public String sexCode;

	/** 证件类型代码 */
	@Desc(label = "证件代码：", type = "TYPE_IGNORE")
	public String idTypeCode;

	/** 卡余额 */
	@Desc(label = "卡内余额：", type = "")
	public String balance;

	/** PatientRegNo */
	@Desc(label = " 登记号：", type = "TYPE_IGNORE")
	public String patientRegNo;

	/** 证件类型 */
	@Desc(label = "证件类型：", type = "TYPE_IGNORE")
	public String idType;

	/** 医院ID */
	@Desc(label = "证件类型：", type = "TYPE_IGNORE")
	public String hospitalId;

	/** 医院名称 */
	@Desc(label = "证件类型：", type = "TYPE_IGNORE")
	public String hospitalName;
	/** 医院代码 */
	@Desc(label = "证件类型：", type = "TYPE_IGNORE")
	public String hospitalCode;

	/** 医院对外url */
	@Desc(label = "医院对外url：", type = "TYPE_GONE_ON_UI")
	public String internet;

	/** 病人ID */
	@Desc(label = " 病人ID：", type = "")
	public String patientId;

	/** 出生日期 */
	@Desc(label = "出生日期：", type = "")
	public String dob;

	/** 电话号码 */
	@Desc(label = "电话号码：", type = "")
	public String phoneNo;
	/** 证件号码 */
	@Desc(label = "证件号码：", type = "")
	public String idNo;

	/** 就诊卡号 */
	@Desc(label = "就诊卡号：", type = "")
	public String patientCard;

	/** 医保标识 */
	@Desc(label = "医保标识：", type = "")
	public String insuFlag;

	/** 人员类型 */
	@Desc(label = "病人类型：", type = "")
	public String patType;
	/** 唯一标识 */
	@Desc(label = "唯一标识     ", type = "")
	public String id;

	/** 选定就诊人标志 */
	public boolean ischecked = false;

	/**
	 * Only patientCard, patientId and phoneNo have getters, and they return stored values as set,
	 * null when unset. Every other field, ischecked included, is public and read or written
	 * directly.
	 */
	public String getPatientCard() {
		return patientCard;
	}

	public String getPatientId() {
		return patientId;
	}
	
	public String getPhoneNo() {
		return phoneNo;
	}

}
