/*
 * Paged response holder whose data holds page number, page size, total count and the page's
 * OrderInfo rows.
 */
package com.galvoro.app.entity;

import java.util.List;

public class OrderInfo4json extends BaseBeanMy {
	public OrderInfo4json(boolean success, String msg) {
		super(success, msg);
	}

	public OrderPageInfo data;

	public class OrderPageInfo {

		public List<OrderInfo> pageData;
		public int pageNo;
		public int pageSize;
		public int totals;

	}

}
