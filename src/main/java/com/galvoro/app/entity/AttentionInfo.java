/*
 * One followed doctor as listed: department, name, title, hospital, photo URL, star_num and
 * disease text, all as strings.
 */
package com.galvoro.app.entity;

public class AttentionInfo {
	public String dept_sub_desc;
	public String doctor_id;
	public String name; // 医生姓名
	public String title_name; // 医生职称
	public String hos_name; // 所属医院
	public String upload_attachment_url;
	public String star_num;
	public String good_disease;
	public String disename;
}
