/*
 * A code paired with a display name; ViewUtil lists name in dialogs and stores id as the chosen
 * view's tag.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 编码-名称
 */
public class KeyValue implements Serializable {
	public String id;
	public String name;

	public KeyValue() {
	}

	public KeyValue(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
