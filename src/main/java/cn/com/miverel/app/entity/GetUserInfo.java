/*
 * Result of a user-info request: a success flag string, a message and a nested DataBean with the
 * person's details. The constructor sets only success and msg, and data has no setter, so none of
 * these methods ever assign it.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 获取个人信息(getUserInfo)返回结果
 */
public class GetUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** "true" 成功 */
	private String success;
	private String msg;
	private DataBean data;

	public GetUserInfo(String success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public String getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public DataBean getData() {
		return data;
	}

	/**
	 * 个人信息
	 */
	public static class DataBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Every detail is kept as a string, including dates and codes, and is readable only
		 * through getters.
		 */
		private String name;
		private String telephone;
		private String genderCode;//性别 1男 2女
		private String birthDate;
		private String maritalCode;//婚姻状况
		private String userAvatarUrl;//头像

		public String getName() {
			return name;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getGenderCode() {
			return genderCode;
		}

		public String getBirthDate() {
			return birthDate;
		}

		public String getMaritalCode() {
			return maritalCode;
		}

		public String getUserAvatarUrl() {
			return userAvatarUrl;
		}
	}
}
