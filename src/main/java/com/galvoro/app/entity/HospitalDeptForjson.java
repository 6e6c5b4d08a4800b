/*
 * Response wrapper for a two-level department tree: each top department holds a sublist of
 * sub-departments, each with its real id, name and doctor count string.
 */
package com.galvoro.app.entity;

import java.util.List;

public class HospitalDeptForjson extends BaseBeanMy {
	private static final long serialVersionUID = 1L;

	public HospitalDeptForjson(boolean success, String msg) {
		super(success, msg);
	}

	public List<DeptData> data;

	public class DeptData {
		public String departmentId;
		public String departDesc;
		public List<SeDeptData> sublist;
	}

	public class SeDeptData {
		public String realDepartId;
		public String departName;
		public String docNum;
	}
}
