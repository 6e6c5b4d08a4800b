/*
 * Reply bean for the shopping cart, holding a list of entries, each with product details,
 * quantity, stock, selection state, line total and activity pricing fields. The two-argument
 * constructor sets the inherited success and msg and leaves the list null.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class CartList4Json extends BaseBeanMy {

	private static final long serialVersionUID = 1L;
	public List<CartItemData> data;// list对象

	public class CartItemData {

		public String id;// 购物车id
		public String medicineId;
		public String goodsName;
		public String specifications;
		public String imgUrl;
		public double price;
		public int buyAmount;
		public int stock;
		public String salesStatus;
		public boolean isSelect;// 是否选择货物
		public double totalPrice;// 该订单的总金额
		public String userId;
		
		// 活动属性
		public String active_id;
		public int active_flag;
		public double active_price;
		public int free_shipping_consume;// 满多少免运费
	}

	public CartList4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

}
