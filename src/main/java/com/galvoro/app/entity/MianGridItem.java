/*
 * Describes one grid entry by an int image id, an int name id, a target Class and an optional type
 * code.
 */
package com.galvoro.app.entity;

public class MianGridItem {
	public int imgId;
	public int nameId;
	public Class classz;
	public String typeCode;

	/**
	 * This form leaves typeCode null; use the four-argument form when the entry needs a code.
	 */
	public MianGridItem(int imgId, int nameId, Class classz) {
		super();
		this.imgId = imgId;
		this.nameId = nameId;
		this.classz = classz;
	}

	public MianGridItem(int imgId, int nameId, Class classz, String typeCode) {
		super();
		this.imgId = imgId;
		this.nameId = nameId;
		this.classz = classz;
		this.typeCode = typeCode;
	}
}
