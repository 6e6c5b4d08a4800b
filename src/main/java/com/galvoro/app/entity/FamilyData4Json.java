/*
 * Response wrapper whose data carries one family member record, with id, name, phone, gender code,
 * identity card and birth date all as strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class FamilyData4Json extends BaseBeanMy {
	public FamilyData4Json() {
		super();
	}

	public FamilyData4Json(boolean success, String msg) {
		super(success, msg);
	}

	public Data4Json data;

	public class Data4Json implements Serializable {

		public String id;
		public String name;
		public String telephone;
		public String genderCode;
		public String identityCardValue;
		public String birthDate;
	}
}
