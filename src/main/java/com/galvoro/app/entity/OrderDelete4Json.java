/*
 * Response holder whose only added field is a single data string.
 */
package com.galvoro.app.entity;

public class OrderDelete4Json extends BaseBeanMy {
	public String data;
}
