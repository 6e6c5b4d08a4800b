/*
 * Checks whether a string is null or holds only characters that trim removes.
 */
package com.solsanix.app.util;

public class Validator {

	/** null、空串或只有空白 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
