/*
 * Serializable data for one order line: medicine ids, quantity, regular and activity prices, and
 * the component items of a combined product. It has no behaviour of its own.
 */
package com.galvoro.app.view.buymedicine;

import com.ixveren.bean.ShoppingCartListBean;

import java.io.Serializable;
import java.util.List;

public class SubMedOrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String medicineId;
	public String jointId;
	public String medicineName;

	public String activeId;

	public int buyAmount;

	public double price;//商品售价

	public double active_price;//商品活动售价

	//组合商品子件信息
	public List<ShoppingCartListBean.PlainListBean.CompListBean> compListBeans;

	public int free_shipping_consume;
	public String medicineType;

}
