/*
 * Serializable record of one visit, with hospital, department, doctor, visit type and time,
 * complaint, informant, patient number and age. Each field carries a UI annotation holding a label
 * and a type string. The id fields have empty labels and type Gone, the labelled fields an empty
 * type, and testDate and spinnerTest empty labels with types Date and Spinner.
 */
package com.galvoro.app.entity;

import com.solsanix.app.annotion.UI;

import java.io.Serializable;

public class MediaRec implements Serializable {
	@UI(label = "", type = "Gone")
	public String id;
	@UI(label = "", type = "Gone")
	public String userId;
	@UI(label = "", type = "Gone")
	public String hospitalId;
	@UI(label = "医院名称:", type = "")
	public String hospitalDesc;
	@UI(label = "科室名称:", type = "")
	public String departName;
	@UI(label = "医生姓名:", type = "")
	public String doctName;
	@UI(label = "就诊类型:", type = "")
	public String diagTypeCode;
	@UI(label = "就诊时间:", type = "")
	public String diagTime;
	@UI(label = "主        诉:", type = "")
	public String chiefComplaint;
	@UI(label = "病情陈述者姓名:", type = "")
	public String mediHisRelatorName;
	@UI(label = "病情陈述者与患者关系:", type = "")
	public String patSpeakerRelateCode;
	@UI(label = "中医标志:", type = "")
	public String tcmMark;
	@UI(label = "就  诊  号:", type = "")
	public String patNo;
	@UI(label = "年        龄:", type = "")
	public String ageYear;
	
	/**
	 * testDate and spinnerTest are the only fields with a type other than Gone or empty.
	 */
	@UI(label = "", type = "Date")
	public String testDate;
	@UI(label = "", type = "Spinner")
	public String spinnerTest;
}
