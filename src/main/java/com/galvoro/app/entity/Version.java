/*
 * Holds the version check result; Data keeps version, download_url and force_up as strings, so a
 * check such as force_up equal to "1" is a string comparison.
 */
package com.galvoro.app.entity;

/**
 * 版本信息（version/findVersion 的返回）
 */
public class Version {
	public boolean success;
	public String msg;
	public Data data;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static class Data {
		/** 服务器版本号 */
		public String version;
		/** 下载地址 */
		public String download_url;
		/** 强制更新标志，"1" 时必须更新 */
		public String force_up;
	}
}
