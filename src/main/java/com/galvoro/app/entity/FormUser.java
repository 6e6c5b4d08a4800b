/*
 * Flat user profile form in which every field is a string. It covers identity, contact and work
 * place details, plus code fields such as maritalCode, aboCode and eduBackgroundCode.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class FormUser implements Serializable {
	private static final long serialVersionUID = 1L;

	public String unifiedUserId;
	/** 身份证号 **/
	public String identityCardValue;
	public String name;
	public String contactorName;
	public String workPlaceName;
	public String contactTelephone;
	public String maritalCode;
	public String telephone;
	public String genderCode;
	public String birthDate;
	public String occupatientionCode;
	/**
	 * builderDate and birthDate are plain strings, and no date format is enforced here.
	 */
	public String builderDate;
	/** 民族 **/
	public String ethnicgroupCode;
	public String aboCode;
	public String eduBackgroundCode;
	public String orgCode;
}
