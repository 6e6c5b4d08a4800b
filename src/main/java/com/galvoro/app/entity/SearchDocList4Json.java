/*
 * Wraps a paged doctor search reply; data holds totals, page size, page number and
 * SearchDocItemData rows.
 */
package com.galvoro.app.entity;

import java.util.List;

public class SearchDocList4Json extends BaseBeanMy {
	public SearchDocList4Json() {};
	public SearchDocList4Json(boolean success, String msg) {
		super(success, msg);
	}
	public Data data;
	public class Data {
		public int totals;
		public int pageSize;
		public int pageNo;
		public List<SearchDocItemData> pageData;
	}
}
