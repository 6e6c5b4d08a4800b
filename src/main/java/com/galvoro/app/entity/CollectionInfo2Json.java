/*
 * Paged list of CollectionInfo rows; pageNo and pageSize are strings though the samples send
 * numbers, and totals is an int.
 */
package com.galvoro.app.entity;

import java.util.List;

public class CollectionInfo2Json extends BaseBeanMy {
	public MessagePageInfo data;

	public CollectionInfo2Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

	public class MessagePageInfo {
		public String pageNo;// "pageNo":1,
		public String pageSize;// "pageSize":10,
		public int totals;// "totals":1,
		public List<CollectionInfo> pageData;// "pageData":[

	}

}
