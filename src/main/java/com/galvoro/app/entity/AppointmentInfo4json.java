/*
 * Paged appointment list: data holds the current page's AppointmentInfo rows plus pageNo, pageSize
 * and totals as ints.
 */
package com.galvoro.app.entity;

import java.util.List;

public class AppointmentInfo4json extends BaseBeanMy {
	public OrderPageInfo data;

	public AppointmentInfo4json(boolean success, String msg) {
		super(success, msg);
	}

	public class OrderPageInfo {
		public List<AppointmentInfo> pageData;
		public int pageNo;
		public int pageSize;
		public int totals;
	}
}
