package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * Uses snake_case names, unlike the camelCase UserRela; the fixed serialVersionUID keeps stored
 * copies loadable after compatible field changes.
 */
public class UserRelative implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;//体征表id
	public String name;//姓名
	public String telephone;//电话
	public String birth_date;//出生日期
	public String gender_code;//性别
	public String identity_card_value;//身份证
	public String city_desc;//区县 地名
	public String city_id;// 区县 地名 id
}
