/*
 * Paged list of AttentionInfo rows; totals is an int while pageSize and pageNo are strings, unlike
 * other page wrappers here.
 */
package com.galvoro.app.entity;

import java.util.List;

public class AttentionInfo4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public AttentionPageInfo data;

	public AttentionInfo4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

	public class AttentionPageInfo {
		public int totals;
		public String pageSize;
		public String pageNo;
		public List<AttentionInfo> pageData;
	}
	
}
