/*
 * Plain result of the login calls, with status beside success and msg and the user in data.
 */
package com.galvoro.app.entity;

/**
 * 登录接口的返回（userPwdLogin、userCodeLogin、userMemberRegister、userRegNoLogin）
 */
public class UserInfo4j {
	public boolean success;
	public int status;
	public String msg;
	public UserInfo data;
}
