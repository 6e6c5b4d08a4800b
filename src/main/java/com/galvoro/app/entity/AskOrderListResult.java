/*
 * Wraps an AskOrderListPage in data, reachable both directly and through getData and setData.
 */
package com.galvoro.app.entity;

public class AskOrderListResult extends SimpleBean {
	public AskOrderListPage data;

	public AskOrderListPage getData() {
		return data;
	}

	public void setData(AskOrderListPage data) {
		this.data = data;
	}
}
