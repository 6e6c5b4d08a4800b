/*
 * Avatar-update response whose success flag is a String rather than a boolean; the no-argument
 * constructor leaves both fields null.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class updateAvatarBaseBeanMy implements Serializable {
	
	/**更新用户头像返回数据对象
	 * 
	 */
	public String success;
	public String msg;
	
	public updateAvatarBaseBeanMy() {
	}
	
	public updateAvatarBaseBeanMy(String msuccess,String mmsg) {
		this.success=msuccess;
		this.msg=mmsg;
	}

}
