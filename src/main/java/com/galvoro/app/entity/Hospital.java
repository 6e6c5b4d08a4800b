/*
 * Plain hospital record; the two-argument constructor fills only id and hosName, leaving
 * provinceId and cityId null until they are set.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class Hospital implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String hosName;
	public String provinceId;
	public String cityId;

	public Hospital() {
		super();
	}

	public Hospital(String id, String hosName) {
		super();
		this.id = id;
		this.hosName = hosName;
	}
}
