/*
 * Serializable delivery address record, passed as the "address" intent extra and filled field by
 * field before saving; country holds the district name.
 */
package com.galvoro.app.view.buymedicine;

import java.io.Serializable;

public class AddressList implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String username;
	public String mobilePhone;
	public String province;
	public String city;
	public String address;
	public String country;
	public String userId;
	public String isDefault;
}
