/*
 * Response wrapper with the same page shape as Expert4Json, except that data here is a list of
 * such pages rather than a single page.
 */
package com.galvoro.app.entity;

import java.util.List;

public class ExpertQuery4Json extends BaseBeanMy {
	public ExpertQuery4Json() {
		super();
	}

	public ExpertQuery4Json(boolean success, String msg) {
		super(success, msg);
	}

	public List<Data> data;

	public class Data {
		public int pageNo;
		public int pageSize;
		public int totals;
		public List<Expert> pageData;
	}
}
