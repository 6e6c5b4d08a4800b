/*
 * Response bean for saving an order; on success data carries the new order's id and number.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

public class MedicineOrderSave4Json extends BaseBeanMy {

	private static final long serialVersionUID = 1L;
	
	public MedicineOrderSave data;

	public MedicineOrderSave4Json(boolean success,String msg){
		this.msg = msg;
		this.success = success;
	}
	public class MedicineOrderSave{
		public String orderId;
		public String orderNo;
	}
}
