package com.galvoro.app.entity;

/**
 * Every value is a String, including birthDate and genderCode; no format is checked here.
 */
public class TestParams {
//	id: 关联测量表id; 
//	unifiedUserId: 统一用户Id; 
//	name: 姓名; 
//	genderCode: 性别; 
//	telephone: 电话; 
//	birthDate: 出生年月; 
//	diseaseId: 病种Id; 
//	itemDetailIds: 监测项目拼接Id;
	public String id;
	public String unifiedUserId;
	public String name;
	public String genderCode;
	public String telephone;
	public String birthDate;
	public String diseaseId;
	public String itemDetailIds;
}
