package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID, so any field change alters the derived one and older serialized copies no
 * longer load.
 */
public class UserRela implements Serializable {
	public String id;
	public String unifiedUserId;//统一用户Id
	public String name;//姓名
	public String genderCode;//性别代码
	public String identityCardValue;//身份证值
	public String qqNo;//QQ号码
	public String wxNo;  //  微信号
	public String birthDate;//出生日期
	public String builderDate;//建档日期
	public String maritalCode;//婚姻状况代码
	public String ethnicgroupCode;//民族代码
	public String eduBackgroundCode;//受教育程度代码
	public String occupatientionCode;//职业代码
	public String provinceId;//所在省编码
	public String cityId;//所在市/县编码
	public String townName;//所在乡镇（街道）名,
	public String aboCode;//ABO血型（内码）,
	public String rhCode;//Rh（D）阴性血型
	
	/**
	 * The history marks are Strings, so test them as text, for example "1".equals(allergyMark),
	 * not as booleans.
	 */
	public String allergyMark;//是否有过敏史标志  0:没有 1:有,
	public String procHisMark;//手术史标志  0:没有 1:有,
	public String transfuseMark;//输血史标志  0:没有 1:有,
	public String traumaMark;//外伤史标志  0:没有 1:有,
	public String pastDisHisMark;//既往病史标志  0:没有 1:有,
	public String exposeMark;//毒物接触史（内码）,
	public String workPlaceName;//工作单位
	public String hereditaryMark;//遗传病史,
	
	/**
	 * Age parts are separate strings and are not computed from birthDate here.
	 */
	public String ageYear;//年龄（年）
	public String ageMonth;//年龄（月）
	public String ageDay;//年龄（日）
	public String orgCode;//机构内码
	
	public String contactTelephone;//联系人电话
	public String contactorName;//联系人姓名
	public String dataStatus;//状态 0-无效；1-有效；2-已删除
	public String dataRank;//数值状态 0-默认;1-地址；2-可重复
	public String telephone;//电话
	public String healthRecNo;//体检号
	/**
	 * upgrage holds "true" or "false" as text and versionCode is a String, unlike the boolean
	 * upgrade and int versionCode in UserInfo.
	 */
	public String upgrage;//最新版本信息是否有新的修改: true为有 false为没有
	public String versionCode;// 最新版本号
	
}
