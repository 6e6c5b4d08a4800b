/*
 * Serializable holder for one family member with name, gender, identity number, phone, birth date,
 * avatar URL and a self flag. isCsmUser defaults to false.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class MyFamily implements Serializable {
	public String id;
	public String name;
	public String gender;
	public String gender_code;
	public String identity_card_value;
	public String telephone;
	public String birth_date;
	public String user_avatar_url;
	public String selfFlag;
	public boolean isCsmUser;
}
