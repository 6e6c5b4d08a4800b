/*
 * Sub-department row: id, name and the id of its parent_dep.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ChildDepart implements Serializable {
	public String id;
	public String dep_name;// 科室名称
	public String parent_dep;
}
