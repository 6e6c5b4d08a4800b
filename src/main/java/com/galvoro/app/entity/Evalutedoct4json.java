/*
 * Response wrapper whose data holds one page of evaluation entries, with page number and size as
 * strings and the total as an int.
 */
package com.galvoro.app.entity;

import java.util.List;

public class Evalutedoct4json extends BaseBeanMy {
	public EvalutedoctPageInfo data;

	public Evalutedoct4json(boolean success, String msg) {
		super(success, msg);
	}

	public class EvalutedoctPageInfo {
		public List<EvalutedoctInfo> pageData;
		public String pageNo;
		public String pageSize;
		public int totals;
	}
}
