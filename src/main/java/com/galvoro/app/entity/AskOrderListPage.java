/*
 * One page of consultation orders; the total count arrives as a String.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询订单分页
 */
public class AskOrderListPage implements Serializable {
	public String totals;
	public List<AskOrderList> pageData;
}
