/*
 * Checked exception holding only a message given to Exception.
 */
package com.galvoro.app.exception;

public class RegException extends Exception{
	private static final long serialVersionUID = 1L;
	public RegException(String msg) {
		super(msg);
	}
}
