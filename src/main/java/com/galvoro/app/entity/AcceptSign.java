/*
 * Two-string payload whose public fields match the keys in the JSON sample.
 */
package com.galvoro.app.entity;

// {"userId":"...","hosId":"..."}
public class AcceptSign {
	public String userId;
	public String hosId;
}
