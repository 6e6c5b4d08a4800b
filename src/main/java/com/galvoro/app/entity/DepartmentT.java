/*
 * Serializable department entry. The constructor sets only id and desc, so departmentId stays null
 * until assigned.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 科室(两级)
 */
public class DepartmentT implements Serializable {
	public String id;
	public String departmentId;
	public String desc;

	public DepartmentT(String id, String desc) {
		this.id = id;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public String getDesc() {
		return desc;
	}
}
