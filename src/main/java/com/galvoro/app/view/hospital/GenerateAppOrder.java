/*
 * Carries the fields of an app order as public strings with no methods or checks, so any field
 * left unset stays null.
 */
package com.galvoro.app.view.hospital;

public class GenerateAppOrder {
	public String orgId;
	public String shouldPay;
	public String coupon;
	public String total;
	public String tradeDesc;
	public String billId;
	public String payType;
	public String callback;
	public String openid;
	public String uid;
	public String orgOrderNo;
	public String type;
	public String useType;
	public String patientId;
}
