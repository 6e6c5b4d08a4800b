/*
 * Paged response holder for orders: data holds page number, size, total and a page of MedicInfo
 * orders. Each order lists OrderDetail lines with goods name, factory, image, type, price,
 * quantity and total, plus an optional component list.
 */
package com.galvoro.app.entity;

import com.ixveren.bean.ShoppingCartListBean;

import java.util.List;

/**
 * The inner class OrderDetail hides the top-level com.galvoro.app.entity.OrderDetail, so inside
 * this class the name means the inner one.
 */
public class MedicInfo4json extends BaseBeanMy {
	public MedicInfo4json(boolean success, String msg) {
		super(success, msg);
	}

	public MedicPageInfo data;

	public class MedicPageInfo {

		public List<MedicInfo> pageData;
		public int pageNo;
		public int pageSize;
		public int totals;

	}

	public class MedicInfo {

		/**
		 * Order amounts, status and times are all strings, so callers must parse any value they
		 * compute with.
		 */
		public String createTime;
		public String disabled;
		public String id;
		public List<OrderDetail> orderDetail;
		public String orderNo;
		public String refundStatus;
		public String shareAmount;
		public String status;
		public String statusDesc;
		public String totalAmount;

	}

	public class OrderDetail {

		public String buyAmount;
		/**
		 * The element type is a nested type of ShoppingCartListBean, so this field depends on that
		 * class keeping that nesting.
		 */
		public List<ShoppingCartListBean.PlainListBean.CompListBean> compList;  //组套子集
		public String factoryName;
		public String goodsName;
		public String imgUrl;
		public String medicineType;
		public String price;
		public String standard;
		public String totalPrice;

	}
}
