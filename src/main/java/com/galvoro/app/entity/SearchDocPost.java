/*
 * Doctor search filters as ids plus paging; unset ids stay null and unset ints stay 0.
 */
package com.galvoro.app.entity;

public class SearchDocPost {
	public String provinceId;
	public String cityId;
	public String advTypeId;
	public String departmentId;
	public String departmentSubId;
	public String titleId;
	public String gradeId;
	public int pageNo;
	public int pageSize;
}
