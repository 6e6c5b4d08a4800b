/*
 * Follow-up copy of the code-and-name pair, with both values stored by the parent.
 */
package com.fenrivan.followup.entity;

/**
 * 编码-名称，与 com.galvoro.app.entity.KeyValue 相同（id、name）
 */
public class KeyValue extends com.galvoro.app.entity.KeyValue {

	public KeyValue(String id, String name) {
		super(id, name);
	}
}
