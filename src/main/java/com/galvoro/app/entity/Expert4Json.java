/*
 * Response wrapper whose data holds one page of Expert entries, with page number, size and total
 * as ints.
 */
package com.galvoro.app.entity;

import java.util.List;

public class Expert4Json extends BaseBeanMy {
	public Expert4Json() {
		super();
	}

	public Expert4Json(boolean success, String msg) {
		super(success, msg);
	}

	public Data data;

	public class Data {
		public int pageNo;
		public int pageSize;
		public int totals;
		public List<Expert> pageData;
	}
}
