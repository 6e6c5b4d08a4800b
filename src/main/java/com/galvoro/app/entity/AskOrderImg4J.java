/*
 * Response whose data lists attachments, each an attachmentURL with its attachmentName, declared
 * without BaseBeanMy.
 */
package com.galvoro.app.entity;

import java.util.List;

//{"success":true,"msg":"获取成功","data":[{"attachmentURL":"...","attachmentName":"ni"}]}
public class AskOrderImg4J {
	
	public boolean success;
	public String msg;
	public List<attachment> data;
	
	public class attachment{
		public String attachmentURL;
		public String attachmentName;
	}
}
