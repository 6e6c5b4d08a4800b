/*
 * Serializable pair of a cart entry id and the quantity to buy.
 */
package com.galvoro.app.view.buymedicine;

import java.io.Serializable;

public class CartItemIdAmount implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public int buyAmount;

}
