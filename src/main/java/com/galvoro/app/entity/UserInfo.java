/*
 * Holds a user's profile and health-record fields plus login state, related consultation users and
 * one attachment, and is Serializable. Most fields are private with pass-through getters and
 * setters that do no checks; a few, such as versionCode, upgrade, unifiedUserId and the csm
 * fields, are public and can also be written directly. Three non-static inner classes, CsmUsers,
 * CsmUserInfoBean and Attachment, each keep a hidden reference to their enclosing UserInfo. Only
 * getSex and toString derive anything from the stored values.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
	/**附件UUID**/
	public String fileUuid;
	/**
	 * Stored as text in whatever format the setter receives; no date parsing happens here.
	 */
	private String birthDate;// 出生日期
	/** 年龄 日、月、年 **/
	private String ageDay;
	/**
	 * With ageDay above, age is split into three strings that nothing in this class derives from
	 * birthDate or keeps in step with it.
	 */
	private String ageMonth;
	private String ageYear;
	private String aboCode;// Abo血型代码
	private String accimg;
	private String allergyMark; // 过敏史标志
	private String builder;// 建档人
	/** 区县 **/
	private String cityId;
	private String contactTelephone;// 联系人电话
	private String contactorName;// 联系人
	/**
	 * Distinct from id; the two have separate accessors and nothing here copies one into the
	 * other.
	 */
	private String currentlyLoggedInUserId;// 当前登录用户的id
	private String dataRank;// 数据等级
	private String dataStatus;// 数据状态
	private String eduBackgroundCode;// 文化程度代码
	private String ethnicgroupCode;// 民族代码
	private String exposeMark;// 毒物接触史
	private String genderCode;// 性别代码
	private String healthRecNo;// 体检号
	private String id;// 主键
	private String identityCardValue;// 身份证
	/**
	 * Its getter is isCsmUser() and its setter setCsmUser(), so bean-style property lookup names
	 * it csmUser, not isCsmUser.
	 */
	private boolean isCsmUser;// 是否咨询用户
	/** 是不是新版本护士创建的用户 **/
	private String isNewOrNot;
	/** 第几次已注册未登录过**/
	private int regNoLoginTimes;
	/**
	 * Public and accessed directly as a field; defaults to 0.
	 */
	public int versionCode;
	/**
	 * Defaults to false, so no popup is flagged until setPopup(true) is called.
	 */
	private boolean popup;// 每次启动是否后台弹窗
	/** 用户登录信息是否弹窗（非会员 未完成及分享提示框） : true为弹窗 **/
	private boolean userLoginPopups;
	/** 是否显示手机号码 **/
	private boolean isShowPhone;
	/**
	 * The underscore names carry through to getKey_id and getKey_activation, so the bean
	 * properties keep the same spelling.
	 */
	private String key_activation;
	private String key_id;
	private String loginName;// 登录名
	private String maritalCode;// 婚姻状态代码
	private String name;// 姓名
	private String occupatientionCode;// 职业代码
	private String orgCode;// 机构代码
	private String password;// 密码
	private String procHisMark;// 手术史标志
	private String provinceId;// 省
	private String qqNo;// QQ号
	private String telephone;// 电话
	private String townName;// 村镇名称
	private String transfuseMark;// 输血史标志
	private String traumaMark;// 外伤史标志
	/**
	 * Public flag defaulting to false; like versionCode it is read and written as a field.
	 */
	public boolean upgrade;
	private String userAvatarUrl;
	private String username;
	public String unifiedUserId; // 统一用户ID
	private String workPlaceName;// 工作单位
	/**
	 * Public as well as exposed by getCsmUsers and setCsmUsers; all three share one list
	 * reference, which is null until assigned.
	 */
	public List<CsmUsers> csmUsers;
	public CsmUserInfoBean csmUserInfo;
	/**
	 * Non-static inner class: each instance holds a reference to its UserInfo, so it can only be
	 * created through an outer object, and serializing it also serializes that UserInfo.
	 */
	public class CsmUsers implements Serializable {
		private String userId;
		private String name;
		private String userAvatarUrl;
		/**
		 * Selection state kept on the item itself; it starts false on every new instance.
		 */
		private boolean checked = false;
		public boolean isChecked() {
			return checked;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getUserAvatarUrl() {
			return userAvatarUrl;
		}
		public void setUserAvatarUrl(String userAvatarUrl) {
			this.userAvatarUrl = userAvatarUrl;
		}
	}
	/**
	 * Same three fields as CsmUsers but with no checked flag; it backs the single csmUserInfo
	 * field rather than a list entry.
	 */
	public class CsmUserInfoBean implements Serializable {
		private String userId;
		private String name;
		private String userAvatarUrl;
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getUserAvatarUrl() {
			return userAvatarUrl;
		}
		public void setUserAvatarUrl(String userAvatarUrl) {
			this.userAvatarUrl = userAvatarUrl;
		}
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * The getter keeps the is prefix and the setter drops it, so bean naming turns the isShowPhone
	 * field into a showPhone property.
	 */
	public boolean isShowPhone() {
		return isShowPhone;
	}
	public void setShowPhone(boolean isShowPhone) {
		this.isShowPhone = isShowPhone;
	}
	public String getCurrentlyLoggedInUserId() {
		return currentlyLoggedInUserId;
	}
	public void setCurrentlyLoggedInUserId(String currentlyLoggedInUserId) {
		this.currentlyLoggedInUserId = currentlyLoggedInUserId;
	}
	public boolean isPopup() {
		return popup;
	}
	public void setPopup(boolean popup) {
		this.popup = popup;
	}
	/**
	 * Returns 0 for a fresh object, since the int field has no initializer.
	 */
	public int getRegNoLoginTimes() {
		return regNoLoginTimes;
	}

	public void setRegNoLoginTimes(int regNoLoginTimes) {
		this.regNoLoginTimes = regNoLoginTimes;
	}
	public String getIsNewOrNot() {
		return isNewOrNot;
	}

	public void setIsNewOrNot(String isNewOrNot) {
		this.isNewOrNot = isNewOrNot;
	}
	/**
	 * Public and declared among the methods; it is kept apart from fileUuid, and nothing here
	 * builds one from the other.
	 */
	public String fileUuidUrl;
	public String getFileUuidUrl() {
		return fileUuidUrl;
	}
	public void setFileUuidUrl(String fileUuidUrl) {
		this.fileUuidUrl = fileUuidUrl;
	}

	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
	public String getKey_activation() {
		return key_activation;
	}
	public void setKey_activation(String key_activation) {
		this.key_activation = key_activation;
	}
	public String getAccimg() {
		return accimg;
	}
	public void setAccimg(String accimg) {
		this.accimg = accimg;
	}
	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}
	public void setUserAvatarUrl(String userAvatarUrl) {
		this.userAvatarUrl = userAvatarUrl;
	}
	public boolean isCsmUser() {
		return isCsmUser;
	}
	public void setCsmUser(boolean isCsmUser) {
		this.isCsmUser = isCsmUser;
	}
	public boolean isUserLoginPopups() {
		return userLoginPopups;
	}
	public void setUserLoginPopups(boolean userLoginPopups) {
		this.userLoginPopups = userLoginPopups;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through the result show up in
	 * this object.
	 */
	public List<CsmUsers> getCsmUsers() {
		return csmUsers;
	}
	/**
	 * Stores the given reference as it is; passing null clears the list.
	 */
	public void setCsmUsers(List<CsmUsers> csmUsers) {
		this.csmUsers = csmUsers;
	}
	public CsmUserInfoBean getCsmUserInfo() {
		return csmUserInfo;
	}
	public void setCsmUserInfo(CsmUserInfoBean csmUserInfo) {
		this.csmUserInfo = csmUserInfo;
	}
	/**
	 * Builds a short label from id and telephone only; a null field prints as the word null, so id
	 * 7 with no phone gives id:7,phone:null.
	 */
	public String toString(){
        return "id:"+id+",phone:"+getTelephone();
    }
	public String getPassword() {
		return password;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
    /**
     * The accessors from here through getWorkPlaceName are pass-throughs with no trimming,
     * validation or null handling.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getAboCode() {
        return aboCode;
    }
    public void setAboCode(String aboCode) {
        this.aboCode = aboCode;
    }
    public String getBirthDate() {
        return birthDate;
    }
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
    public String getBuilder() {
        return builder;
    }
    public void setBuilder(String builder) {
        this.builder = builder;
    }
    public String getCityId() {
        return cityId;
    }
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    public String getContactTelephone() {
        return contactTelephone;
    }
    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }
    public String getContactorName() {
        return contactorName;
    }
    public void setContactorName(String contactorName) {
        this.contactorName = contactorName;
    }
    public String getDataRank() {
        return dataRank;
    }
    public void setDataRank(String dataRank) {
        this.dataRank = dataRank;
    }
    public String getDataStatus() {
        return dataStatus;
    }
    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }
    public String getEduBackgroundCode() {
        return eduBackgroundCode;
    }
    public void setEduBackgroundCode(String eduBackgroundCode) {
        this.eduBackgroundCode = eduBackgroundCode;
    }
    public String getEthnicgroupCode() {
        return ethnicgroupCode;
    }
    public void setEthnicgroupCode(String ethnicgroupCode) {
        this.ethnicgroupCode = ethnicgroupCode;
    }
    public String getExposeMark() {
        return exposeMark;
    }
    public void setExposeMark(String exposeMark) {
        this.exposeMark = exposeMark;
    }
    public String getGenderCode() {
        return genderCode;
    }
    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }
    public String getHealthRecNo() {
        return healthRecNo;
    }
    public void setHealthRecNo(String healthRecNo) {
        this.healthRecNo = healthRecNo;
    }
    public String getIdentityCardValue() {
        return identityCardValue;
    }
    public void setIdentityCardValue(String identityCardValue) {
        this.identityCardValue = identityCardValue;
    }
    public String getMaritalCode() {
        return maritalCode;
    }
    public void setMaritalCode(String maritalCode) {
        this.maritalCode = maritalCode;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getOccupatientionCode() {
        return occupatientionCode;
    }
    public void setOccupatientionCode(String occupatientionCode) {
        this.occupatientionCode = occupatientionCode;
    }
    public String getOrgCode() {
        return orgCode;
    }
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
    public String getProcHisMark() {
        return procHisMark;
    }
    public void setProcHisMark(String procHisMark) {
        this.procHisMark = procHisMark;
    }
    public String getProvinceId() {
        return provinceId;
    }
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
    public String getQqNo() {
        return qqNo;
    }
    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }
    public String getTelephone() {
        return telephone;
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public String getTownName() {
        return townName;
    }
    public void setTownName(String townName) {
        this.townName = townName;
    }
    public String getTransfuseMark() {
        return transfuseMark;
    }
    public void setTransfuseMark(String transfuseMark) {
        this.transfuseMark = transfuseMark;
    }
    public String getTraumaMark() {
        return traumaMark;
    }
    public void setTraumaMark(String traumaMark) {
        this.traumaMark = traumaMark;
    }
    public String getUnifiedUserId() {
		return unifiedUserId;
	}
	public void setUnifiedUserId(String unifiedUserId) {
		this.unifiedUserId = unifiedUserId;
	}
    public String getWorkPlaceName() {
        return workPlaceName;
    }
    public void setWorkPlaceName(String workPlaceName) {
        this.workPlaceName = workPlaceName;
    }
    
    /**
     * Calling equals on the literal keeps this null-safe. Only the exact string 1 gives 男 (male);
     * any other value, such as 2, blank or null, falls to the else branch and gives 女 (female).
     */
    public String getSex() {
		if ("1".equals(genderCode)) {
			return "男";
		}else{
			return "女";
		}
	}
    /**
     * Null until assigned; Attachment is also a non-static inner class, so a new one needs an
     * existing UserInfo, as in info.new Attachment().
     */
    public Attachment attachment;
	public class Attachment implements Serializable {
		public String id;
		public String businessId;
		public String businessType;//业务类型0默认头像1就诊卡拍照图片2营业执照
		public String contentType;//内容类型
		public String uploadAttachmentUrl;//附件URL
		public String addDate;//创建时间
		public String uploadAttachmentName;//附件名称
	}
}
