/*
 * Response holder for one consultation thread: data carries department, hospital, doctor, order,
 * evaluation flag and title fields. It also carries replyList, a list of Message entries whose
 * getDate formats each reply time.
 */
package com.galvoro.app.entity;

import java.util.List;

public class Messages4Json extends BaseBeanMy {
	public MessageData data;
	
	public class MessageData{
		public String departmentSubId;
		public String departmentSubName;
		public String hosName;
		public String isEvaluate;
		public String doctorName;
		public String orderId;
		public String orderType;
		public String simple_desc;
		public String titleName;
		public List<Message> replyList;
	}
}
