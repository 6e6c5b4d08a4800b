/*
 * Serializable set of public fields naming a user, an activeId, a medicine id with its buy amount,
 * and goods name and specifications.
 */
package com.galvoro.app.view.buymedicine;

import java.io.Serializable;

public class AddCartItemIdAmount implements Serializable{
	public String userId;
	public String activeId;
	public int medicineId;
	public int buyAmount;
	public String goodsName;
	public String specifications;
}
