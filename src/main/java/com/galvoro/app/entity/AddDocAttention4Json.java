/*
 * Response for adding an attention: base success and msg plus a data object whose count and flag
 * arrive as strings, such as "1" and "true".
 */
package com.galvoro.app.entity;

//{"success":true,"msg":"增加成功","data":{"attentionCount":"1","attentionFlag":"true"}}
public class AddDocAttention4Json extends BaseBeanMy {
	
	public Data data;
	
	public AddDocAttention4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}
	
	public class Data{
		public String attentionCount;
		public String attentionFlag;//true:已经关注，false:添加异常	
	}
}
