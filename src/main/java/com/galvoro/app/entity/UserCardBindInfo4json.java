/*
 * Paged reply of bound cards: totals is an int, but pageNo and pageSize are Strings, and rows are
 * Patinfo objects.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.entity.Patinfo;

import java.util.List;

public class UserCardBindInfo4json extends BaseBeanMy {
	public UserCardBindInfo4json(boolean success, String msg) {
		super(success, msg);
	}
	public UserCardBindPageInfo data;
	public class UserCardBindPageInfo{
		public int totals;
		public List<Patinfo> pageData;
		public String pageNo;
		public String pageSize;
	}
}
