package com.galvoro.app.entity;

/**
 收藏信息
 
 */
public class CollectionInfo1Json {
	
	/**
	 * Both are strings, so "true" must be compared as text, not as a boolean.
	 */
	public String data;//: "true",
	public String success;//: "true"

}
