/*
 * Serializable order line whose public fields also have plain getters and setters, so direct field
 * access and the accessors read and write the same values.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class TarOrdItem implements Serializable {
	public String ordItemId;
	public String arcDesc;
	/**
	 * Price, quantity and amount are all strings; nothing here parses them or checks that amount
	 * equals price times quantity.
	 */
	public String ordPrice;
	public String ordQty;
	public String ordAmt;
	public String ordNote;
	public String getOrdItemId() {
		return ordItemId;
	}
	public void setOrdItemId(String ordItemId) {
		this.ordItemId = ordItemId;
	}
	public String getArcDesc() {
		return arcDesc;
	}
	public void setArcDesc(String arcDesc) {
		this.arcDesc = arcDesc;
	}
	public String getOrdPrice() {
		return ordPrice;
	}
	public void setOrdPrice(String ordPrice) {
		this.ordPrice = ordPrice;
	}
	public String getOrdQty() {
		return ordQty;
	}
	public void setOrdQty(String ordQty) {
		this.ordQty = ordQty;
	}
	public String getOrdAmt() {
		return ordAmt;
	}
	public void setOrdAmt(String ordAmt) {
		this.ordAmt = ordAmt;
	}
	public String getOrdNote() {
		return ordNote;
	}
	public void setOrdNote(String ordNote) {
		this.ordNote = ordNote;
	}
	
}
