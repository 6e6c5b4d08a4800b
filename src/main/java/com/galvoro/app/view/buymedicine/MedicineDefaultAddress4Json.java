/*
 * Wraps a response whose data is an AddressList, with success and msg set by the constructor.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

public class MedicineDefaultAddress4Json extends BaseBeanMy{
	public MedicineDefaultAddress4Json(boolean success,String msg) {
		this.msg=msg;
		this.success=success;
	}
	
	private static final long serialVersionUID = 1L;
	public AddressList data;
}
