/*
 * Checked exception that only passes its message up to Exception.
 */
package com.galvoro.app.exception;

public class BaseException extends Exception{
	private static final long serialVersionUID = 1L;
	public BaseException(String msg) {
		super(msg);
	}
}
