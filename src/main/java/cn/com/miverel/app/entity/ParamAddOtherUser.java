package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * There is no constructor and every field is public, so any field not assigned stays null when the
 * object is serialized.
 */
public class ParamAddOtherUser implements Serializable{
	public static final long serialVersionUID = 1L;
	/** 请求功能类型 */
	public String requestAction;
	/** 交易方唯一标识 */
	public String terminalId;
	/** 医院id */
	public String hospitalId;
	/** 注册人手机号 */
	public String regPhoneNo;
	/** 注册人身份证号 */
	public String regIdNo;
	/** 手机号 */
	public String phoneNo;
	/** 证件号 */
	public String idNo;
	/** 就诊卡号 */
	public String  patientCard;
	/** 密码 */
	public String  passWord;
	/** 类型 */
	public String  cardType;
	/** 姓名 */
	public String  patientName;
}
