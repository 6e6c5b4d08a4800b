package com.galvoro.app.view.healthcard;

/**
 * 信息补充类
 */
public class HealthCardBaseInfo {
	/**
	 * 就诊人姓名
	 */
	public String name;
	/**
	 * 【iCare】app的账号
	 */
	public String user_id;
	/**
	 * 健康卡银行卡(可空)
	 */
	public String bank_card;
	/**
	 * 身份证号
	 */
	public String id_no;
	/**
	 * 手机号
	 */
	public String phone;
}
