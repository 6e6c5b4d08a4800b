/*
 * Serializable pair of a disease description id and a name, set by the constructor and public for
 * direct change.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 疾病
 */
public class DiseaseT implements Serializable {
	public String descId;
	public String name;

	public DiseaseT(String descId, String name) {
		this.descId = descId;
		this.name = name;
	}

	public String getDescId() {
		return descId;
	}

	public String getName() {
		return name;
	}
}
