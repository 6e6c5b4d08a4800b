/*
 * Serializable, cloneable fee category carrying id, description, amount and note as strings, its
 * order items and a nesting level.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;
import java.util.List;

public class TarCateItem implements Serializable,Cloneable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays 1 unless the int constructor or setLevel changes it.
	 */
	private int level=1;
	public int getLevel() {
		return level;
	}

	public String cateItemId;
	
	public String cateItemDesc;
	
	
	public String cateAmt;
	
	
	public String cateNote;
	
	/**
	 * Null until setTarOrdItemList is called; the setter stores the given list itself, not a copy.
	 */
	private List<TarOrdItem> TarOrdItemList;

	public TarCateItem(){
		
	}
	
	public TarCateItem(int level){
		this.level=level;
	}

	public String getCateItemId() {
		return cateItemId;
	}

	public void setCateItemId(String cateItemId) {
		this.cateItemId = cateItemId;
	}

	public String getCateItemDesc() {
		return cateItemDesc;
	}

	public void setCateItemDesc(String cateItemDesc) {
		this.cateItemDesc = cateItemDesc;
	}

	public String getCateAmt() {
		return cateAmt;
	}

	public void setCateAmt(String cateAmt) {
		this.cateAmt = cateAmt;
	}

	public String getCateNote() {
		return cateNote;
	}

	public void setCateNote(String cateNote) {
		this.cateNote = cateNote;
	}

	public List<TarOrdItem> getTarOrdItemList() {
		return TarOrdItemList;
	}

	public void setTarOrdItemList(List<TarOrdItem> tarOrdItemList) {
		TarOrdItemList = tarOrdItemList;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	

	/**
	 * Object.clone copies fields shallowly, so the clone shares the original's order-item list;
	 * since the class implements Cloneable, the declared exception is not thrown here.
	 */
	@Override
	public TarCateItem clone() throws CloneNotSupportedException {
		return (TarCateItem) super.clone();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
