/*
 * Plain record pairing a user id with a medicine id for a wish list.
 */
package com.galvoro.app.entity;

public class WishList {
	/**
	 * 心愿单对象
	 */
	public WishList() {
	}
	public String userId;
	public String medicineId;
}
