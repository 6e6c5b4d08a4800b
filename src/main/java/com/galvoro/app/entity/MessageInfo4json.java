/*
 * Paged response holder whose data holds page number, page size, total count and the page's
 * MessageInfo items; the constructor assigns msg and success directly.
 */
package com.galvoro.app.entity;

import java.util.List;

public class MessageInfo4json extends BaseBeanMy {
	public MessageInfo4json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

	public MessagePageInfo data;

	public class MessagePageInfo {

		public List<MessageInfo> pageData;
		public int pageNo;
		public int pageSize;
		public int totals;
	}
}
