/*
 * Patient form record with string fields and one derived gender label.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class FormPatient implements Serializable {
	private static final long serialVersionUID = 1673470704320149723L;
	public String id;
	public String name;
	public String telephone;
	public String genderCode;
	public String identityCardValue;
	public String birthDate;
	public String cityId;

	/**
	 * Maps genderCode "1" to "男" and "2" to "女"; any other value, null included, gives "未知性别".
	 */
	public String getSex() {
		if("1".equals(genderCode)){
			return "男";
		} else if("2".equals(genderCode)){
			return "女";
		}
		return "未知性别";
	}
}
