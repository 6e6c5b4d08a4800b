/*
 * Paged response holder: data holds the page number, page size, total count and the page's
 * MediaRec items.
 */
package com.galvoro.app.entity;

import java.util.List;

public class MediaRec4Json extends BaseBeanMy {
	public Data data;

	public MediaRec4Json() {
		super();
	}

	public MediaRec4Json(boolean success, String msg) {
		super();
		this.success = success;
		this.msg = msg;
	}

	public class Data {
		public int pageNo;
		public int pageSize;
		/**
		 * totals is a long while pageNo and pageSize are ints, so the total can exceed the int
		 * range.
		 */
		public long totals;
		public List<MediaRec> pageData;
	}

}
