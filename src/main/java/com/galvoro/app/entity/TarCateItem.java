/*
 * Cloneable, Serializable category row that may link one TarOrdItem; level defaults to 1 unless
 * the int constructor sets it.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class TarCateItem implements Serializable ,Cloneable{
	private static final long serialVersionUID = 1L;
	public String cateItemId;
	public String cateItemDesc;
	private int level = 1;
	public String cateAmt;
	public String cateNote;
	private TarOrdItem tarOrdItem;

	public TarCateItem() {
		super();
	}

	public TarCateItem(int level) {
		super();
		this.level = level;
	}


	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public TarOrdItem getTarOrdItem() {
		return tarOrdItem;
	}

	public void setTarOrdItem(TarOrdItem tarOrdItem) {
		this.tarOrdItem = tarOrdItem;
	}

	@Override
	public TarCateItem clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy: field values are copied, so the clone shares the same
		// TarOrdItem instance with the original.
		return (TarCateItem) super.clone();
	}
}
