/*
 * Serializable symptom record of three string fields: id, name and sid.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class Symptom implements Serializable {
	public String id;
	public String name;
	public String sid;
}
