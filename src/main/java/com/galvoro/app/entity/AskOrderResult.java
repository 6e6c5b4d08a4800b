/*
 * Same pattern as AskOrderListResult, but data holds one OrderDetail.
 */
package com.galvoro.app.entity;

public class AskOrderResult extends SimpleBean {
	public OrderDetail data;

	public OrderDetail getData() {
		return data;
	}

	public void setData(OrderDetail data) {
		this.data = data;
	}
}
