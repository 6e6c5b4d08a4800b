/*
 * Paged balance history: data carries page counters as ints and rows of transaction id, type,
 * note, amount and date, each a string.
 */
package com.galvoro.app.entity;

import java.util.List;

public class BalaceInfo4Json extends BaseBeanMy {
	public BanlanceDataInfo data;

	public BalaceInfo4Json(boolean success, String msg) {
		super(success, msg);
	}

	public class BanlanceDataInfo {
		public int totals;
		public int pageNo;
		public int pageSize;
		public List<BalancePageData> pageData;
	}

	public class BalancePageData{
		public String id;
		public String trans_type;
		public String trans_note;
		public String trans_amount;
		public String trans_date;
	}
}
