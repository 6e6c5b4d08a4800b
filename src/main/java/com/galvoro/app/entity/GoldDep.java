/*
 * Carries one departmentId from the home web page, readable here but with no setter.
 */
package com.galvoro.app.entity;

/**
 * 首页网页传来的金牌科室参数
 */
public class GoldDep {
	private String departmentId;

	public String getDepartmentId() {
		return departmentId;
	}
}
