/*
 * Reply bean telling whether a cart item can still be bought; data carries a buy flag and an
 * activity message beside the inherited success and msg.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

/**
 * 判断购物车中的商品是否还能购买的  返回  实体类
 */
public class CanBuy4Json extends BaseBeanMy {
	public CanBuy data;

	public CanBuy4Json(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public class CanBuy {
		public String buyFlag;// 是否能购买
		public String activeMsg;// 活动提示

	}
}
