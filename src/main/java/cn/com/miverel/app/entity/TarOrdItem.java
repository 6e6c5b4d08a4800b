/*
 * Serializable order line of a fee category, holding id, item description, price, quantity, amount
 * and note as strings, with public fields and matching getters and setters.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

public class TarOrdItem implements Serializable {
	
	public String ordItemId;
	
	public String arcDesc;
	
	/**
	 * Price, quantity and amount are stored as text and are not parsed or cross-checked in this
	 * class.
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
