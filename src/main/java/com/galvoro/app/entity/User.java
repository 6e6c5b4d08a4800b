/*
 * Flat account record of public String fields, with counters and times such as errorCount and
 * errorTime also stored as text.
 */
package com.galvoro.app.entity;

/**
 * 用户类
 */
public class User{
	public String userType;
	public String userId;
	public String username;
	public String phone;
	public String email;
	public String registerSource;
	public String activation;
	public String activationCode;
	public String resetKey;
	public String resetPwd;
	public String errorCount;
	public String errorTime;
	public String errorIp;
	public String terminalId;
	public String password;
}
