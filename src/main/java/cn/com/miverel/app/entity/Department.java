/*
 * Serializable pair of department code and name, exposed as public fields without accessors.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 科室
 */
public class Department implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 科室代码 */
	public String departmentCode;
	/** 科室名称 */
	public String departmentName;
}
