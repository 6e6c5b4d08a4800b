/*
 * Result of a charge: balance before and after, amount charged, note and invoices, all strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class Charged implements Serializable {
	private static final long serialVersionUID = 1L;
	public String beforeBalance;
	public String currentBalance;
	public String chargeAmt;
	public String chargeNote;
	public String invoices;
	
}
